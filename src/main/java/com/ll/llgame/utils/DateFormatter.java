/*
 * Turns millisecond timestamps into Chinese labels. Yesterday and today get a word plus hour and
 * minute; other days get a month-day date. formatDateTime also adds the year when the time falls
 * outside the current year.
 */
package com.ll.llgame.utils;

import com.garrofen.utils.DateUtil;
import com.garrofen.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static String formatDateTime(long time) {
        // Yesterday is tested before same-day, and each branch returns, so every timestamp gets
        // exactly one label; a future date falls through to the date patterns.
        if (DateUtil.isYesterday(time)) {
            return "昨天 " + DateUtil.formatHourMinute(time);
        } else if (DateUtil.isSameDay(time, TimeUtil.getCurrentTime())) {
            return "今天 " + DateUtil.formatHourMinute(time);
        } else if (DateUtil.isSameYear(time, TimeUtil.getCurrentTime())) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale; the Chinese unit
            // characters are literal pattern text.
            return new SimpleDateFormat("MM月dd日 HH:mm", Locale.ENGLISH).format(new Date(time));
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.ENGLISH).format(new Date(time));
        }
    }

    public static String formatDateShort(long time) {
        if (DateUtil.isYesterday(time)) {
            return "昨天 " + DateUtil.formatHourMinute(time);
        } else if (DateUtil.isSameDay(time, TimeUtil.getCurrentTime())) {
            return "今天 " + DateUtil.formatHourMinute(time);
        } else {
            return new SimpleDateFormat("MM月dd日 HH:mm", Locale.ENGLISH).format(new Date(time));
        }
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("MM月dd日", Locale.ENGLISH).format(new Date(time));
    }
}
