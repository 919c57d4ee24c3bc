/*
 * Reuses ShopActivity3 to show a web page. After that class's creation has run, it makes the
 * rl_head_bg header visible.
 */
package com.fendarel.wnsw.usercenter.my.usehelp;

import android.os.Bundle;
import android.view.View;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.home.ShopActivity3;

/**
 * 网页界面：加载extra "url"，标题为extra "name"
 */
public class WebViewActivity extends ShopActivity3 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.rl_head_bg).setVisibility(View.VISIBLE);
    }
}
