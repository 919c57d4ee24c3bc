/*
 * Builds a long-duration Snackbar on the given view; the caller still has to call show.
 */
package fenrolix.com.taxilibrary.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar工具
 */
public class SnackbarUtils {

    public static Snackbar Long(View view, String message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_LONG);
    }
}
