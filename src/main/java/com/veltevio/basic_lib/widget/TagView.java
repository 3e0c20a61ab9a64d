/*
 * Adds nothing to AppCompatTextView beyond its two constructors, so its look comes from XML
 * attributes or the caller's code.
 */
package com.veltevio.basic_lib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A small label showing a tag's text.
 */
public class TagView extends AppCompatTextView {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
