/*
 * Writes error-level log lines under the fixed tag unless a tag is given. String.valueOf turns a
 * null message into "null".
 */
package com.fendarel.wnsw.util;

import android.util.Log;

/**
 * 应用的日志工具
 */
public class MyLogUtil {

    private static final String TAG = "wnsw";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
