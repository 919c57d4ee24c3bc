/*
 * Stand-in for the Baidu map SDK (native code that cannot load on the JVM): the places a search found.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    private final List<PoiInfo> places;

    PoiResult(List<PoiInfo> places) {
        this.places = places;
    }

    public List<PoiInfo> getAllPoi() {
        return places;
    }
}
