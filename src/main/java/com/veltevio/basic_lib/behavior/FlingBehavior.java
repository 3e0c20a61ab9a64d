/*
 * Corrects the fling direction for an AppBarLayout. It uses the direction of the most recent
 * nested pre-scroll. onNestedPreScroll records whether the last scroll went down, and each nested
 * fling is sent through handleNestedFling. That method flips the velocity sign when it disagrees
 * with the recorded direction, then recomputes the consumed flag for upward flings on a
 * RecyclerView.
 */
package com.veltevio.basic_lib.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBarLayout的fling处理：按最近一次滚动的方向修正fling速度
 */
public class FlingBehavior extends AppBarLayout.Behavior {
    public FlingBehavior() {
        super();
    }


    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        return this.handleNestedFling(coordinatorLayout, (AppBarLayout)child, target, velocityX, velocityY, consumed);
    }

    public boolean handleNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, float velocityX, float velocityY, boolean consumed) {
        // Makes the velocity sign match the recorded direction. For example, velocityY 1200 after
        // a pre-scroll with dy -5 (scrollingDown false) becomes -1200.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY *= -1;
        }

        // The consumed flag passed to the base class is true only when the first attached child
        // sits past adapter position 3. For example, position 5 gives true and position 2 gives
        // false.
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView rv = (RecyclerView) target;
            final View firstChild = rv.getChildAt(0);
            final int childAdapterPosition = rv.getChildAdapterPosition(firstChild);
            consumed = childAdapterPosition > 3;
        }
        return super.onNestedFling(coordinatorLayout, appBarLayout, target, velocityX, velocityY, consumed);
    }

    /**
     * Holds the direction of the last pre-scroll. It starts false, so a positive fling that
     * arrives before any pre-scroll is flipped to negative.
     */
    private boolean scrollingDown;
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // A dy of 0 counts as not scrolling down.
        scrollingDown = dy > 0;
    }

}
