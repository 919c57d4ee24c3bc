/*
 * Converts between float values and strings with one decimal place.
 */
package com.fendarel.wnsw.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {
    public static String formatFloat(float num) {
        DecimalFormat df = new DecimalFormat("#.0");
        // The "#.0" pattern drops the leading zero, so 0.5 formats as ".5".
        return df.format(new BigDecimal(num));
    }

    public static float string2float(String num) {
        return Float.parseFloat(num);
    }
}
