/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text null
 * instead of passing null on.
 */
package fenrolix.com.taxilibrary.utils.basic;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 需要留存的日志
     */
    public static void sd(String tag, String msg) {
        // Logged at warn level so these entries stand apart from debug and info output.
        Log.w(tag, String.valueOf(msg));
    }
}
