/*
 * Draws a white circle with a grey shadow shifted downward, then the frame's own drawing. The
 * children are drawn over both.
 */
package com.veltevio.basic_lib.widget.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws a soft round shadow behind what it holds.
 */
public class ShadowView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        // FrameLayout skips onDraw by default; this enables it.
        setWillNotDraw(false);
        // A software layer is needed for setShadowLayer to render on shapes when hardware
        // acceleration is on, on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(0xffffffff);
        paint.setShadowLayer(radius, 0, radius / 2, 0x33000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is shrunk by the blur radius so the blur stays inside the view. For example,
        // a 100 by 80 px view at density 2 (radius 8) gives r = 32. When the view is smaller than
        // twice the radius, nothing is drawn.
        float r = Math.min(getWidth(), getHeight()) / 2f - radius;
        if (r > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        }
        super.onDraw(canvas);
    }
}
