/*
 * Stand-in for the Baidu map SDK (native code that cannot load on the JVM): a place's details (no detail search is made here).
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
