/*
 * Enumerates the two nearby place types and pairs each one with a numeric code, a label, a map
 * marker layout and an icon. It also maps incoming codes back to a type.
 */
package com.fendarel.wnsw.discovery.nearby;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;

import com.fendarel.wnsw.R;

public enum NearbyEnum {

    /**
     * 医院
     */
    HOSP(1, "医院", R.layout.item_map_mark_hosp, R.drawable.near_ico_hos),
    /**
     * 药店
     */
    STORE(2, "药店", R.layout.item_map_mark_store, R.drawable.near_ico_store);

    private final int value;
    private final String name;
    private final int layoutId;
    private final int resourceId;
    public final static String FLAG = "NearbyFlag";

    NearbyEnum(int value, String name, @LayoutRes int layoutId, @DrawableRes int resourceId) {
        this.value = value;
        this.name = name;
        this.layoutId = layoutId;
        this.resourceId = resourceId;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Overloads the built-in valueOf(String) with an int lookup that never fails: 0 and 1 give
     * HOSP, 2 gives STORE, and any other code, such as -1 or 5, falls back to HOSP.
     */
    public static NearbyEnum valueOf(int value) {
        switch (value) {
            case 0:
            case 1:
                return HOSP;
            case 2:
                return STORE;
            default:
                return HOSP;
        }
    }
}
