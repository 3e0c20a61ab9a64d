/*
 * Holds one process-wide Application reference. getApplication returns null until setApplication
 * has been called.
 */
package com.ll.llgame.download.config;

import android.app.Application;

public class AppHolder {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppHolder.application = application;
    }


}
