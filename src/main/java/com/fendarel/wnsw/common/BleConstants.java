/*
 * Collects constants for device communication: a 1000 timing value, device name strings, and hex
 * command strings.
 */
package com.fendarel.wnsw.common;

public interface BleConstants {
    int JUMP_TIME = 1000;

    String GLUCOSE_NAME = "Bioland-BGM";

    String MASSAGER_NAME = "IM";
    // 血压计
    String PRESSURE_NAME = "Bioland-BPM";

    /*
      开始测量指令
     */
    String START_PRESSURE = "5A0A01";

    /*
    接收设备信息指令
     */
    String INFO_PRESSURE = "5A0A00";


    /*
    确认收到信息
     */
    String CONFIRM_PRESSURE = "5A0A05";

    /**
     * INFO_GLUCOSE and CONFIRM_GLUCOSE hold the same strings as INFO_PRESSURE and
     * CONFIRM_PRESSURE, so the string alone does not identify the device.
     */
    String INFO_GLUCOSE = "5A0A00";

    String DATA_GLUCOSE = "5A0A03";

    String CONFIRM_GLUCOSE = "5A0A05";
}
