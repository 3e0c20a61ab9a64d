/*
 * Stops downloads when the network drops or switches to the case logged as mobile data, remembers
 * them, and resumes them when WiFi comes back. It listens to two sources: task changes from the
 * download registry through onTaskChanged, and network counts from EventBus through
 * onNetworkChangeEvent. Both feed the same three lists. stoppedTaskKeys decides whether the
 * confirm dialog appears. stoppedTasks and stoppedTaskIds hold the batch events to resume on WiFi,
 * and each entry is also saved in FavoriteUtils under a prefixed key. init must run before any
 * event arrives, because the lists are only created there.
 */
package com.ll.llgame.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.ll.llgame.R;
import com.ll.llgame.download.api.DownloadListener;
import com.ll.llgame.download.api.DownloadServices;
import com.ll.llgame.download.convert.DownloadEvents;
import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.data.download.event.DownloadEvent;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.data.helper.NetworkStateMonitor;
import com.ll.llgame.model.GPGameDownloadInfo;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.service.GPDownloadNotifyManager;
import com.ll.llgame.utils.DownloadHelper;
import com.ll.llgame.view.activity.DialogActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.storage.FavoriteUtils;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadControlNetworkMonitor implements DownloadListener {

    /**
     * Last network case handled, 1, 2 or 3; cases 1 and 3 compare it with 2 to decide whether they
     * follow a WiFi period.
     */
    private int networkState;
    /**
     * Keys shown to the user through the mobile-data dialog; it is cleared on WiFi, by either
     * dialog button, or by the 5-second timer, while stoppedTasks may keep its entries.
     */
    private ArrayList<String> stoppedTaskKeys;
    /**
     * Static and paired with stoppedTaskIds by index: stoppedTaskIds holds the keys used for the
     * duplicate check, and stoppedTasks holds the events that are sorted and resumed.
     */
    private static ArrayList<DownloadBatchEvent> stoppedTasks;
    private static ArrayList<String> stoppedTaskIds;
    /**
     * Set when the network drops while on WiFi; a later WiFi or mobile case clears it, and the
     * timer thread only acts if it is still set.
     */
    private boolean autoStopped = false;
    /**
     * Static guard so that at most one dialog is open; the dialog buttons and the WiFi case reset
     * it.
     */
    public static boolean dialogShowing = false;

    /**
     * Registering here lets onNetworkChangeEvent receive CountHolder posts, even before init has
     * created the lists.
     */
    public DownloadControlNetworkMonitor() {
        EventBus.getDefault().register(this);
    }

    /**
     * Replaces the static lists with empty ones, so any records held from an earlier instance are
     * dropped from memory; persisted FavoriteUtils entries stay.
     */
    public void init(int networkState) {
        this.networkState = networkState;
        DownloadServices.getRegistry().addListener(this);
        stoppedTaskKeys = new ArrayList<>();
        stoppedTasks = new ArrayList<>();
        stoppedTaskIds = new ArrayList<>();
    }

    // 监听到下载任务因断网失败，将其记录下来，用于重连后自动开启任务。
    @Override
    public void onTaskChanged(DownloadEvent event) {
        // Records the task only when the event state, the batch error code and the currently
        // queried network type all equal 1; the type is read at the moment the event arrives.
        if (event.getState() == 1 && event.getBatchEvent().getErrorCode() == 1 && NetworkStateMonitor.queryNetworkType(AppContext.getContext()) == 1) {
            Logger.d("DownloadControlNetworkMonitor", "因为断网问题停止了下载：" + 1 + ", " + GPGameDownloadInfo.initSoftDataFromFile(event.getBatchEvent().getKey()).mTitleName);
            GPDownloadNotifyManager.getInstance().setWifiAutoStart(true);
            GPDownloadNotifyManager.getInstance().updateStopNotification();
            // The two checks are separate because stoppedTaskKeys may have been cleared while
            // stoppedTaskIds still holds the key; the key can then return for the dialog without
            // adding a duplicate batch event.
            if (!stoppedTaskKeys.contains(event.getBatchEvent().getKey())) {
                stoppedTaskKeys.add(event.getBatchEvent().getKey());
            }
            if (!stoppedTaskIds.contains(event.getBatchEvent().getKey())) {
                stoppedTasks.add(event.getBatchEvent());
                stoppedTaskIds.add(event.getBatchEvent().getKey());
                FavoriteUtils.save("KEY_WIFI_STOP_TASK_PRE_" + event.getBatchEvent().getKey(), event.getBatchEvent().getKey());
            }
        }
    }

    /**
     * Restarts every key in stoppedTaskKeys and removes the saved entry of the stoppedTasks
     * element at the same index; the catch covers stoppedTaskKeys holding more entries than
     * stoppedTasks.
     */
    private void resumeStoppedTasks() {
        GPDownloadNotifyManager.getInstance().setWifiAutoStart(false);
        for (int i = 0; i < stoppedTaskKeys.size(); i++) {
            DownloadHelper.restartDownload(stoppedTaskKeys.get(i), false);
            try {
                FavoriteUtils.remove("KEY_WIFI_STOP_TASK_PRE_" + stoppedTasks.get(i).getKey());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        // stoppedTaskKeys is not cleared here; the positive button clears it right after.
        stoppedTasks.clear();
        stoppedTaskIds.clear();
    }

    /**
     * Builds a non-cancelable dialog so that only the two buttons close it; both buttons cast
     * their Context to Activity and finish it.
     */
    private void showNoWifiDialog() {

        if (dialogShowing) {
            return;
        }

        dialogShowing = true;

        CommonDialog dialog = new CommonDialog();
        Context context = AppContext.getContext();
        dialog.cancelable = false;
        dialog.content = context.getString(R.string.gp_game_download_download_no_wifi_confirm);
        dialog.positiveText = context.getString(R.string.continuation);
        dialog.negativeText = context.getString(R.string.cancel);
        dialog.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context c) {
                // On continue, the recorded tasks restart over mobile data and their saved entries
                // are removed.
                resumeStoppedTasks();
                ((Activity) c).finish();
                stoppedTaskKeys.clear();
                dialogShowing = false;
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context c) {
                ((Activity) c).finish();
                // On cancel, only the keys are dropped; stoppedTasks keeps its events, so the next
                // WiFi case still resumes those tasks.
                stoppedTaskKeys.clear();
                dialogShowing = false;
            }
        };
        DialogHelper.showDialog(dialog);
    }

    /**
     * Case 1 is logged as no network, case 2 as WiFi and case 3 as switching to mobile data.
     */
    private void onNetworkStateChanged(int count) {
        switch (count) {
            case 1:
                Logger.d("DownloadControlNetworkMonitor", "无网络了，停止所有的下载任务，主动停止");
                // Loops over a copy, so changes to the manager's list while tasks are handled do
                // not affect the iteration.
                for (DownloadTask task : new ArrayList<>(DownloadManager.getInstance().getTasks())) {
                    if (task.getState() == 2 || task.getState() == 4) {
                        Logger.d("DownloadControlNetworkMonitor", "断网主动停止的任务：" + GPGameDownloadInfo.initSoftDataFromFile(task.getTaskInfo().getKey()).mTitleName);
                        // Runs for tasks in state 2 or 4; the log above describes this as stopping
                        // the task, which is then recorded in the same way as onTaskChanged.
                        DownloadHelper.resumeDownloadDefault(task.getTaskInfo().getKey(), false);
                        GPDownloadNotifyManager.getInstance().setWifiAutoStart(true);
                        GPDownloadNotifyManager.getInstance().updateStopNotification();
                        if (!stoppedTaskKeys.contains(task.getTaskInfo().getKey())) {
                            stoppedTaskKeys.add(task.getTaskInfo().getKey());
                        }
                        if (!stoppedTaskIds.contains(task.getTaskInfo().getKey())) {
                            stoppedTasks.add(DownloadEvents.fromTask(task));
                            stoppedTaskIds.add(task.getTaskInfo().getKey());
                            FavoriteUtils.save("KEY_WIFI_STOP_TASK_PRE_" + task.getTaskInfo().getKey(), task.getTaskInfo().getKey());
                        }
                    }
                }
                // Only a drop straight from WiFi opens the 5-second window. For example, WiFi to
                // no network to mobile within 3 s skips the stop loop in case 3, but the dialog
                // appears because the keys remain. After 6 s the keys are cleared, networkState
                // becomes 1 and no dialog appears, while stoppedTasks still waits for WiFi.
                if (networkState == 2) {
                    // 5秒内没有重新连上WIFI，则清空停止记录
                    autoStopped = true;
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (autoStopped) {
                                stoppedTaskKeys.clear();
                                autoStopped = false;
                                networkState = 1;
                            }
                        }
                    }.start();
                }
                break;

            case 2:

				Logger.d("DownloadControlNetworkMonitor", "WIFI状态下");
                // Clearing autoStopped makes a pending timer thread do nothing when it wakes.
                autoStopped = false;
                networkState = 2;
                stoppedTaskKeys.clear();
                GPDownloadNotifyManager.getInstance().setWifiAutoStart(false);

				// 按优先级排序后依次延时恢复被停止的任务
				Collections.sort(stoppedTasks, new SoftInfoComparator());
				// After sorting by ascending priority, each resume is delayed by its index times
				// 400 ms, so the third task starts after 800 ms.
				for (int i = 0; i < stoppedTasks.size(); i++) {
					FavoriteUtils.remove("KEY_WIFI_STOP_TASK_PRE_" + stoppedTasks.get(i).getKey());
					DownloadHelper.resumeDownloadDelayed(stoppedTasks.get(i).getKey(), false, i * 400);
				}

                // WiFi makes the mobile-data question moot, so an open dialog's activity is closed
                // and the guard is reset.
                if (dialogShowing && DialogActivity.instance != null) {
                    DialogActivity.instance.finish();
                    dialogShowing = false;
                }
                stoppedTasks.clear();
                stoppedTaskIds.clear();
                break;
            case 3:

                Logger.d("DownloadControlNetworkMonitor", "切换成数据网络了，停止所有的下载任务，并且弹出对话框");

                // Tasks are stopped here only when coming directly from WiFi; after a drop inside
                // the 5-second window they were already stopped by case 1.
                if (networkState == 2 && !autoStopped) {

                    for (DownloadTask task : new ArrayList<>(DownloadManager.getInstance().getTasks())) {

                        if (task.getState() == 2 || task.getState() == 4) {

                            Logger.d("DownloadControlNetworkMonitor", "切换成数据网络主动停止的任务：" + GPGameDownloadInfo.initSoftDataFromFile(task.getTaskInfo().getKey()).mTitleName);

                            DownloadHelper.resumeDownloadDefault(task.getTaskInfo().getKey(), false);

                            GPDownloadNotifyManager.getInstance().setWifiAutoStart(true);
                            GPDownloadNotifyManager.getInstance().updateStopNotification();

                            if (!stoppedTaskKeys.contains(task.getTaskInfo().getKey())) {
                                stoppedTaskKeys.add(task.getTaskInfo().getKey());
                            }

                            if (!stoppedTaskIds.contains(task.getTaskInfo().getKey())) {
                                stoppedTasks.add(DownloadEvents.fromTask(task));
                                stoppedTaskIds.add(task.getTaskInfo().getKey());
                                FavoriteUtils.save("KEY_WIFI_STOP_TASK_PRE_" + task.getTaskInfo().getKey(), task.getTaskInfo().getKey());
                            }
                        }
                    }
                }

                networkState = 3;
                autoStopped = false;

                // The dialog opens only when keys are recorded; for example, two running tasks
                // when leaving WiFi give two keys and one dialog.
                if (stoppedTaskKeys.size() != 0) {
                    showNoWifiDialog();
                }


                break;
        }
    }

    /**
     * Delivered on the main thread, so the dialog and the list changes happen there; null posts
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(CommonData.CountHolder countHolder) {
        if (countHolder == null) {
            return;
        }
        onNetworkStateChanged(countHolder.count);
    }

    /**
     * Orders download tasks by ascending progress; equal progress returns 1 rather than 0.
     */
    public static class DownloadTaskComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareProgress((DownloadTask) lhs, (DownloadTask) rhs);
        }

        public int compareProgress(DownloadTask t1, DownloadTask t2) {
            if (t1.getTaskInfo().getProgress() < t2.getTaskInfo().getProgress()) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Orders batch events by ascending priority value for the WiFi resume loop; equal priority
     * returns 1.
     */
    public static class SoftInfoComparator implements Comparator {

        @Override
        public int compare(Object left, Object right) {
            return comparePriority((DownloadBatchEvent) left, (DownloadBatchEvent) right);
        }

        public int comparePriority(DownloadBatchEvent s1, DownloadBatchEvent s2) {
            if (s1.getPriority() < s2.getPriority()) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
