/*
 * Stand-in for the Baidu map SDK (native code that cannot load on the JVM): what to draw.
 */
package com.baidu.mapapi.map;

public class OverlayOptions {
}
