/*
 * Tab bar that forces fixed mode with fill gravity in its XML constructor, so every tab takes an
 * equal share of the width.
 */
package com.fendarel.wnsw.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 按摩界面的标签栏：标签平分宽度
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_FIXED);
        setTabGravity(GRAVITY_FILL);
    }
}
