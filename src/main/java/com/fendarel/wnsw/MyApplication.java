package com.fendarel.wnsw;

import android.content.Context;

import java.util.Locale;

import fenrolix.com.taxilibrary.BaseApplication;
import fenrolix.com.taxilibrary.bean.MyLocation;

/**
 * The app's Application: BaseApplication sets up the shared utilities, this class holds the
 * app-wide state the screens read.
 */
public class MyApplication extends BaseApplication {

    private static Context context;
    /** Language code for the server: 1 mainland, 2 Taiwan / Hong Kong, 3 any other */
    public static int language = 3;
    /** The last known location, set by the nearby map */
    public static MyLocation myLocation;
    /** The body position chosen last */
    public static int selectId;
    /** A position or program has been chosen, so the massage tile goes straight to the massager */
    private static boolean isSelected;
    /** The massager is running a session */
    private static boolean isMassagaRun;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static getmContext returns this Application for the rest of the
        // process.
        context = this;
        // Builds language-country, e.g. "zh" + "-" + "CN" gives "zh-CN" and code 1; "zh-SG" or
        // "en-US" match neither test and get 3.
        String locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        if (locale.equals("zh-CN")) {
            language = 1;
        } else if (locale.equals("zh-TW") || locale.equals("zh-HK")) {
            language = 2;
        } else {
            language = 3;
        }
    }

    public static Context getmContext() {
        return context;
    }

    public static boolean isSelected() {
        return isSelected;
    }

    public static void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public static boolean isMassagaRun() {
        return isMassagaRun;
    }

    public static void setMassagaRun(boolean run) {
        isMassagaRun = run;
    }
}
