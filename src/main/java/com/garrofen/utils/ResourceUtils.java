/*
 * Turns a drawable resource into a BitmapDrawable for views that need a bitmap-backed drawable.
 */
package com.garrofen.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;

import com.garrofen.widget.DrawableUtil;

/**
 * Resources in the forms views need.
 */
public class ResourceUtils {

    /**
     * DrawableUtil renders the drawable to a bitmap; passing the Resources lets the new drawable
     * take the display density.
     */
    public static BitmapDrawable getBitmapDrawable(Context context, int resId) {
        return new BitmapDrawable(context.getResources(),
                DrawableUtil.drawableToBitmap(ContextCompat.getDrawable(context, resId)));
    }
}
