/*
 * Stand-in for the Baidu map SDK (native code that cannot load on the JVM): hears location fixes.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int state);
}
