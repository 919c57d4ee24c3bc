/*
 * Stand-in for the massager itself (a BLE electrode-pad device that can't be had here). It runs on
 * Robolectric's Bluetooth shadows: it answers the app's scan with an "IM…" device, accepts the
 * GATT connection, offers the massager's service with its write and notify characteristics,
 * records every frame the app writes, and, once the app has enabled notifications in the notify
 * characteristic's client configuration descriptor, answers the way Command's constants read: a
 * start or resume frame is answered with "pad attached" (or "pad dropped" while the pad is off the
 * skin), a power check with the battery level (and "low power" under 20 %).
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class MassagerDevice {

    static final UUID SERVICE = UUID.fromString("0000feea-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("d44bc439-abfd-45a2-b575-925416129800");
    static final UUID NOTIFY = UUID.fromString("d44bc439-abfd-45a2-b575-925416129801");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice device;
    private final List<String> received = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean notifying;
    private boolean padOn = true;
    private int power = 80;

    public MassagerDevice(String address, String name) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** The device is switched on near the phone: every running scan sees it. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -55, new byte[0]);
        }
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                if (CLIENT_CONFIG.equals(d.getUuid())) {
                    notifying = Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, d.getValue());
                }
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                String frame = hex(c.getValue());
                synchronized (received) {
                    received.add(frame);
                }
                app.onCharacteristicWrite(g, c, status);
                answer(frame);
            }
        });
        // The link comes up a moment later, as a real connection does.
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(device)
                .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private void answer(String frame) {
        if (frame.startsWith("0F0F0007")) {
            report("0F0F579901" + String.format("%02X", power) + "0D0A");
            if (power < 20) {
                report("0F0F570801010D0A");
            }
        } else if (frame.startsWith("0F0F000500")) {
            report(padOn ? "0F0F000401000D0A" : "0F0F000400000D0A");
        }
    }

    /** The device sends a notification, when the app has enabled them. */
    private void report(String hex) {
        if (!notifying) {
            return;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        notify.setValue(bytes);
        app.onCharacteristicChanged(gatt, notify);
    }

    /** The pad comes off the skin (true) or is put back (false); the device reports it. */
    public void padOff(boolean off) {
        padOn = !off;
        report(off ? "0F0F000400000D0A" : "0F0F000401000D0A");
    }

    public void setPower(int percent) {
        power = percent;
    }

    /** Every frame written so far, as contiguous upper-case hex. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }
}
