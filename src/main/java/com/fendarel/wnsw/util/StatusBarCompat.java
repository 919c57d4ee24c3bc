/*
 * Forwards status bar coloring to StatusBarUtil.setColor, so it has an effect only on Lollipop and
 * later.
 */
package com.fendarel.wnsw.util;

import android.app.Activity;

/**
 * 沉浸式状态栏：状态栏设为给定颜色
 */
public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        StatusBarUtil.setColor(activity, statusColor);
    }
}
