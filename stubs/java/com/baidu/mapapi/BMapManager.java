/*
 * Stand-in for the Baidu map SDK's BMapManager (the SDK is native code and cannot load on the
 * JVM): the context given to SDKInitializer.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    static Context context;

    public static Context getContext() {
        return context;
    }
}
