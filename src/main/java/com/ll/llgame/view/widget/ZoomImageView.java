/*
 * Renders the whole view into an offscreen bitmap and then crops the frame square out of it.
 * setHorizontalPadding must be given the frame's inset before clip is called, or the crop will not
 * match the frame.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;

/**
 * The picture under the clip frame, centred and filling the view; clip() cuts out what lies
 * inside the frame (a centred square inset by the horizontal padding).
 */
public class ZoomImageView extends AppCompatImageView {

    private int horizontalPadding;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
    }

    public Bitmap clip() {
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        // For a 1080 × 1920 view with padding 60, side is 960 and the crop starts at x 60, y 480.
        int side = getWidth() - 2 * horizontalPadding;
        return Bitmap.createBitmap(whole, horizontalPadding, (getHeight() - side) / 2, side, side);
    }
}
