/*
 * The contract FloatViewManager relies on. show calls setOwnedFloatViewManager, adds
 * getFloatViewBase to the window manager with getWinLayoutParams, then calls onShow; dismiss
 * removes the base view, then calls onDismiss.
 */
package com.veltevio.basic_lib.floatwindow.core;

import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A view that FloatViewManager shows in its own window.
 */
public interface FloatLifecycle {

    void createWindowParams();

    WindowManager.LayoutParams getWinLayoutParams();

    boolean isFullScreen();

    boolean isPersistent();

    ViewGroup getFloatViewBase();

    int getFloatViewTag();

    void setFloatViewTag(int floatViewTag);

    boolean isCancelable();

    void setOwnedFloatViewManager(FloatViewManager floatViewManager);

    void onShow();

    void onFocusChanged(boolean hasFocus);

    void onDismiss();
}
