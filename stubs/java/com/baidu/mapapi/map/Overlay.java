/*
 * Stand-in for the Baidu map SDK (native code that cannot load on the JVM): something drawn on the map.
 */
package com.baidu.mapapi.map;

public class Overlay {
    int zIndex;

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }
}
