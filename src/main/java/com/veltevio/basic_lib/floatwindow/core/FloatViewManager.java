/*
 * A lazily created singleton that records the float views it has added. show and dismiss keep that
 * list and the window manager in step and call each view's hooks in order. It also holds the
 * Module that FloatViewConfig's builders use to make views.
 */
package com.veltevio.basic_lib.floatwindow.core;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds float views to the window manager and removes them again.
 */
public class FloatViewManager {
    private static FloatViewManager instance;
    /**
     * Membership in this list, compared with equals, is what show and dismiss check.
     */
    private final List<FloatLifecycle> showing = new ArrayList<>();
    private Module module;

    /**
     * Makes the float views that the configs describe.
     */
    public interface Module {
        FloatLifecycle createDialog(Context context, FloatViewConfig.DialogConfig config);

        void startDownload(FloatViewConfig.DownloadConfig config);
    }

    /**
     * Synchronized so that two threads cannot create two instances on first use.
     */
    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    public void setModule(Module module) {
        this.module = module;
    }

    public Module getModule() {
        return module;
    }

    /**
     * The window service comes from the float view's own context, so the manager needs no context
     * of its own.
     */
    private static WindowManager windowManager(FloatLifecycle floatView) {
        return (WindowManager) floatView.getFloatViewBase().getContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * A view already showing is left as it is.
     */
    public void show(FloatLifecycle floatView) {
        if (showing.contains(floatView)) {
            return;
        }
        ViewGroup view = floatView.getFloatViewBase();
        // The owner is set before addView, so the view already knows its manager when it is
        // attached and onShow runs.
        floatView.setOwnedFloatViewManager(this);
        windowManager(floatView).addView(view, floatView.getWinLayoutParams());
        // The view is recorded only after addView returns, so if addView throws, it is not listed
        // and onShow is not called.
        showing.add(floatView);
        floatView.onShow();
    }

    /**
     * A view this manager does not show is ignored.
     */
    public void dismiss(FloatLifecycle floatView) {
        // remove returns false for a view that is not listed, so a second dismiss does nothing.
        if (!showing.remove(floatView)) {
            return;
        }
        windowManager(floatView).removeView(floatView.getFloatViewBase());
        floatView.onDismiss();
    }
}
