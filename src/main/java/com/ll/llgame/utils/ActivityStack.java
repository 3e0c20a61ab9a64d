/*
 * Keeps one process-wide list of activities in the order they were added, and treats the last
 * entry as the top of the stack. Callers register and unregister activities with add and remove.
 * The query and finish helpers then scan that list and skip entries that are already finishing.
 */
package com.ll.llgame.utils;

import android.app.Activity;

import com.ll.llgame.module.game_detail.view.activity.BaseGameDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    /**
     * Insertion order is the stack order, newest last, and addActivity checks contains first so no
     * duplicates are stored.
     */
    private static List<Activity> activities = new ArrayList<>();

    /**
     * Returns the shared list itself, so any change a caller makes alters the stack everyone sees.
     */
    public static List<Activity> getActivities() {
        return activities;
    }

    public static boolean hasActivities() {
        return !activities.isEmpty();
    }

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    // 关闭位于最上层游戏详情页之上的所有页面
    public static void finishOthersExceptGameDetail(boolean needRefresh) {
        boolean hasGameDetative = false;
        for (Activity activity : activities) {
            if (activity instanceof BaseGameDetailActivity && !activity.isFinishing()) {
                hasGameDetative = true;
                break;
            }
        }

        // With no live detail page the loop below would finish every activity, so the method
        // returns early.
        if (!hasGameDetative) {
            return;
        }

        // Walks from the newest entry down and finishes each non-detail activity until it reaches
        // the topmost detail page, then stops so pages beneath it survive. Example: [Main, Detail,
        // Web, Login] finishes Login and Web, then refreshes Detail if needRefresh is true.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!(activities.get(i) instanceof BaseGameDetailActivity)) {
                if (!activities.get(i).isFinishing()) {
                    activities.get(i).finish();
                }
            } else {
                if (!activities.get(i).isFinishing() && needRefresh) {
                    ((BaseGameDetailActivity) activities.get(i)).refreshBottomView();
                }

                break;
            }
        }
    }

    public static boolean hasGameDetailActivity() {
        boolean hasGameDetailActivity = false;
        for (Activity activity : activities) {
            if (activity instanceof BaseGameDetailActivity && !activity.isFinishing()) {
                hasGameDetailActivity = true;
                break;
            }
        }

        return hasGameDetailActivity;
    }


    /**
     * Gives the newest activity that is not finishing, or null when the list is empty or every
     * entry is finishing.
     */
    public static Activity getTopActivity() {
        Activity topActivity = null;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                topActivity = activities.get(i);
                break;
            }
        }
        return topActivity;
    }

}
