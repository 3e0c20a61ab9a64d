/*
 * Sets a one-shot wall-clock alarm that wakes the device and sends a broadcast with the given
 * action to the given receiver class at the calendar's time.
 */
package com.ll.llgame.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmScheduler {

    public static void scheduleBroadcast(Context context, Class<? extends BroadcastReceiver> receiver, Calendar calendar, String action) {
        Intent intent = new Intent(context, receiver);
        intent.setAction(action);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the same
        // receiver and action, so that earlier alarm no longer fires.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }
}
