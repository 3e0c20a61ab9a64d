/*
 * Formats numbers as strings with a fixed count of decimals by cutting the decimal text, never
 * rounding it.
 */
package com.ll.llgame.utils;

import java.math.BigDecimal;

public class NumberFormatter {
    public static String formatWan(float times) {
        String value = String.valueOf(times);
        String suffix = "";

        // Values of 10000 or more are shown in units of 万. Example: 123456 becomes "12.3456", is
        // cut to "12.34", then gives "12.34万"; 5.0 becomes "5.0" and then "5.00".
        if ((double) times / 10000 >= 1) {
            value = String.valueOf((double) times / 10000);
            suffix = "万";
        }

        String format;
        int len = value.length();
        if (value.contains(".")) {
            int index = value.indexOf(".");
            if (index + 2 >= len) {
                format = value + "0";
            } else {
                format = value.substring(0, index + 3);
            }
        } else {
            format = value + ".00";
        }

        return format + suffix;
    }

    // 输入是分
    public static String formatPrice(double price, int digit) {
        String value;

        // Amounts of 100000000 cents or more use BigDecimal division instead of double division.
        // Example on the common path: 12345 cents with digit 2 gives "123.45", which already has
        // two decimals and is kept as it is.
        if (price >= 100000000) {
            BigDecimal bigDecimal = new BigDecimal(price);
            BigDecimal divisor = new BigDecimal((double) 100);

            value = bigDecimal.divide(divisor).toString();
        } else {
            value = String.valueOf(price / 100);
        }

        String format;
        int len = value.length();
        if (value.contains(".")) {
            int index = value.indexOf(".");
            // Fewer than digit decimals gets one zero appended, so 1000 cents gives "10.0" and
            // then "10.00"; longer decimals are cut to digit places.
            if (index + digit >= len) {
                format = value + "0";
            } else {
                if ((index + digit) == (len - 1)) {
                    format = value;
                } else {
                    format = value.substring(0, index + digit + 1);
                }
            }
        } else {
            format = value + ".00";
        }

        return format;
    }
}
