/*
 * Reports whether an activity's window has the fullscreen layout flag set, by masking the flags in
 * its window attributes.
 */
package com.ll.llgame.utils.display.fullscreen;

import android.app.Activity;
import android.view.WindowManager;

public class FullscreenUtils {
    public static boolean isFullscreen(Activity activity){
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;// 全屏显示
    }
}
