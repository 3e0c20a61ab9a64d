/*
 * Draws a rounded shape, and optional text, from mutable state that chained setters fill in. Each
 * setter calls invalidateSelf so the host redraws. Every draw rebuilds the rectangle from the
 * current bounds and resets the one shared Paint, because that Paint is reused for the fill, the
 * outline and the text. When both stroke and solid are set, stroke wins.
 */
package com.veltevio.basic_lib.widget.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * A rounded shape with optional centred text, drawn in its bounds. The shape is outlined (fill
 * and stroke colours) when stroke is set, one colour when solid is set, and otherwise a
 * left-to-right gradient from the start to the end colour. Round makes the corners half the
 * height; otherwise the radius is in dp.
 */
public class TextIconDrawable extends Drawable {

    /**
     * Read once from the constructor's context; both setRadius and the stroke width depend on it.
     */
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int textSize;
    /**
     * Has no setter, so text is always drawn white.
     */
    private int textColor = Color.WHITE;
    private int color;
    private int startColor;
    private int endColor;
    private int fillColor;
    private int strokeColor;
    private float radius;
    private boolean round;
    private boolean stroke;
    private boolean solid;

    public TextIconDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public TextIconDrawable setRound(boolean round) {
        this.round = round;
        invalidateSelf();
        return this;
    }

    public TextIconDrawable setStroke(boolean stroke) {
        this.stroke = stroke;
        invalidateSelf();
        return this;
    }

    public TextIconDrawable setSolid(boolean solid) {
        this.solid = solid;
        invalidateSelf();
        return this;
    }

    public TextIconDrawable setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidateSelf();
        return this;
    }

    public TextIconDrawable setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidateSelf();
        return this;
    }

    public TextIconDrawable setColor(int color) {
        this.color = color;
        invalidateSelf();
        return this;
    }

    public TextIconDrawable setStartColor(int startColor) {
        this.startColor = startColor;
        invalidateSelf();
        return this;
    }

    public TextIconDrawable setEndColor(int endColor) {
        this.endColor = endColor;
        invalidateSelf();
        return this;
    }

    public TextIconDrawable setText(String text) {
        this.text = text;
        invalidateSelf();
        return this;
    }

    /**
     * Text size in px.
     */
    public TextIconDrawable setTextSize(int textSize) {
        this.textSize = textSize;
        invalidateSelf();
        return this;
    }

    public TextIconDrawable setRadius(int radiusDp) {
        // Converted at set time; for example, 8 dp at density 2.5 is stored as 20 px.
        this.radius = radiusDp * density;
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        // Cleared first because the previous draw may have left a gradient shader or STROKE style
        // on the shared paint.
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        if (stroke) {
            // At least 1 px, otherwise one dp: density 0.75 gives 1 px, density 3 gives 3 px.
            float width = Math.max(1f, density);
            // The stroke is centred on the path, so the rectangle is inset by half the width to
            // keep the outline inside the bounds. For example, a 3 px width turns 0..100 into
            // 1.5..98.5.
            rect.inset(width / 2, width / 2);
            float r = cornerRadius(rect);
            // Fill and outline use the same rectangle and radius, and the outline is drawn second
            // so it covers the fill's edge.
            paint.setColor(fillColor);
            canvas.drawRoundRect(rect, r, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rect, r, r, paint);
        } else {
            float r = cornerRadius(rect);
            if (solid) {
                paint.setColor(color);
            } else {
                // Opaque white so that the paint's alpha does not fade the gradient the shader
                // supplies.
                paint.setColor(Color.WHITE);
                // A horizontal gradient across the rectangle's width; colours beyond either end
                // are clamped.
                paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, startColor, endColor,
                        Shader.TileMode.CLAMP));
            }
            canvas.drawRoundRect(rect, r, r, paint);
        }
        if (!TextUtils.isEmpty(text)) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean centres the glyph
            // box vertically. For example, ascent -30 and descent 8 around centerY 50 give a
            // baseline of 61.
            float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, rect.centerX(), baseline, paint);
        }
    }

    private float cornerRadius(RectF rect) {
        // For example, with round set, a 120 by 40 rectangle gets a corner radius of 20.
        return round ? Math.min(rect.width(), rect.height()) / 2 : radius;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the rounded corners leave pixels undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
