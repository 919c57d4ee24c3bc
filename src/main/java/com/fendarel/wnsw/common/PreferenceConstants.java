/*
 * Five string keys: user info, device battery, the last device's MAC address and name, and the
 * last history-merge time.
 */
package com.fendarel.wnsw.common;

public interface PreferenceConstants {
    String USERINFO = "USERINFO";

    String DEVICE_BATTERY = "DEVICE_BATTERY";
    String BLUETOOTH_MAC_LAST = "BLUETOOTH_MAC_LAST";
    String BLUETOOTH_NAME_LAST = "BLUETOOTH_NAME_LAST";

    String LAST_MERGE_HISTORY_TIME = "LAST_MERGE_HISTORY_TIME";
}
