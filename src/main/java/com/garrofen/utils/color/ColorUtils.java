/*
 * Parses a colour written as text, with or without a leading '#', falling back to a given colour.
 */
package com.garrofen.utils.color;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours given as text ("#ff8800").
 */
public class ColorUtils {

    /**
     * The colour the text names, or the default when it is empty or not a colour.
     */
    public static int colorOrDefault(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Example: "ff8800" becomes "#ff8800" and parses; "xyz" becomes "#xyz", parseColor
            // throws and the default is returned.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
