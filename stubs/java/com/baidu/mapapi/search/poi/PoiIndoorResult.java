/*
 * Stand-in for the Baidu map SDK (native code that cannot load on the JVM): indoor places (no indoor search is made here).
 */
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
