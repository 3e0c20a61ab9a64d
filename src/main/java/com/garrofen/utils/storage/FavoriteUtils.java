/*
 * Stores small settings in one private SharedPreferences file, with typed get and put methods and
 * aliases, plus per-user salt values under prefixed keys. Every write uses apply, so it shows in
 * reads at once and reaches disk later.
 */
package com.garrofen.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrofen.utils.AppContext;

/**
 * The app's small saved settings (one SharedPreferences file), by key.
 */
public class FavoriteUtils {

    private static final String NAME = "favorite";
    private static final String KEY_LAST_USER = "KEY_LAST_USER";
    /**
     * Example: user "u1" has its salt under "KEY_SALT_u1".
     */
    private static final String KEY_SALT_PREFIX = "KEY_SALT_";

    /**
     * Where a sign-up came from, sent with the registration; null when unknown.
     */
    public static String defaultSource;

    private static SharedPreferences prefs() {
        // Looked up on every call; the system keeps one instance per file name, so all methods see
        // the same data.
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static void remove(String key) {
        // apply writes to disk in the background and gives no result.
        prefs().edit().remove(key).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        // A value stored under the key with another type makes the typed getters throw
        // ClassCastException.
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // Missing keys give the empty string, not null.
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * get, put and save are aliases of getString and putString.
     */
    public static String get(String key, String def) {
        return getString(key, def);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void saveUser(String userName) {
        // Overwrites the previously saved user name.
        putString(KEY_LAST_USER, userName);
    }

    /**
     * def is returned when the user has no saved salt.
     */
    public static String getSalt(String userName, String def) {
        return getString(KEY_SALT_PREFIX + userName, def);
    }

    public static void putSalt(String userName, String salt) {
        putString(KEY_SALT_PREFIX + userName, salt);
    }
}
