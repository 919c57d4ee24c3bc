package com.fendarel.wnsw.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fendarel.wnsw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mall pages, started by their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class MallPagesTest {

    @Test
    public void theMallPagesLoadAndTheBridgeTakesItsMessages() {
        Intent intent = new Intent().putExtra("url", "ignored").putExtra("name", "商城");
        ShopActivity3 share = Robolectric.buildActivity(ShopActivity3.class, intent).setup().get();
        assertEquals("http://mall.example/xiongzhang-mall/mall/#/pages/debug/share",
                shadowOf((WebView) share.findViewById(R.id.webview)).getLastLoadedUrl());

        ShopActivity2 mall = Robolectric.buildActivity(ShopActivity2.class, intent).setup().get();
        WebView page = (WebView) mall.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://mall.example/xiongzhang-mall/mall/#?"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "jsbridge://xzappCallShareWechat?{\"title\":\"t\",\"img_url\":\"\",\"desc\":\"d\",\"link\":\"l\"}"));
    }
}
