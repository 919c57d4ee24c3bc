/*
 * Stand-in for the JsBridge library (a library that can't be had here): handles one kind of
 * message from the page.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
