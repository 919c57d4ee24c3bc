/*
 * Singleton gateway for BLE writes. setService attaches or clears the bound MyBleService. send
 * forwards data only when a service is attached and connected, no encoding is requested, and the
 * target is SM_CHARACTERS[0] under SM_PRIMARY_SERVICE.
 */
package com.fendarel.wnsw.util;

import com.fendarel.wnsw.service.MyBleService;

import java.util.UUID;

/**
 * 蓝牙写入的入口：把数据交给已绑定的MyBleService写到按摩贴
 */
public class LeProxy {

    private static LeProxy instance;
    private MyBleService service;
    private boolean decode = true;

    private LeProxy() {
    }

    public static synchronized LeProxy getInstance() {
        if (instance == null) {
            instance = new LeProxy();
        }
        return instance;
    }

    /**
     * 绑定或解绑（null）蓝牙服务
     */
    public void setService(MyBleService service) {
        this.service = service;
    }

    /**
     * 收到的通知是否解码；按摩贴的数据不加密，通知总是原样交出
     */
    public void setDecode(boolean decode) {
        this.decode = decode;
    }

    /**
     * 写到已连接设备（MyBleService只连一台，即address那台）的写特征值；未连接、不是按摩贴的写特征值
     * 或要求加密时不写，返回false
     */
    public boolean send(String address, UUID serviceUuid, UUID characteristicUuid, byte[] data, boolean encode) {
        // Any failing condition returns false without calling the service; for example, a write
        // aimed at SM_CHARACTERS[1] returns false.
        if (service == null || !service.isConnect() || encode
                || !BleUUIDS.SM_PRIMARY_SERVICE.equals(serviceUuid) || !BleUUIDS.SM_CHARACTERS[0].equals(characteristicUuid)) {
            return false;
        }
        // Otherwise the service's own result is returned.
        return service.send(data);
    }
}
