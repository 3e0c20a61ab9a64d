/*
 * Reads and writes single strings in a named, app-private preferences file, opening it by name on
 * every call.
 */
package com.brivono;

import android.content.Context;

/**
 * String values kept in named shared preferences; a missing key reads as "_default_".
 */
public class PrefsStore {

    public static String getString(Context context, String prefsName, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "_default_");
    }

    public static void putString(Context context, String prefsName, String key, String value) {
        // apply() queues the disk write and returns at once, while the new value can be read from
        // memory right away.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
