/*
 * Stand-in for the Baidu map SDK (native code that cannot load on the JVM): how the user's position is
 * drawn.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean direction, BitmapDescriptor marker) {
    }
}
