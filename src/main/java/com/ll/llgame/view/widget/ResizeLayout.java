/*
 * Reports keyboard changes from size changes. onSizeChanged compares the new height with the old
 * one and calls the listener, ignoring the first layout and any change in width. It relies on the
 * window resizing for the keyboard; without that the height never changes and nothing is reported.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout that tells when the soft keyboard shows or hides, from its own height shrinking or
 * growing back (the window resizes for the keyboard) while its width stays.
 */
public class ResizeLayout extends LinearLayout {

    public interface SizeChangeListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private SizeChangeListener sizeChangeListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An old height of 0 marks the first layout, not a keyboard. A width change, such as a
        // rotation, is skipped so it is not taken for the keyboard. Example: 1080x1800 to
        // 1080x1100 reports shown.
        if (sizeChangeListener == null || oldh == 0 || w != oldw) {
            return;
        }
        // Any drop in height counts, whatever its size; an unchanged height reports nothing.
        if (h < oldh) {
            sizeChangeListener.onKeyboardShown();
        } else if (h > oldh) {
            sizeChangeListener.onKeyboardHidden();
        }
    }
}
