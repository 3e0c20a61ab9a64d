/*
 * Finds the name of the running process: from the platform call on newer releases, otherwise by
 * matching this process's pid in the list of running app processes, falling back to the package
 * name.
 */
package com.garrofen.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

/**
 * Facts of the running process.
 */
public class ProcessUtils {

    /**
     * The current process's name; the package name when the system does not tell it.
     */
    public static String getProcessName() {
        String name = null;
        // Application.getProcessName is static and exists from API 28 on.
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        } else {
            ActivityManager manager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                // Every entry is compared with this pid; if several match, the last one's name is
                // kept.
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        // Both null and an empty name fall back, so a failed lookup on either path yields the
        // package name.
        return TextUtils.isEmpty(name) ? AppContext.getPackageName() : name;
    }
}
