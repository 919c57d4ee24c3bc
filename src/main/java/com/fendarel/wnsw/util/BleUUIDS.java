/*
 * Holds the GATT service UUID and two characteristic UUIDs. LeProxy uses them to check that a
 * write targets SM_CHARACTERS[0] under SM_PRIMARY_SERVICE.
 */
package com.fendarel.wnsw.util;

import java.util.UUID;

/**
 * 按摩贴的GATT服务与特征值（与MyBleService一致）：SM_CHARACTERS[0]写，[1]通知
 */
public class BleUUIDS {
    public static final UUID SM_PRIMARY_SERVICE = UUID.fromString("0000feea-0000-1000-8000-00805f9b34fb");
    public static final UUID[] SM_CHARACTERS = {
            UUID.fromString("d44bc439-abfd-45a2-b575-925416129800"),
            UUID.fromString("d44bc439-abfd-45a2-b575-925416129801")
    };
}
