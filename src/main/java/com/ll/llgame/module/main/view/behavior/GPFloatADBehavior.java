/*
 * A CoordinatorLayout behavior for a floating ad view: it slides the view off the bottom edge when
 * the user scrolls content down and slides it back when they scroll up. Vertical nested scrolls
 * reach onNestedScroll, which picks animateOut or animateIn from the sign of dyConsumed and from
 * whether the child is still on screen. The animatingOut flag is shared with the animator
 * listener, so a hide already in progress is not started again. The behavior remembers the first
 * child it sees in animatedView. Calls made before that first nested scroll do nothing.
 */
package com.ll.llgame.module.main.view.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.log.Logger;

public class GPFloatADBehavior extends CoordinatorLayout.Behavior<View> {

  /**
   * A single static interpolator serves every instance, so all slides share the same easing curve.
   */
  private static final Interpolator interpolator = new FastOutSlowInInterpolator();

  private View animatedView;
  private boolean animatingOut = false;

  /**
   * Only used as scratch output for getGlobalVisibleRect, which overwrites it, so the screen size
   * it starts with is never read.
   */
  private Rect screenRect = new Rect(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

  public GPFloatADBehavior() {
  }

  public GPFloatADBehavior(Context context, AttributeSet attrs) {
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
    // Any scroll whose axes equal exactly SCROLL_AXIS_VERTICAL is accepted, and everything else
    // falls back to the default behavior's answer.
    return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL
            || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);

  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    // The first child to receive a nested scroll becomes the view that animateOut and animateIn
    // move, and later children never replace it.
    if (animatedView == null) {
      animatedView = child;
    }

    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

    // Hide the floating ad while scrolling down, bring it back when scrolling up
    if (dyConsumed > 0 && !animatingOut && child.getGlobalVisibleRect(screenRect)) {
      animateOut();

    } else if (dyConsumed < 0 && !child.getGlobalVisibleRect(screenRect)) {
      animateIn();
    }


  }

  /**
   * Moves the view down by its own height plus its bottom margin, so it clears the parent edge
   * entirely, e.g. a height of 120 px and a margin of 16 px give a translation of 136 px. It can
   * be called from outside, but only has an effect after a nested scroll has set animatedView.
   */
  public void animateOut() {
    if (animatedView == null) return;

    Logger.info("GPFloatADBehavior", "animateOut");
    ViewCompat.animate(animatedView).translationY((float) (animatedView.getHeight() + getBottomMargin(animatedView))).setInterpolator(interpolator).withLayer().setListener(new ViewPropertyAnimatorListener() {
      @Override
      public void onAnimationStart(View view) {
        // The flag is set here and cleared on both cancel and end, so onNestedScroll skips new
        // hide requests only while this animation is actually running.
        animatingOut = true;
      }

      @Override
      public void onAnimationCancel(View view) {
        animatingOut = false;
      }

      @Override
      public void onAnimationEnd(View view) {
        animatingOut = false;
        // Making the view INVISIBLE after it has moved off screen also stops it taking touches
        // while hidden.
        view.setVisibility(View.INVISIBLE);
      }
    }).start();
  }

  /**
   * The view is made visible before its translation animates back to 0, so the slide-in can be
   * seen.
   */
  public void animateIn() {
    if (animatedView == null) return;

    Logger.info("GPFloatADBehavior", "animateIn");

    animatedView.setVisibility(View.VISIBLE);
    // The listener is set to null so the hide listener from animateOut does not fire when this
    // animation ends and make the view INVISIBLE again.
    ViewCompat.animate(animatedView).translationY(0.0F).setInterpolator(interpolator).withLayer().setListener((ViewPropertyAnimatorListener) null).start();
  }

  /**
   * Gives the bottom margin only when the layout params carry margins, and 0 otherwise, so the
   * hide distance is never less than the view height.
   */
  private int getBottomMargin(View view) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params instanceof ViewGroup.MarginLayoutParams) {
      return ((ViewGroup.MarginLayoutParams) params).bottomMargin;
    }
    return 0;
  }
}
