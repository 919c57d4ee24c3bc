/*
 * Single company category, stored by ordinal; add any new constants after COMMPAY.
 */
package fenrolix.com.taxilibrary.network;

/**
 * 公司类别，以ordinal保存
 */
public enum CompanyCategory {
    COMMPAY
}
