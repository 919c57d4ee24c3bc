/*
 * Stand-in for the Baidu map SDK's LatLng (the SDK is native code and cannot load on the JVM):
 * a point in bd09 coordinates, latitude first.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
