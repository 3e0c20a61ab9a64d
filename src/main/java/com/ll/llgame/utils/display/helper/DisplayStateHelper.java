/*
 * Copies a single fullscreen check of an activity into a DisplayState and keeps nothing, so a
 * later change to the window is missed unless register runs again.
 */
package com.ll.llgame.utils.display.helper;

import android.app.Activity;

import com.ll.llgame.utils.display.DisplayState;
import com.ll.llgame.utils.display.fullscreen.FullscreenUtils;

/**
 * Tells a DisplayState whether the activity's window is shown fullscreen.
 */
public class DisplayStateHelper {

    public static void register(Activity activity, DisplayState state) {
        state.setFullscreen(FullscreenUtils.isFullscreen(activity));
    }
}
