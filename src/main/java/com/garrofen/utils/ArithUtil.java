/*
 * Parses both strings as BigDecimal, so a value that is not a number throws NumberFormatException,
 * and answers with toPlainString so results never take exponent form.
 */
package com.garrofen.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on number strings, answering plain number strings.
 */
public class ArithUtil {

    public static String multiply(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }

    public static String subtract(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
    }

    /**
     * a / b rounded half up to the given decimals.
     */
    public static String divide(String a, String b, int scale) {
        // Example: divide("2", "3", 2) gives "0.67"; a zero divisor throws ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).toPlainString();
    }
}
