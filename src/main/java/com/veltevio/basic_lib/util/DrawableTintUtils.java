/*
 * mutate gives the drawable its own state before wrapping, so the tint does not reach drawables
 * sharing that state; use the returned drawable.
 */
package com.veltevio.basic_lib.util;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Tints a drawable without changing others that share its state.
 */
public class DrawableTintUtils {

    public static Drawable tint(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
