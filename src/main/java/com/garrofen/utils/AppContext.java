/*
 * setApplication stores the application and registers lifecycle callbacks that keep a list of live
 * activities, oldest first. An activity moves to the end when created or resumed and leaves the
 * list on destroy. getCurrentContext scans that list from the end. Every list access is
 * synchronized on the list itself. The five plain getters return the application, which is null
 * until setApplication runs.
 */
package com.garrofen.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application set at start-up and follows the app's activities, so code without a
 * Context of its own can reach the application or the activity in front.
 */
public class AppContext {
    /**
     * Set together with application, but the getters return the application field, so assigning
     * this field elsewhere does not change what they return.
     */
    public static Context context;
    private static Application application;
    private static final List<Activity> activities = new ArrayList<>();

    public static void setApplication(Application app) {
        application = app;
        context = app;
        synchronized (activities) {
            // Starts the list empty on each call.
            activities.clear();
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToFront(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming moves an activity to the end: with [A, B], returning to A gives [B, A].
                moveToFront(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    // Destroyed activities leave the list, so it never keeps them.
                    activities.remove(activity);
                }
            }
        });
    }

    private static void moveToFront(Activity activity) {
        synchronized (activities) {
            // Removing first keeps each activity in the list only once, at its newest place.
            activities.remove(activity);
            activities.add(activity);
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context get() {
        return application;
    }

    public static Context getInstance() {
        return application;
    }

    /**
     * The activity last created or resumed that is not finishing, else the application.
     */
    public static Context getCurrentContext() {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                // Finishing activities are skipped: with [A, B] while B finishes, A is returned.
                if (!activities.get(i).isFinishing()) {
                    return activities.get(i);
                }
            }
        }
        // Reached when the list is empty or every activity is finishing; before setApplication
        // this returns null.
        return application;
    }

    public static Context getTopContext() {
        return getCurrentContext();
    }

    public static String getPackageName() {
        // Needs setApplication to have run, since application is read directly.
        return application.getPackageName();
    }

    public static Resources getResources() {
        return application.getResources();
    }

    /**
     * versionName of the app that context belongs to, "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info; "" is returned in that case.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
