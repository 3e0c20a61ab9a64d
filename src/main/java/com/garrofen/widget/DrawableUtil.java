/*
 * Turns any Drawable into a Bitmap, reusing the one a BitmapDrawable already holds.
 */
package com.garrofen.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawables as bitmaps.
 */
public class DrawableUtil {

    /**
     * The drawable's bitmap, or the drawable drawn at its own size (1 px when it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // This returns the drawable's own Bitmap, not a copy, so changes to it show in the
        // drawable too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no size report -1, and createBitmap needs at least 1, so such a drawable
        // becomes 1 x 1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
