/*
 * Defines five message kinds: connect, disconnect, battery, temperature and temperature history.
 */
package com.fendarel.wnsw.bean;

/**
 * 通讯时消息类型
 */
public enum MessageType {
    CONNECTED,DISCONNECT,BATTERY,TEMPERATURE,TEMP_HISTORY;

    private MessageType(){

    }

}
