/*
 * Types with no content yet: the outer class and both nested classes declare no fields or methods.
 */
package fenrolix.com.taxilibrary.bean;

/**
 * 银行卡信息（钱包接口的类型，接口未实现）
 */
public class BankcardInfoBean {

    public static class BankCard {
    }

    public static class DataBean {
    }
}
