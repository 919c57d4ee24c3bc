/*
 * Three display labels for the connected, connecting and disconnected device states.
 */
package com.fendarel.wnsw.common;

public interface DeviceStatusConstant {
    String DEVICE_CONNECTED = "已连接";
    String DEVICE_CONNECTING = "连接中";
    String DEVICE_DISCONECTED = "未连接";
}
