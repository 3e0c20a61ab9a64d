/*
 * Draws a crop guide. Four shade rectangles cover everything outside a square, centred vertically,
 * whose side is the width minus twice the padding. A 2 px white stroke traces the square.
 * setHorizontalPadding triggers a redraw at once.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The clip frame: the view darkened outside a centred square inset by the horizontal padding,
 * with a white border round the square.
 */
public class ClipFrameView extends View {

    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int horizontalPadding;

    public ClipFrameView(Context context) {
        super(context);
        shade.setColor(0xaa000000);
        border.setColor(0xffffffff);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
    }

    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Example: width 1080 and padding 60 give a 960 px square. With height 1920, top is 480,
        // so the square spans 480 to 1440.
        int side = w - 2 * horizontalPadding;
        int top = (h - side) / 2;
        canvas.drawRect(0, 0, w, top, shade);
        canvas.drawRect(0, top + side, w, h, shade);
        canvas.drawRect(0, top, horizontalPadding, top + side, shade);
        canvas.drawRect(w - horizontalPadding, top, w, top + side, shade);
        // The stroke is centred on the square's edge, so half of its width lies over the shade.
        canvas.drawRect(horizontalPadding, top, w - horizontalPadding, top + side, border);
    }
}
