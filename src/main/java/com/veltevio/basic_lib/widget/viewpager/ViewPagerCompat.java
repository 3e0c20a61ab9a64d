/*
 * Adds no behaviour: both constructors pass straight to ViewPager, and layout inflation uses the
 * two-argument one.
 */
package com.veltevio.basic_lib.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The support ViewPager, for layouts that name this class.
 */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
