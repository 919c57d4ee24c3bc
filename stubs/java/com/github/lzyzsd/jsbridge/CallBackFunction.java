/*
 * Stand-in for the JsBridge library (a library that can't be had here): answers the page.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
