/*
 * Draws a tab label that can carry a red dot. The view subscribes to the default EventBus while
 * attached to a window; any CommonData.ReplyItem event turns the dot on, on the main thread, and
 * selecting the tab turns it off. onDraw paints the dot only while showDot is set.
 */
package com.ll.llgame.module.main.view.widget.alphatab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ll.llgame.module.common.data.CommonData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A tab whose red dot appears on a show event and goes away when the tab is selected.
 */
public class AlphaTabView extends TextView {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showDot;

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked because the view can be attached again after a detach, and EventBus throws when
        // the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEvent(CommonData.ReplyItem event) {
        showDot = true;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Deselecting never brings the dot back; only a new event does.
        if (selected && showDot) {
            showDot = false;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDot) {
            // The radius is 4dp in pixels. For example, at density 3 the radius is 12 px and the
            // dot's centre sits 36 px right of the horizontal middle and 24 px below the top.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() / 2f + 3 * radius, 2 * radius, radius, dotPaint);
        }
    }
}
