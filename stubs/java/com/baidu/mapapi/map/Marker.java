/*
 * Stand-in for the Baidu map SDK (native code that cannot load on the JVM): a marker on the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final MarkerOptions options;
    private String title;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
