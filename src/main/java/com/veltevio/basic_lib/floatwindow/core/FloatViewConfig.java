package com.veltevio.basic_lib.floatwindow.core;

/**
 * Settings of float views.
 */
public class FloatViewConfig {

    /**
     * Options every float view reads: whether a touch outside its content or the back key may
     * close it.
     */
    public static class FloatViewOptions {
        public boolean dismissOnOutsideTouch = true;
        public boolean cancelable = true;
    }
}
