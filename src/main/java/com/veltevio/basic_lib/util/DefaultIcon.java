/*
 * Gives the library's default icon as a Drawable, or as its resource id. The Drawable is loaded
 * through the application's resources.
 */
package com.veltevio.basic_lib.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.veltevio.basic_lib.R;
import com.garrofen.utils.AppContext;

public class DefaultIcon {
    private static int iconId;

    public static Drawable getDefaultIconDrawable() {
        
        Resources resources = AppContext.getApplication().getResources();
        // Builds a new Drawable from the resource on each call.
        Drawable drawable = resources.getDrawable(R.drawable.default_icon);
        return drawable;
    }

    public static int getDefaultIconId() {
        
        return R.drawable.default_icon;
    }

}
