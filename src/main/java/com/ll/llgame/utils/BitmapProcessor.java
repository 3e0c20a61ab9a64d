/*
 * Returns a null bitmap as null and passes most bitmaps through unchanged; only one picture type
 * gets a watermarked copy.
 */
package com.ll.llgame.utils;

import android.graphics.Bitmap;

import com.garrofen.utils.AppContext;

public class BitmapProcessor {

    public static Bitmap processBitmap(int pictureType, Bitmap srcBitmap) {
        if (srcBitmap == null) {
            return srcBitmap;
        }

        // 类型101需要加官方水印
        if (pictureType == 101) {
            return WatermarkHelper.addWatermark(AppContext.getContext(), srcBitmap);
        }

        return srcBitmap;
    }
}
