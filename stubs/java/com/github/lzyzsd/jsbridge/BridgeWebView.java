/*
 * Stand-in for the JsBridge library (a library that can't be had here): a WebView whose page
 * sends messages to named handlers by loading "jsbridge://<handler>?<data>" and gets the answer
 * through the page's bridgeCallback(handler, data).
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "jsbridge";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** Hands a bridge URL to its handler; false when the URL is not a bridge message. */
    boolean dispatch(String url) {
        final Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        BridgeHandler handler = handlers.get(uri.getHost());
        if (handler != null) {
            handler.handler(uri.getQuery(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    loadUrl("javascript:bridgeCallback('" + uri.getHost() + "'," + JSONObject.quote(data) + ")");
                }
            });
        }
        return true;
    }
}
