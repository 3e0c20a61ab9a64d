/*
 * Builds a "start to end" label from two year-month-day dates, with the joining word taken from a
 * string resource.
 */
package com.ll.llgame.utils;

import android.content.Context;

import com.ll.llgame.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateRangeFormatter {
    public static String formatDateRange(Context context, long startTime, long endTime) {
        String to = context.getString(R.string.gp_game_to);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.ENGLISH);
        // Both inputs are in seconds, so they are multiplied by 1000 before the Date objects are
        // built.
        String start = sdf.format(new Date(startTime * 1000));
        String end = sdf.format(new Date(endTime * 1000));
        return start + " " + to + " " + end;
    }
}
