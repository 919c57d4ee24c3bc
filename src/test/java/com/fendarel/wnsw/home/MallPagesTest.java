/*
 * Robolectric tests of the mall web screens. HomeActivity's shop-tab button routes by sign-in
 * state, ShopActivity3 loads the URL it is given, and ShopActivity2 loads its own mall address and
 * lets its WebViewClient take jsbridge messages.
 */
package com.fendarel.wnsw.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;

import android.content.Intent;
import android.webkit.WebView;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/**
 * The mall pages, started by their intents and from the shop tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MallPagesTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void theShopTabOpensTheMallSignedInAndTheLoginSignedOut() {
        // Index 0 opens the shop tab, whose tv_right button leads to SelectCountryActivity when
        // signed out and to ShopActivity2 when signed in.
        HomeActivity shop = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("Index", 0)).setup().get();
        click(shop, R.id.tv_right);
        assertEquals(SelectCountryActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        backend.signIn("12700127000");
        click(shop, R.id.tv_right);
        assertEquals(ShopActivity2.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMallPagesLoadAndTheBridgeTakesItsMessages() {
        // The same intent goes to both screens. ShopActivity3 must load its "url" extra, while
        // ShopActivity2's page must start with the mall address whatever the extra holds.
        Intent intent = new Intent().putExtra("url", backend.server.getBaseUrl() + "/page/site-help").putExtra("name", "商城");
        ShopActivity3 share = Robolectric.buildActivity(ShopActivity3.class, intent).setup().get();
        assertEquals(backend.server.getBaseUrl() + "/page/site-help",
                shadowOf((WebView) share.findViewById(R.id.webview)).getLastLoadedUrl());

        ShopActivity2 mall = Robolectric.buildActivity(ShopActivity2.class, intent).setup().get();
        WebView page = (WebView) mall.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://mall.example/xiongzhang-mall/mall/#?"));
        // A true result means the client handles the jsbridge share call and its JSON payload
        // itself, instead of letting the WebView load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "jsbridge://xzappCallShareWechat?{\"title\":\"t\",\"img_url\":\"\",\"desc\":\"d\",\"link\":\"l\"}"));
    }
}
