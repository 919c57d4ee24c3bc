/*
 * Runs a bound Bluetooth LE client. It scans for peripherals that advertise one service, connects
 * to a chosen address, discovers services, turns on notifications and writes hex commands. Each
 * step is reported through a local broadcast whose action and extra key share one name. Callers
 * bind through LocalBinder, call startLeScan, then call connect with an address taken from a
 * DEVICE_SCAN broadcast. They may send only after GATT_SERVICE_DISCOVERED, because that callback
 * sets the write characteristic. MyGattCallback drives isConnect, isRepeat and the retry counters,
 * and chains queued writes from datas.
 */
package com.fendarel.wnsw.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ble.api.DataUtil;
import com.fendarel.wnsw.util.MyLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyBleService extends Service {
    private Context mContext;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner scanner;
    /**
     * Both 15-second timeouts are posted on this handler, and several paths call
     * removeCallbacksAndMessages(null), which drops every pending runnable at once, whichever
     * timeout it is.
     */
    private Handler mHandler = new Handler();
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private BluetoothGattCallback gattCallback;
    private BluetoothGatt mBluetoothGatt;
    private Runnable scanRunnable;
    private Runnable connectRunnable;
    private UUID serUUID = UUID.fromString("0000feea-0000-1000-8000-00805f9b34fb");
    private UUID charUuid = UUID.fromString("d44bc439-abfd-45a2-b575-925416129801");
    private UUID writeUuid = UUID.fromString("d44bc439-abfd-45a2-b575-925416129800");
    private BluetoothGattCharacteristic mCharacteristic;
    /**
     * Queue of hex strings written one after another; index points at the next entry to send, and
     * isSendComm marks that a queued run is in progress.
     */
    private List<String> datas = new ArrayList<>();
    private boolean isSendComm = false;
    private int index = 0;
    private long startTime;
    private int commIndex = 1;
    private String address;
    /**
     * Set on link-up, on successful service discovery and on any incoming notification, and
     * cleared on every other state change; send(String) writes nothing while it is false.
     */
    private boolean isConnect = false;
    /**
     * connRepeat counts reconnects after a failed link and discoverRepeat counts repeated service
     * discoveries; each allows three.
     */
    private int connRepeat = 0;
    private int discoverRepeat = 0;

    public class LocalBinder extends Binder {
        public MyBleService getService() {
            return MyBleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        gattCallback = new MyGattCallback();
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                String name = device.getName();
                MyLogUtil.e("scan   ", "名称：" + name + "          address:" + device.getAddress() + "   rssi: " + rssi);
                // Only devices whose name starts with IM are reported; clearing the handler
                // cancels the scan timeout, but scanning goes on until stopScan or connect stops
                // it.
                if (name != null && name.startsWith("IM")) {
                    mHandler.removeCallbacksAndMessages(null);
                    searchDevice(device);

                }
            }
        };
        // Fires 15 seconds after a scan starts unless a matching device cleared it first; it
        // broadcasts SCAN_FAIL and stops the scan.
        scanRunnable = new Runnable() {
            @Override
            public void run() {
                MyLogUtil.e("扫描结束");
                mHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent();
                intent.setAction("SCAN_FAIL");
                intent.putExtra("SCAN_FAIL", "扫描超时");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        };

        // Fires if no link is reported within 15 seconds; resetting isRepeat and connRepeat makes
        // the next failed state change report CONNECT_FAIL instead of reconnecting.
        connectRunnable = new Runnable() {
            @Override
            public void run() {
                MyLogUtil.e("连接超时");
                mHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent();
                intent.setAction("CONNECT_FAIL");
                intent.putExtra("CONNECT_FAIL", "连接超时");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                isRepeat = false;
                connRepeat = 0;
            }
        };
        initData();
    }


    /**
     * Fills the queue with 100 default entries ending in a two-digit counter, e.g. i = 5 gives the
     * suffix 05 and i = 42 gives 42; sendComm replaces them all.
     */
    private void initData() {
        for (int i = 0; i < 100; i++) {
            datas.add("000000000000FF00FF00FF00FF00FF00FF00FF" + (i <= 9 ? "0" + i : i));
        }
    }

    private void searchDevice(BluetoothDevice device) {
        Intent intent = new Intent();
        intent.setAction("DEVICE_SCAN");
        intent.putExtra("DEVICE_SCAN", device);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void stopScan() {
        bluetoothAdapter.stopLeScan(leScanCallback);
    }

    private void updateBroadcast(String key, String value) {
        MyLogUtil.e("发送通知--" + value);
        Intent intent = new Intent();
        intent.setAction(key);
        intent.putExtra(key, value);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Only arms the scan timeout; it does not start a scan itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startScan() {
        MyLogUtil.e("扫描开始");
        mHandler.postDelayed(scanRunnable, 15000);
    }

    /**
     * Announces START_SCAN, arms the timeout, then scans with a filter on serUUID so only
     * peripherals advertising that service reach leScanCallback.
     */
    public void startLeScan() {
        MyLogUtil.e("扫描开始");
        updateBroadcast("START_SCAN", "");
        mHandler.postDelayed(scanRunnable, 15000);
        bluetoothAdapter.startLeScan(new UUID[]{serUUID}, leScanCallback);
    }

    /**
     * True from connect until a link is made or the connect timeout fires; while true, a failed
     * state change leads to a reconnect.
     */
    private boolean isRepeat = false;

    public void connect(String address, boolean autoConnect) {
        index = 0;
        isRepeat = true;
        discoverRepeat = 0;
        this.address = address;
        // Clearing first removes a pending scan timeout or an older connect timeout before a fresh
        // 15-second one is armed; each reconnect through here re-arms it.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(connectRunnable, 15000);
        bluetoothAdapter.stopLeScan(leScanCallback);
        bluetoothAdapter.cancelDiscovery();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // The previous GATT client is closed so only one connection object is held at a time.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        mBluetoothGatt = device.connectGatt(mContext, autoConnect, gattCallback);
    }

    public void connect(String address) {
        connect(address, false);
    }


    /**
     * Writes raw bytes with no isConnect or null check, so it needs mCharacteristic, which is set
     * only after successful service discovery.
     */
    public boolean send(byte[] bytes) {
        mCharacteristic.setValue(bytes);
        return mBluetoothGatt.writeCharacteristic(mCharacteristic);
    }

    /**
     * Starts a queued run: the list replaces datas, entry 0 is written here and index becomes 1,
     * then onCharacteristicWrite sends each later entry once the previous write completes.
     */
    public boolean sendComm(List<String> comm) {
        MyLogUtil.e("初始化---" + commIndex++);
        startTime = System.currentTimeMillis();
        isSendComm = true;
        datas.clear();
        datas.addAll(comm);
        index = 1;
        return send(datas.get(0));
    }

    /**
     * Spaces are stripped before hex decoding, so "01 02" and "0102" give the same bytes; returns
     * false when not connected or when the write is refused.
     */
    public boolean send(String string) {
        boolean isSend = false;
        if (isConnect) {
            String replace = string.replace(" ", "");
            mCharacteristic.setValue(DataUtil.hexToByteArray(replace));
            if (mBluetoothGatt != null) {
                isSend = mBluetoothGatt.writeCharacteristic(mCharacteristic);
            }
        }
        return isSend;
    }

    /**
     * Disconnects whatever GATT client is current, whatever address is passed; since isConnect is
     * still true, the resulting state change skips reconnecting and closes the client.
     */
    public void disconnect(String address) {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    class MyGattCallback extends BluetoothGattCallback {
        public MyGattCallback() {
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            MyLogUtil.e("连接状态", "status " + status + "       newState " + newState);
            if (newState ==BluetoothGatt.STATE_CONNECTED) {
                connRepeat = 0;
                isConnect = true;
                isRepeat = false;
                mHandler.removeCallbacksAndMessages(null);
                updateBroadcast("CONNECT_SUCCESS", address);
                MyLogUtil.e("连接成功      " + mBluetoothGatt.discoverServices());
            } else {
                // Reconnects only while a connect is still pending: failures seen with connRepeat
                // at 0, 1 and 2 reconnect, and the fourth reports CONNECT_FAIL. A drop after a
                // good link has isConnect true and goes straight to closing.
                if (isRepeat && !isConnect && connRepeat < 3) {
                    MyLogUtil.e("myble连接" + connRepeat + "次");
                    connRepeat++;
                    connect(address);
                } else {
                    connRepeat = 0;
                    MyLogUtil.e("myble断开连接");
                    updateBroadcast("CONNECT_FAIL", "连接断开");
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }
                // Cleared after either branch so the next state change and send(String) see the
                // link as down.
                isConnect = false;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            MyLogUtil.e("onServicesDiscovered :status--> " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                isConnect = true;
                // High connection priority shortens the connection interval for quicker writes and
                // needs API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    }
                }
                BluetoothGattService service = gatt.getService(serUUID);
                // Writes go to writeUuid while notifications come from charUuid, both under
                // serUUID.
                mCharacteristic = service.getCharacteristic(writeUuid);
                updateBroadcast("GATT_SERVICE_DISCOVERED", "服务发现成功");
                MyLogUtil.e("服务发现成功");
                enableNotification(serUUID,charUuid);
            }else {
                // A failed discovery is repeated at most three times; after that nothing is
                // broadcast.
                if (discoverRepeat < 3) {
                    discoverRepeat++;
                    mBluetoothGatt.discoverServices();
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            MyLogUtil.e("onCharacteristicWrite      " + gatt.getDevice().getAddress() + "    " + isSendComm + "      \r\n"
                    + "   [  " + DataUtil.byteArrayToHex(characteristic.getValue()) + " ]");
            updateBroadcast("WRITE", DataUtil.byteArrayToHex(characteristic.getValue()));
            // Each completed write sends the next queued entry, so only one write is outstanding
            // at a time. With three entries, sendComm writes entry 0 and sets index to 1.
            // Callbacks then write entries 1 and 2, and the third callback finds index 3 equal to
            // the size and reports the time. Writes made outside a run only produce the WRITE
            // broadcast.
            if (isSendComm && index < datas.size()) {
                send(datas.get(index));
                index++;
            } else if (isSendComm && index == datas.size()) {
                isSendComm = false;
                // Elapsed milliseconds divided by 1000.0 give seconds, e.g. 2500 ms reads 2.5s;
                // commIndex is read after sendComm's post-increment, so the first run reports 2.
                String s = "耗时" + (System.currentTimeMillis() - startTime) / 1000.0 + "s     次数" + commIndex;
                updateBroadcast("TIME", s);
                Log.e("-----", s);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Any notification marks the link as connected and is forwarded as NOTIFY in hex.
            isConnect = true;
            MyLogUtil.e("onCharacteristicChanged      " + gatt.getDevice().getAddress() + "     \r\n    [ " + DataUtil.byteArrayToHex(characteristic.getValue()) + " ]");
            updateBroadcast("NOTIFY", DataUtil.byteArrayToHex(characteristic.getValue()));
        }
    }

    /**
     * Finds a fixed marker in the hex text of the scan record, takes 32 characters from there,
     * splits on spaces and turns each token into one character. If the marker is absent, indexOf
     * gives -1 and substring throws StringIndexOutOfBoundsException.
     */
    private String getDeviceName(byte[] scanRecord) {
        String hex = DataUtil.byteArrayToHex(scanRecord);
        int i = hex.indexOf("49 4D 30 37");
        String substring = hex.substring(i, i + 32);
        Log.e("截取", substring);
        StringBuilder str = new StringBuilder();
        String[] split = substring.split(" ");
        for (int j = 0; j < split.length; j++) {
            str.append(String.valueOf((char) Integer.parseInt(split[j], 16)));
        }
        Log.e("名称", str.toString() + "");
        return str.toString();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    /**
     * Expects mBluetoothGatt to be set and the service and characteristic to exist. Returns true
     * only if notifications were enabled locally and, where the client configuration descriptor
     * exists, its write was also accepted.
     */
    public boolean enableNotification(UUID serUuid, UUID uuid) {
        BluetoothGattService gattService = mBluetoothGatt.getService(serUuid);
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(uuid);
        boolean status = mBluetoothGatt.setCharacteristicNotification(characteristic, true);
        // 写客户端配置描述符，外设才会发送通知
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            status = mBluetoothGatt.writeDescriptor(descriptor) && status;
        }
        MyLogUtil.e("enableNotification", "        "+status);
        return status;
    }

    public boolean isConnect() {
        return isConnect;
    }

    /**
     * Lets callers override the flag that gates send(String).
     */
    public void setConnect(boolean connect) {
        isConnect = connect;
    }
}
