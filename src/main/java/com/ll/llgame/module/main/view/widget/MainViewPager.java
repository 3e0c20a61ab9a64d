/*
 * ViewPager that can be switched so that it neither intercepts nor handles touches, which stops
 * swiping between pages while its children still receive their events. Both touch methods return
 * false when canScroll is off and otherwise defer to ViewPagerCompat.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;

/**
 * Description:重写viewpager以控制是否拦截滑动事件
 */
public class MainViewPager extends ViewPagerCompat {

    private boolean canScroll = true; // 是否能滑动

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here declines the gesture, so the pager gets no further events of that
        // touch.
        if (!canScroll) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
