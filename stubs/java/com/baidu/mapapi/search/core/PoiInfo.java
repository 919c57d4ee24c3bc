/*
 * Stand-in for the Baidu map SDK's PoiInfo (the SDK is native code and cannot load on the JVM):
 * one place found by a POI search.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public LatLng location;
}
