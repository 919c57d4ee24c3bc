/*
 * Static facade over one private SharedPreferences file. init must run before any get or put,
 * because every method goes through the stored instance.
 */
package fenrolix.com.taxilibrary.utils.basic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具，使用前须init
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "fenrolix_preferences";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // MODE_PRIVATE makes the file readable only by this app.
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        preferences.edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        // A missing key gives -1 here, false from getBoolean and null from getString.
        return getInt(key, -1);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
