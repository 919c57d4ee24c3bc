/*
 * Shows a mall web page for the logged-in user inside a JS-bridge WebView. onCreate configures the
 * settings, installs a client that hands WeChat pay links to the system, and loads a URL carrying
 * the user's profile fields and a signature. It also registers a bridge handler through which the
 * page asks for a WeChat share. The share path loads the page-supplied image with Glide and only
 * then builds and sends the WeChat request in shareWx. Back presses walk the page history before
 * closing the activity.
 */
package com.fendarel.wnsw.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.MyLogUtil;
import com.fendarel.wnsw.util.share.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.utils.basic.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity2 extends AppCompatActivity {

    private BridgeWebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_js);

        mWebview  = (BridgeWebView) findViewById(R.id.webview);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        Intent intent = getIntent();
        intent.getStringExtra("url");
        intent.getStringExtra("name");

        initView();


        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        mWebview.setWebViewClient(new BridgeWebViewClient(mWebview){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                // Pay links use a non-http scheme that the WebView cannot load, so they go to
                // whatever app handles them, and returning true stops the WebView. Every other URL
                // must reach BridgeWebViewClient, which also reads the bridge's own messages.
                if( url.startsWith( "weixin://wap/pay?" ) ) {
                    //自定义 handler 来处理非 http 开头的 scheme
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData( Uri.parse( url ));
                    startActivity( intent );

                    ret = true;
                } else {
                    ret = super.shouldOverrideUrlLoading( view, url );
                }

                return ret;
            }
        });

        // The profile fields are joined without escaping, and this raw string is what gets signed.
        String userParams = "xzapp_avatar="+DeviceInfo.imgLink+"&xzapp_mobile="+DeviceInfo.phone+
                "&xzapp_name="+DeviceInfo.nickName+"&xzapp_uid="+DeviceInfo.uid;
        String targetUrl = null;


        try {
            // The whole parameter string is URL-encoded once and placed after "#?" in the
            // fragment. The signature is the MD5 digest of the unencoded string followed by a
            // fixed salt, so the page must verify against the decoded text. Java always supports
            // UTF-8, so the catch leaving targetUrl null cannot happen in practice.
            targetUrl = "https://mall.example/xiongzhang-mall/mall/#?"+ URLEncoder.encode(userParams,"UTF-8")+"&xzapp_sign="+ MD5.getMessageDigest((userParams+"YOUR_SIGN_SALT").getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        MyLogUtil.e("WebView地址-->   "+targetUrl);
        mWebview.loadUrl(targetUrl);

        // The handler name must match what the page calls. The JSON must carry all four keys: a
        // missing one makes getString throw, the exception is logged, and nothing is shared.
        mWebview.registerHandler("xzappCallShareWechat", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                MyLogUtil.e("分享数据->   "+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    final String title = jsonObject.getString("title");
                    final String img_url = jsonObject.getString("img_url");
                    final String desc = jsonObject.getString("desc");
                    final String link = jsonObject.getString("link");

                    // The share waits for the thumbnail. If the image fails to load,
                    // onResourceReady never runs and no request is sent.
                    Glide.with(ShopActivity2.this)
                            .load(img_url)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    shareWx(resource,title,desc,link);
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds a webpage message from the link, title, description and the bitmap as thumbnail
     * bytes. WXSceneSession sends it to a single chat rather than to the moments feed, and the
     * transaction string tags the request in WeChat's reply.
     */
    private void shareWx(Bitmap resource, String title, String desc, String link) {

        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        msg.thumbData = Util.bmpToByteArray(resource, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "蜗牛按摩仪";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void initView() {
        initSetting();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSetting() {
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Together these two settings make the page honour its viewport settings and start zoomed
        // out to the screen width.
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // DOM storage, plus an app cache in the app's cache directory, lets the mall page keep
        // state and cached files between loads.
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        // 设置缓存目录
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
    }

    class JSClass{

        @JavascriptInterface
        public void xzappCallShareWechat(Object params){
            MyLogUtil.e("xzappCallShareWechat",params.toString());
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
