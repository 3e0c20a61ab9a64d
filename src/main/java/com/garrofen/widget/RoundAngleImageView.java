/*
 * Clips an ImageView's drawing to a rounded rectangle or an oval and strokes a border inside the
 * same outline. The setters only store a value and redraw; onDraw rebuilds the clip path from the
 * view's current size each time. Scale type requests are remembered and only applied while the
 * override is off; otherwise CENTER_CROP is forced.
 */
package com.garrofen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with round corners or as an oval, with an optional border. While the scale
 * type override is on (the default) the image is centre-cropped whatever setScaleType asked for.
 */
public class RoundAngleImageView extends ImageView {
    private float cornerRadius;
    private boolean oval;
    private float borderWidth;
    private int borderColor = Color.WHITE;
    private boolean overrideScaleType = true;
    /**
     * The last scale type asked for, applied once the override is turned off.
     */
    private ScaleType requestedScaleType;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundAngleImageView(Context context) {
        super(context);
        // setScaleType can run inside the ImageView constructor, before this class's field
        // initializers set overrideScaleType to true, so each constructor applies the override
        // again afterwards.
        applyScaleType();
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyScaleType();
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyScaleType();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setOverrideScaleType(boolean overrideScaleType) {
        this.overrideScaleType = overrideScaleType;
        applyScaleType();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        requestedScaleType = scaleType;
        applyScaleType();
    }

    private void applyScaleType() {
        if (overrideScaleType) {
            super.setScaleType(ScaleType.CENTER_CROP);
        } else if (requestedScaleType != null) {
            super.setScaleType(requestedScaleType);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!oval && cornerRadius <= 0 && borderWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (oval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Saved and restored so the clip covers only the image, not the border.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);

        if (borderWidth > 0) {
            float half = borderWidth / 2;
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // view, and the radius shrinks by the same half to follow the clip. Example: 100 x 100
            // view, border 4, radius 10 gives rect 2..98 and stroke radius 8; a radius below 2
            // gives 0.
            rect.inset(half, half);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            if (oval) {
                canvas.drawOval(rect, borderPaint);
            } else {
                float r = Math.max(0, cornerRadius - half);
                canvas.drawRoundRect(rect, r, r, borderPaint);
            }
        }
    }
}
