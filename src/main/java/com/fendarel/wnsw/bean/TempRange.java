/*
 * Four temperature bands: LOW, NORMAL, HIGH and a DEFAULT value.
 */
package com.fendarel.wnsw.bean;

public enum TempRange {
    LOW,NORMAL,HIGH,DEFAULT ;
    private TempRange(){

    }
}
