/*
 * Holds one shared instance and a static route to the application context, which getContext takes
 * from AppContext; clear wipes every key of the "app_state" preferences.
 */
package com.garrofen.utils;

import android.content.Context;

/**
 * App-wide state shared between the app's processes (the "app_state" preferences), and the
 * application context.
 */
public class AppStateHolder {
    private static final String PREFS_NAME = "app_state";
    private static final AppStateHolder instance = new AppStateHolder();

    public static AppStateHolder getInstance() {
        return instance;
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    /**
     * Written at once, so it holds even when the process is killed right after.
     */
    public void clear() {
        // commit blocks the calling thread until the file is written, unlike apply.
        getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
