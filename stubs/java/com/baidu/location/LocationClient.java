/*
 * Stand-in for the Baidu location SDK (native code that cannot load on the JVM): reports the device's position.
 * The position is a setting that a test or the start gives with setDevicePosition (none is
 * written into code); without one, no fix comes. The province, city and address are reported only
 * when the option handed in with setLocOption asks for the address. Fixes arrive on the main
 * thread, like the SDK's, until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static double[] position;
    private static String[] place;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean stopped;

    public LocationClient(Context context) {
    }

    /** The setting: where the device is (latitude, longitude) and its province, city and address. */
    public static void setDevicePosition(double latitude, double longitude, String province, String city, String address) {
        position = new double[]{latitude, longitude};
        place = new String[]{province, city, address};
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Posts exactly one fix per call here, whatever scan span the option sets; the Baidu SDK keeps
     * sending fixes at that span when it is 1000 ms or more.
     */
    public void start() {
        stopped = false;
        if (position == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        final BDLocation fix = option.needAddress
                ? new BDLocation(position[0], position[1], place[0], place[1], place[2], time)
                : new BDLocation(position[0], position[1], null, null, null, time);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    /** No fix reaches the listeners after this. */
    public void stop() {
        stopped = true;
    }
}
