/*
 * Stand-in for the vendor BLE helper com.ble.api.DataUtil (a vendor SDK that can't be had):
 * converts between bytes and hex text in the forms MyBleService and MassagerUseThread use.
 */
package com.ble.api;

public class DataUtil {

    /** Hex text to bytes; upper or lower case, spaces between bytes allowed. */
    public static byte[] hexToByteArray(String hex) {
        String digits = hex.replace(" ", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Bytes to upper-case hex, each byte followed by one space ("0F 0F 57 "); null gives "". */
    public static String byteArrayToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                builder.append(String.format("%02X ", b & 0xff));
            }
        }
        return builder.toString();
    }
}
