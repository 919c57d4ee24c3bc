/*
 * Two purchase targets, each with an integer code and a display name, plus a lookup from code to
 * constant.
 */
package com.fendarel.wnsw.bean;

/**
 * 购买列表
 */
public enum RedirectShopEnum {
    TAOBAO(1,"淘宝"),
    JD(2,"京东");

    private final int value;
    private final String name;

    RedirectShopEnum(int value, String name){
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Code 1 maps to TAOBAO and code 2 to JD. Any other value also returns TAOBAO instead of
     * throwing. This int overload sits beside the built-in valueOf(String).
     */
    public static RedirectShopEnum valueOf(int i){
        RedirectShopEnum rse;
        switch (i){
            case 1:
                rse = TAOBAO;
                break;
            case 2:
                rse = JD;
                break;
            default:
                rse = TAOBAO;
                break;
        }
        return rse;
    }
}
