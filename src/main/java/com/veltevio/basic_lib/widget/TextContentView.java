/*
 * A TextView that also reports its extra line spacing.
 */
package com.veltevio.basic_lib.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Text part of ExpandableTextView, which also tells the spacing added between its lines.
 */
public class TextContentView extends TextView {

    public TextContentView(Context context) {
        super(context);
    }

    /**
     * Pixels each line gets beyond the font's own line height, from the line spacing settings.
     */
    public int getSpaceExtra() {
        // The font's own spacing is subtracted from the line height, so a 50 px line height with
        // 42 px font spacing gives 8. max keeps the result at 0 when spacing makes lines shorter
        // than the font.
        return Math.max(0, getLineHeight() - getPaint().getFontMetricsInt(null));
    }
}
