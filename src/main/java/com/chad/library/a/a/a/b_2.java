/*
 * Implementations return the animators for one row's view; a_2 returns a single fade-in.
 */
package com.chad.library.a.a.a;

import android.animation.Animator;
import android.view.View;

/**
 * Entrance animation of a list row: the animators to run on the row's view.
 */
public interface b_2 {

    Animator[] a(View view);
}
