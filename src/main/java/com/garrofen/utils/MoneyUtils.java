/*
 * Every text passes through round, which scales half up and strips trailing zeros; format and
 * formatMoney keep 2 decimals, the others 1.
 */
package com.garrofen.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and ratio texts: rounded half up, without trailing zeros (10.50 shows as 10.5).
 */
public class MoneyUtils {

    public static String format(double money) {
        return round(money, 2).toPlainString();
    }

    public static String formatMoney(double money) {
        return format(money);
    }

    public static String formatDecimal(double value) {
        return round(value, 1).toPlainString();
    }

    public static String formatPercent(double percent) {
        return round(percent, 1).toPlainString();
    }

    public static float roundMoney(double money) {
        return round(money, 2).floatValue();
    }

    private static BigDecimal round(double value, int scale) {
        // Going through Double.toString keeps 2.675 as written, so it rounds to 2.68; NaN or
        // infinite values throw NumberFormatException.
        BigDecimal result = new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        // Any value that rounds to zero, such as -0.001, comes back as BigDecimal.ZERO and shows
        // as "0".
        return result.signum() == 0 ? BigDecimal.ZERO : result;
    }
}
