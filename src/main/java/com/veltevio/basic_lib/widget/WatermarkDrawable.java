/*
 * The Builder collects colours, text size, rotation and text, and the private constructor copies
 * them into final fields and the paint, so a built drawable changes only through setAlpha and
 * setColorFilter. draw fills the canvas with the background, rotates about the bounds' centre and
 * tiles the text over a square as wide as the bounds' diagonal, so the rotated rows still reach
 * every corner.
 */
package com.veltevio.basic_lib.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A background colour with a text repeated over it in rotated rows, as a watermark.
 */
public class WatermarkDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int backgroundColor;
    private final String text;
    private final int rotation;

    private WatermarkDrawable(Builder builder) {
        backgroundColor = builder.backgroundColor;
        text = builder.text;
        rotation = builder.rotation;
        paint.setColor(builder.textColor);
        paint.setTextSize(builder.textSize);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // drawColor fills the canvas's whole clip, not only the bounds.
        canvas.drawColor(backgroundColor);
        // With no text, only the background is drawn.
        if (text == null || text.isEmpty()) {
            return;
        }
        // Text repeats every two text widths across, one text and an equal gap, and every four
        // text sizes down; at size 36, rows are 144 px apart.
        float step = paint.measureText(text) * 2;
        float lineHeight = paint.getTextSize() * 4;
        // For 300 × 400 bounds the diagonal is 500, so tiles cover 250 px on each side of the
        // centre, enough to fill the bounds at any rotation.
        int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
        canvas.save();
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        // y is the text baseline, and each row starts at the same left edge, so the tiles line up
        // in columns.
        for (float y = bounds.centerY() - diagonal / 2f; y < bounds.centerY() + diagonal / 2f; y += lineHeight) {
            for (float x = bounds.centerX() - diagonal / 2f; x < bounds.centerX() + diagonal / 2f; x += step) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the background colour.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int backgroundColor;
        private int textColor = 0x33000000;
        /**
         * Passed straight to Paint.setTextSize, so the size is in pixels, not sp.
         */
        private int textSize = 36;
        private int rotation;
        private String text;

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setTextSize(int size) {
            textSize = size;
            return this;
        }

        public Builder setRotation(int degrees) {
            rotation = degrees;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public WatermarkDrawable build() {
            return new WatermarkDrawable(this);
        }
    }
}
