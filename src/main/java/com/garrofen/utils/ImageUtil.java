/*
 * Decodes an image at a power-of-two sample near the target, scales it exactly to the longest-side
 * limit and encodes it as JPEG.
 */
package com.garrofen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Image files made ready for upload.
 */
public class ImageUtil {

    /**
     * The image at path as JPEG bytes, scaled so its longer side is at most maxSide, at the given
     * quality.
     */
    public static byte[] compressImage(Context context, String path, int maxSide, int quality) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // maxSide must be above zero for this loop to stop normally. Example: 3000x2000 at maxSide
        // 1024 goes to sample 2, as 3000/4 is 750, and decodes about 1500x1000.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // decodeFile gives null for a missing or non-image file.
            throw new IOException("not an image: " + path);
        }
        // Continuing the example: 1024/1500 is about 0.683, so 1500x1000 becomes 1024x683; a
        // bitmap already within maxSide keeps its size.
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
