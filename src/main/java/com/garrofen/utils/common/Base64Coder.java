/*
 * Encodes bytes as single-line Base64 and decodes Base64 text back to bytes.
 */
package com.garrofen.utils.common;

import android.util.Base64;

/**
 * Base64 text of bytes, without line breaks.
 */
public class Base64Coder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // DEFAULT decoding also accepts line breaks, so it reads this class's output and wrapped
        // text; invalid Base64 throws IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
