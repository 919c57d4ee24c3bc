/*
 * Shows one web page with a title, a back button and a load progress bar, taking the page address
 * and title from the launching Intent's "url" and "name" extras. onCreate calls initView first,
 * which binds the views, applies the WebView settings and registers the JavaScript bridge. Only
 * after that does it set the title, attach the two clients and load the address that pageUrl
 * returns. Link clicks are kept inside this same WebView.
 */
package com.fendarel.wnsw.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.MyLogUtil;


public class ShopActivity3 extends AppCompatActivity {
    private WebView mWebview;

    private RelativeLayout mRlHeadBg;
    private TextView mTvTitle;
    private ImageView mIvBack;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        // initView must run before setText, because mTvTitle is only assigned inside initView.
        initView();
        mTvTitle.setText(name);


        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebChromeClient reports progress from 0 to 100, and that value goes straight
                // onto the bar.
                progressBar.setProgress(newProgress);
            }
        });

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every navigation stops the WebView from following links by
                // itself. http and https addresses are loaded again into this same view, and links
                // with any other scheme are not opened.
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                return true;
            }

        });

        url = pageUrl(url);

        mWebview.loadUrl(url);
    }

    /**
     * The page to load for the "url" extra: the page it names.
     */
    protected String pageUrl(String url) {
        // Returns the extra unchanged. The method is protected and not final, so a subclass can
        // rewrite the address before loadUrl.
        return url;
    }

    private void initView() {
        mRlHeadBg = (RelativeLayout) findViewById(R.id.rl_head_bg);
        // The header background from the shared layout is hidden for this screen.
        mRlHeadBg.setVisibility(View.GONE);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setTextColor(Color.parseColor("#FF333333"));

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setImageResource(R.drawable.select_ico_back);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the activity; it does not step back through the web
                // history.
                finish();
            }
        });

        mWebview = (WebView) findViewById(R.id.webview);

        initSetting();
        // Page scripts see a JSClass instance as the global object xzappCallShareWechat. Only
        // methods marked @JavascriptInterface can be called through it.
        mWebview.addJavascriptInterface(new JSClass(), "xzappCallShareWechat");
    }

    private void initSetting() {
        WebSettings webSettings = mWebview.getSettings();

        webSettings.setJavaScriptEnabled(true);                                 //支持JS
        webSettings.setUseWideViewPort(true);                                   //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);                              // 缩放至屏幕的大小
        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used even when it has expired, and the
        // network is used only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);          //有缓存时优先加载缓存，否则访问网络

        webSettings.setAllowFileAccess(false);                                  //不允许访问文件数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);             //JS弹出窗口
        webSettings.setLoadsImagesAutomatically(true);                          //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");                          //设置编码格式
    }

    class JSClass {

        @JavascriptInterface             //增加接口方法,可以对JS暴露
        public void xzappCallShareWechat(Object name) {
            // Only logs the value the page passes, converted with toString.
            MyLogUtil.e("xzappCallShareWechat", name.toString());
        }
    }
}
