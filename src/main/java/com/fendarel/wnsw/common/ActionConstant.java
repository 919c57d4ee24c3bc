/*
 * Three action-name strings. Interface fields are implicitly public, static and final.
 */
package com.fendarel.wnsw.common;

public interface ActionConstant {
    //搜索蓝牙设备
    String ACTION_SEARCH_DEVICE = "searchDevice";

    //蓝牙设备与连接成功之后的动作 发送动作
    String ACTION_SEND_MESSAGE = "connectBlueDevice";

    //收到受控设备的信息之后动作
    String ACTION_RECEIVE_DEVICE_MESSAGE = "receiveMessage";



}
