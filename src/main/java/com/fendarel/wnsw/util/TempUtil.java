/*
 * Parses body temperature readings given in Celsius and maps them to one of four color codes,
 * using fixed ranges on either the Celsius value or its Fahrenheit conversion.
 */
package com.fendarel.wnsw.util;

public class TempUtil {

    public static float isTemperatureMessage(String message) {
        float tempf = -1;
        try {
            tempf = Float.parseFloat(message);
            // Readings below 10 or at 45.5 and above become -1, the same value returned when
            // parsing fails.
            if (tempf < 10 || tempf >= 45.5f) {
                tempf = -1f;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tempf;
    }

    public static int temShowRang(float fTemp) {
        int iRet = 0;
        if (fTemp >= 35.8f && fTemp <= 37.0f) {
            iRet = GREEN_COLOR;
        } else if (fTemp > 37.0f && fTemp <= 37.8f) {
            iRet = YELLOW_COLOR;
        } else if (fTemp > 37.8f) {
            iRet = ORANGE_RED_COLOR;
        } else {
            // Anything below 35.8, including the -1 rejection value, falls through to gray.
            iRet = GRAY_COLOR;
        }
        return iRet;
    }

    public static int temShowRangF(float fTemp) {
        int iRet = 0;

        // Celsius to Fahrenheit
        float converttemp = ((fTemp * 9) / 5) + 32;
        // Adjacent ranges share endpoints, so the earlier branch wins: exactly 98.6 is green and
        // exactly 100.0 yellow; 38 C gives about 100.4 F, orange-red.
        if (converttemp >= 96.4f && converttemp <= 98.6f) {
            iRet = GREEN_COLOR;
        } else if (converttemp >= 98.6f && converttemp <= 100.0f) {
            iRet = YELLOW_COLOR;
        } else if (converttemp >= 100.0f) {
            iRet = ORANGE_RED_COLOR;
        } else {
            iRet = GRAY_COLOR;
        }

        return iRet;
    }

    public static int GREEN_COLOR = 1;
    public static int YELLOW_COLOR = 2;
    public static int ORANGE_RED_COLOR = 3;
    public static int GRAY_COLOR = 4;
}
