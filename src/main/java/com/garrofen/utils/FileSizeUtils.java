/*
 * Divides a value by 1024 until it drops below that or the units run out, then prints it with the
 * unit reached; formatNumber instead works in steps of 1000 through MoneyUtils.
 */
package com.garrofen.utils;

import java.util.Locale;

/**
 * Sizes (B, KB, MB, GB) and compact counts (1.5K, 1.2k) for display.
 */
public class FileSizeUtils {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};
    private static final String[] SHORT_UNITS = {"", "K", "M", "G", "T"};

    public static String formatSize(double size) {
        return formatSize(size, 2);
    }

    public static String formatSize(double size, int decimals) {
        return scale(size, decimals, 1024, SIZE_UNITS);
    }

    /**
     * A value in 1024 steps with a short unit and the given decimals; below 1024 the plain number.
     */
    public static String format(double value, int decimals) {
        // Example: 1536 gives "1.5K"; 512 gives "512".
        return scale(value, decimals, 1024, SHORT_UNITS);
    }

    public static String format(double value) {
        return format(value, 1);
    }

    /**
     * A count in thousands: 999 stays, 1200 shows as 1.2k, 2500000 as 2.5m.
     */
    public static String formatNumber(float count) {
        if (Math.abs(count) < 1000) {
            // Truncates toward zero, so 999.9 shows as 999.
            return String.valueOf((long) count);
        }
        if (Math.abs(count) < 1000000) {
            return MoneyUtils.formatDecimal(count / 1000f) + "k";
        }
        return MoneyUtils.formatDecimal(count / 1000000f) + "m";
    }

    private static String scale(double value, int decimals, int step, String[] units) {
        int unit = 0;
        // TB is the last unit, so larger values stay in TB with more digits.
        while (Math.abs(value) >= step && unit < units.length - 1) {
            value /= step;
            unit++;
        }
        if (unit == 0) {
            // Whole units only: 1023.7 prints as "1023B".
            return (long) value + units[0];
        }
        // Locale.US keeps the point as decimal mark; formatSize(1536) gives "1.50KB".
        return String.format(Locale.US, "%." + decimals + "f", value) + units[unit];
    }
}
