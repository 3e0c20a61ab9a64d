/*
 * Started service that acts on the ACTION_CLEAR_MEMORY action. It walks the running app processes
 * and picks those ranked less important than a service that are not this app's own. For each one
 * it asks the system to kill the background processes of every package in it, counts it, and shows
 * the count in a toast. Every start, with or without that action, ends with stopSelf and
 * START_NOT_STICKY, so the service does not stay running.
 */
package com.veltevio.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garrofen.utils.ToastUtil;

/**
 * The pretender's background work. "ACTION_CLEAR_MEMORY" (game accelerate) ends the background
 * processes of other apps and tells how many were ended.
 */
public class CoreService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "ACTION_CLEAR_MEMORY".equals(intent.getAction())) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            int count = 0;
            if (am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                    // A larger importance value means a less important process, so this test picks
                    // processes ranked below the service level. This app's own process is skipped
                    // by comparing its name with the package name.
                    if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                            && !process.processName.equals(getPackageName())) {
                        for (String pkg : process.pkgList) {
                            am.killBackgroundProcesses(pkg);
                        }
                        // The count goes up once per process, not once per package, so a process
                        // that lists two packages adds 1.
                        count++;
                    }
                }
            }
            ToastUtil.showToast(this, "已清理" + count + "个后台进程");
        }
        // stopSelf(startId) stops the service only if no later start has arrived, so overlapping
        // starts do not cut each other short.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
