/*
 * Reports the screen size in pixels and converts dp and sp values to pixels. Each size getter
 * first recomputes shared static fields from the default display. It then corrects them against
 * the display's supported modes and a fixed override for two models, so the results follow the
 * current orientation.
 */
package com.garrofen.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.garrofen.utils.log.Logger;

import java.util.Locale;

public class ScreenUtils {
    private static int screenWidth;
    private static int screenHeight;
    private static float density;

    public static int getScreenWidth() {
        refreshMetrics();
        return screenWidth;
    }

    public static int getScreenHeight() {
        refreshMetrics();
        return screenHeight;
    }

    /**
     * Needs AppContext to supply a context. Three passes run in order, and each can swap or
     * replace what the previous one stored.
     */
    private static void refreshMetrics() {
        DisplayMetrics tMetrics;
        //noinspection ResourceType
        WindowManager wmManager =
                (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        tMetrics = new DisplayMetrics();
        // getRealMetrics, added in API 17, includes areas such as the navigation bar; getMetrics
        // reports only the usable area.
        if (Build.VERSION.SDK_INT >= 17) {
            wmManager.getDefaultDisplay().getRealMetrics(tMetrics);
        } else {
            wmManager.getDefaultDisplay().getMetrics(tMetrics);
        }

        density = tMetrics.density;
        screenHeight = tMetrics.heightPixels;
        screenWidth = tMetrics.widthPixels;

        Logger.log("ScreenUtils", String.format(Locale.ENGLISH, "0, mScreenHeight=%d, "
                        + "mScreenWidth=%d",
                screenHeight, screenWidth));


        // Display.Mode exists from API 23. Devices matched by isSpecialLgDevice skip this pass and
        // keep the metrics values.
        if (Build.VERSION.SDK_INT >= 23) {
            // 判断是否为 LG 特殊设备
            if (!isSpecialLgDevice()) {
                Display.Mode[] tarray = wmManager.getDefaultDisplay().getSupportedModes();
                if (tarray != null) {
                    // Adopts the physical size of the first mode that shares a dimension, keeping
                    // the matched value on its axis; height is tested before width. Example:
                    // metrics 1080x2160 and mode 1080x2280 share the width, giving 1080x2280.
                    for (Display.Mode tmode : tarray) {
                        int tw = tmode.getPhysicalWidth();
                        int th = tmode.getPhysicalHeight();
                        boolean tover = false;

                        if (screenHeight == th) {
                            tover = true;
                            screenHeight = th;
                            screenWidth = tw;
                        } else if (screenHeight == tw) {
                            tover = true;
                            screenHeight = tw;
                            screenWidth = th;
                        } else if (screenWidth == th) {
                            tover = true;
                            screenHeight = tw;
                            screenWidth = th;
                        } else if (screenWidth == tw) {
                            tover = true;
                            screenHeight = th;
                            screenWidth = tw;
                        }

                        if (tover) {
                            break;
                        }
                    }
                }
            }
        }

        if (Build.MODEL.equals("SM-A9000") || Build.MODEL.equals("SM-C9000")) {
            int tmax = Math.max(screenHeight, screenWidth);
            int tmin = Math.min(screenHeight, screenWidth);

            // A 1440x810 reading becomes the same orientation at 1920x1080: wider than tall gives
            // 1920x1080, otherwise 1080x1920.
            if (tmax == 1440 && tmin == 810) {
                if (screenWidth > screenHeight) {
                    screenWidth = 1920;
                    screenHeight = 1080;
                } else {
                    screenWidth = 1080;
                    screenHeight = 1920;
                }
            }
        }
    }

    /**
     * Case-insensitive substring match, so longer model names containing either code also count;
     * an empty or null model gives false.
     */
    private static boolean isSpecialLgDevice() {
        boolean result = false;

        if (!TextUtils.isEmpty(Build.MODEL)) {
            result = Build.MODEL.toUpperCase().contains("LG-H961N");
            result = result || Build.MODEL.toUpperCase().contains("VS990");
        }

        return result;
    }

    /**
     * Uses the context's own display metrics, not the cached fields. A null context returns -1
     * instead of throwing.
     */
    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return -1;
        }

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adds 0.5 and then truncates, which rounds non-negative values: 10dp at density 2.625
        // gives 26.75, so 26. A null context yields (int)(-0.5), which is 0.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    /**
     * The 0.5 is already added here, so a cast to int rounds: 16dp at density 1.5 gives 24.5,
     * which casts to 24.
     */
    public static float dpToPx(Resources r, float dp) {
        return dp * r.getDisplayMetrics().density + 0.5f;
    }

    /**
     * scaledDensity follows the user's font-size setting, so an sp value can map to more pixels
     * than the same dp value.
     */
    public static float spToPx(Resources r, float sp) {
        return sp * r.getDisplayMetrics().scaledDensity;
    }
}
