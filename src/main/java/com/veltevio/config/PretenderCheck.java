/*
 * Holds one static flag that stays false until loadPretenderFlag reads the stored value, which
 * itself defaults to false. Later changes in storage are seen only on the next load.
 */
package com.veltevio.config;

import com.garrofen.utils.storage.FavoriteUtils;

/**
 * Whether the app shows its pretender pages, as stored under "KEY_PRETENDER_FLAG".
 */
public class PretenderCheck {

    public static boolean isPretender;

    public static void loadPretenderFlag() {
        isPretender = FavoriteUtils.getBoolean("KEY_PRETENDER_FLAG", false);
    }
}
