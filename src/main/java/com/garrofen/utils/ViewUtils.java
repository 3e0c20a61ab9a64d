/*
 * Measures a view with no size limit, so its width or height is known before, or without, a layout
 * pass.
 */
package com.garrofen.utils;

import android.view.View;

/**
 * Sizes of views that may not be laid out yet, measured unconstrained.
 */
public class ViewUtils {

    public static int measureWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    /**
     * Same result as measureWidth.
     */
    public static int getViewWidth(View view) {
        return measureWidth(view);
    }

    public static int getViewHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    private static void measure(View view) {
        // UNSPECIFIED lets the view pick its own size; the 0 is ignored in this mode. Measuring
        // also overwrites the view's stored measured size until the next layout.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
