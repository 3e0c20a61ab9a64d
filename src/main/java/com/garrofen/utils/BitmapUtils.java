/*
 * Shrinks bitmaps in 4/5 steps until their JPEG encoding fits a kilobyte budget, and draws gray
 * copies through a zero-saturation color filter.
 */
package com.garrofen.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap edits: shrinking to a size budget, graying out.
 */
public class BitmapUtils {

    /**
     * A copy scaled down until its JPEG fits in maxKb kilobytes (the bitmap itself when it
     * already fits).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxKb) {
        Bitmap result = bitmap;
        // The size is measured by encoding the current bitmap at quality 90 on every round; the
        // side checks stop the loop once a side reaches one pixel, even if the budget is still not
        // met.
        while (jpegSize(result) > maxKb * 1024L && result.getWidth() > 1 && result.getHeight() > 1) {
            // Example: 1000x800 becomes 800x640, then 640x512; Math.max keeps both sides at least
            // one pixel.
            result = Bitmap.createScaledBitmap(result, Math.max(1, result.getWidth() * 4 / 5),
                    Math.max(1, result.getHeight() * 4 / 5), true);
        }
        return result;
    }

    public static Bitmap toGray(Bitmap bitmap) {
        // ARGB_8888 keeps the source alpha in the gray copy.
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    private static long jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.size();
    }
}
