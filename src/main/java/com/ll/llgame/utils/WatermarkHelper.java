/*
 * Draws an official logo across the bottom of a new bitmap that holds the source image, with the
 * logo scaled to the source width and its aspect ratio kept.
 */
package com.ll.llgame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.ll.llgame.R;
import com.garrofen.widget.DrawableUtil;

public class WatermarkHelper {

    static Bitmap addWatermark(Context context, Bitmap source) {
        Drawable logoDrawable = context.getResources().getDrawable(R.drawable.icon_official);
        Bitmap logo = DrawableUtil.drawableToBitmap(logoDrawable);

        // 得到原图小于水印的比例，即缩放水印，使得水印的宽度和源图的一样
        float rate = (float) source.getWidth() / (float) logo.getWidth();

        // The logo height scales by the same width ratio. Example: a 1080-wide source and a 360x60
        // logo give rate 3 and a 1080x180 logo.
        int dstHeight = (int) (logo.getHeight() * rate);

        logo = scaleBitmap(logo, source.getWidth(), dstHeight);

        // Drawing goes into a fresh ARGB_8888 bitmap, so the source is left unchanged; the logo is
        // drawn second so it covers the bottom rows.
        Bitmap watermarkBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(watermarkBitmap);

        canvas.drawBitmap(source, 0, 0, null);
        canvas.drawBitmap(logo, 0, source.getHeight() - logo.getHeight(), null);

        return watermarkBitmap;
    }

    /**
     * Scales with a matrix and filtering; because dstHeight was cut to an int, the vertical scale
     * can be a little under the width ratio.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        float scaleWidth = (float) dstWidth / (float) bitmap.getWidth();
        float scaleHeight = (float) dstHeight / (float) bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
