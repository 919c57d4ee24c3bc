/*
 * Shows short or long toasts through the application context stored by init, which must run first.
 */
package fenrolix.com.taxilibrary.utils.basic;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具，使用前须init
 */
public class ToastUtils {

    private static Context context;

    public static void init(Context ctx) {
        // Keeping only the application context avoids holding on to an Activity.
        context = ctx.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(context.getString(resId));
    }

    public static void showLong(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
