/*
 * Stand-in for the Baidu map SDK (native code that cannot load on the JVM): a window shown over the map
 * at a point.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    private final LatLng position;

    /**
     * Only the position is kept; the SDK shows the view and reports taps on it.
     */
    public InfoWindow(BitmapDescriptor view, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
