/*
 * Returns one alpha animator from 0 to 1 and leaves duration and interpolator at ObjectAnimator's
 * defaults; starting it is left to the caller.
 */
package com.chad.library.a.a.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Default entrance animation: the row fades in from fully transparent.
 */
public class a_2 implements b_2 {

    @Override
    public Animator[] a(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
