/*
 * Paints its own card instead of using a background drawable. onDraw fills the full size with a
 * rounded rectangle in bgPaint's colour and, when showDivider is set, draws a dashed vertical line
 * at the first child's right edge before the normal RelativeLayout drawing. setBgColor and
 * setShowDivider only change that state and invalidate, so the next onDraw picks the change up.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A voucher card: a round-cornered background in one colour and, when asked, a dashed line
 * down the card at the right edge of its first child (the price part).
 */
public class VoucherLayout extends RelativeLayout {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean showDivider;

    public VoucherLayout(Context context) {
        this(context, null);
    }

    public VoucherLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoucherLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default, so without this call neither the card nor the divider
        // would appear.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        bgPaint.setColor(Color.WHITE);
        dividerPaint.setColor(Color.WHITE);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(density);
        // The stroke is 1 dp wide, and the dash pattern is 4 dp drawn and 3 dp skipped, all scaled
        // by density.
        dividerPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, bgPaint);
        // The line runs from radius down to height minus radius, so it stops where the rounded
        // corners begin. At density 2 on a 100 px card, it spans y 8 to 92. Children are drawn
        // after this method, so they paint over both the card and the line.
        if (showDivider && getChildCount() > 0) {
            View first = getChildAt(0);
            float x = first.getRight();
            canvas.drawLine(x, radius, x, getHeight() - radius, dividerPaint);
        }
        super.onDraw(canvas);
    }
}
