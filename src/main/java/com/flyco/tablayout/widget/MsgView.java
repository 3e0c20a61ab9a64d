/*
 * Badge text view that owns one GradientDrawable as its background. The constructor gives it a red
 * fill and centred white text, setStrokeWidth adds a white border, and every size change resets
 * the corner radius.
 */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unread badge: white text on a red pill whose corners are half its height, with a white stroke.
 */
public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();
    /**
     * Kept only for getStrokeWidth; the drawable holds the stroke it draws.
     */
    private int strokeWidth;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background.setColor(Color.parseColor("#F43939"));
        setBackground(background);
    }

    /**
     * Width in pixels of the white stroke round the badge; 0 draws none.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        background.setStroke(strokeWidth, Color.WHITE);
        invalidate();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height makes the ends round: a 40 px tall badge gets radius 20, which is a
        // circle when it is 40 px wide and a pill when wider.
        background.setCornerRadius(h / 2f);
    }
}
