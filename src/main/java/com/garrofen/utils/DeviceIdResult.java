/*
 * Works out the channel, ANDROID_ID and device id of this device on each construction. The device
 * id is the first non-empty of the given token, the kept id, the IMEI (when allowed) and a new
 * random id (when allowed), and any non-empty result is saved for the next launch.
 */
package com.garrofen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * This device's ids and channel. The device id is kept in the lib's settings, so it stays the
 * same from one launch to the next.
 */
public class DeviceIdResult {
    private static final String KEY_DEVICE_ID = "GARROFEN_SP_DEVICE_ID";

    /**
     * Holds the device id from whichever source won, not only an IMEI; "" when none.
     */
    public String imei;
    public String secondaryId;
    public String channelId;

    /**
     * @param deviceToken     the device id to use when not empty
     * @param channelId       the channel to keep when none is kept yet
     * @param readImei        whether the phone's IMEI may be used (needs READ_PHONE_STATE)
     * @param createIfMissing whether a random id is made when there is none
     */
    public DeviceIdResult(String deviceToken, String channelId, boolean readImei, boolean createIfMissing) {
        Context context = AppContext.getContext();
        SharedPreferences prefs = context.getSharedPreferences(CommentWriter.SETTINGS, Context.MODE_PRIVATE);
        // The given channel is kept only the first time; after that the kept one is returned.
        this.channelId = CommentWriter.getChannelById(context, channelId);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        secondaryId = androidId == null ? "" : androidId;

        // A given token takes precedence and, being non-empty, replaces the kept id below.
        String id = TextUtils.isEmpty(deviceToken) ? prefs.getString(KEY_DEVICE_ID, "") : deviceToken;
        if (TextUtils.isEmpty(id) && readImei) {
            try {
                // Without the phone permission this throws SecurityException, which leaves id "".
                id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
                id = "";
            }
        }
        if (TextUtils.isEmpty(id) && createIfMissing) {
            // A UUID without dashes, 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        // getDeviceId may return null, which becomes "".
        imei = id == null ? "" : id;
        if (!imei.isEmpty()) {
            prefs.edit().putString(KEY_DEVICE_ID, imei).apply();
        }
    }
}
