/*
 * Decodes an asset file into a Drawable, closing the stream through try-with-resources; any
 * exception, such as a missing file, gives null.
 */
package com.ll.llgame.module.gp_pay.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Loads a pay channel's icon from the app's assets; null when it is not there.
 */
public class PayIconLoader {

    public static Drawable loadIcon(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return Drawable.createFromStream(in, fileName);
        } catch (Exception e) {
            return null;
        }
    }
}
