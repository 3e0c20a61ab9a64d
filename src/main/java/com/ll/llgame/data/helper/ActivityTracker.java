/*
 * Keeps the most recently set Activity in an eagerly created singleton through a weak reference,
 * so the tracker itself never keeps an Activity alive.
 */
package com.ll.llgame.data.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 跟踪当前的Activity
 */
public class ActivityTracker {

    private static ActivityTracker instance = new ActivityTracker();
    private WeakReference<Activity> activityRef;

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * 获得当前的Activity
     *
     * @return 当前的Activity
     */
    public Activity getCurrentActivity() {
        // Gives null both before any set call and after the referenced Activity has been garbage
        // collected.
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * 设置当前Activity
     *
     * @param activity 当前的Activity
     */
    public void setCurrentActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

}
