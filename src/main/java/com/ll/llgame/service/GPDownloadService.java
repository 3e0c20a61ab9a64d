/*
 * Keeps the download notifications in step with the number of downloading tasks. A start intent
 * registers the service with GPDownloadNotifyManager and the dispatcher. After that, each task
 * change picks a multi-task summary, a single-task progress view fed by result callbacks, or
 * shutdown. A stop intent whose born flag is false detaches everything and ends the service.
 */
package com.ll.llgame.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ll.llgame.download.api.DownloadListener;
import com.ll.llgame.download.api.DownloadResultListener;
import com.ll.llgame.download.convert.DownloadEvents;
import com.ll.llgame.core.download.manager.DownloadDispatcher;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.data.download.event.DownloadEvent;
import com.garrofen.utils.log.Logger;

/**
 * 专门用来显示通知栏的Service
 */

public class GPDownloadService extends Service implements DownloadListener,
        DownloadResultListener{
    /**
     * The downloading count seen at the last handled change; starting at -1 means the first event
     * is always handled.
     */
    private int mLastState = -1;

    private String mTaskId = "";


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            boolean isBorn = true;

            try {
                // If reading the extra throws, the intent is treated as a stop request.
                isBorn = intent.getBooleanExtra("DOWNLOAD_NOTIFICATION_IS_BORN", true);
            } catch (RuntimeException e) {
                e.printStackTrace();
                isBorn = false;
            }

            if (!isBorn) {
                // Removes the foreground notification first. The listeners are then removed and
                // the notify manager's service is cleared, so later calls there skip
                // startForeground.
                stopForeground(true);

                try{
                    stopSelf();
                }catch (Exception e){
                    Logger.logException("GPDownloadService", e);
                }

                GPDownloadNotifyManager.getInstance().dismissDownloadingNotification();
                DownloadDispatcher.getInstance().removeListener(this);
                DownloadDispatcher.getInstance().removeResultListener((DownloadResultListener) this);
                GPDownloadNotifyManager.getInstance().setService(null);
            } else {
                // The task id that updateNotification passes on to time-stamp the multi-task
                // notification.
                mTaskId = intent.getStringExtra("DOWNLOAD_NOTIFICATION_TASK_ID");
                GPDownloadNotifyManager.getInstance().setService(this);
                DownloadDispatcher.getInstance().addListener((DownloadListener) this);

                // A synthesized state-7 event for the requested task runs the normal update path
                // at once.
                onTaskChanged(DownloadEvents.toEvent(7, DownloadManager.getInstance(),
                        DownloadManager.getInstance().getTask(mTaskId)));
            }
        }


        // With START_NOT_STICKY the system does not recreate the service after a kill until
        // another start intent arrives.
        return START_NOT_STICKY;
    }


    @Override
    public void onTaskChanged(DownloadEvent event) {
        // Events that leave the downloading count unchanged are ignored, including states 1 and 6,
        // so those notifications are only posted when the count moves.
        if (mLastState == DownloadManager.getInstance().getDownloadingCount()) {
            return;
        }

        if (event.getBatchEvent() == null) return;

        // The count is stored only after the null check, so an event with no batch event does not
        // use up a count change.
        mLastState = DownloadManager.getInstance().getDownloadingCount();

        if (event.getState() == 7 ||
                event.getState() == 4 ||
                event.getState() == 3
                ) {
            // State 3 drops the cached info for the key, while states 7 and 4 preload it for later
            // titles.
            if (event.getState() == 3) {
                GPDownloadNotifyManager.getInstance().removeDownloadInfo(event.getBatchEvent().getKey());
            } else {
                GPDownloadNotifyManager.getInstance().getDownloadInfo(event.getBatchEvent().getKey());
            }

            updateNotification();
            return;
        }

        if (event.getState() == 1) {
            GPDownloadNotifyManager.getInstance().showStopNotification(event.getBatchEvent());

            updateNotification();
        } else if (event.getState() == 6) {
            GPDownloadNotifyManager.getInstance().showFinishNotification(event.getBatchEvent());

            updateNotification();
        }
    }

    /**
     * 任务变化时 更新通知
     */
    private void updateNotification() {
        if (DownloadManager.getInstance().getDownloadingCount() > 1) {
            GPDownloadNotifyManager.getInstance().showDownloadingNotification(DownloadManager.getInstance(),
                    mTaskId);
        } else if (DownloadManager.getInstance().getDownloadingCount() == 1) {
            DownloadTask downloadTask = DownloadManager.getInstance().getDownloadingTask();

            if (downloadTask != null) {
                // The old result listener is removed first, so result callbacks follow only the
                // single remaining task's key.
                DownloadDispatcher.getInstance().removeResultListener((DownloadResultListener) this);
                DownloadDispatcher.getInstance().addResultListener(downloadTask.getTaskInfo().getKey(), this);

                DownloadBatchEvent event = DownloadEvents.fromTask(DownloadManager.getInstance().getTask
                        (downloadTask.getTaskInfo().getKey()));

                GPDownloadNotifyManager.getInstance().refreshDownloadingNotification(event, true);
                onResult(event);
            }
        } else {
            // With nothing downloading, the service sends itself the stop intent rather than
            // stopping directly.
            stopDownloadNotification(this);
        }
    }

    @Override
    public void onResult(DownloadBatchEvent event) {
        // Progress callbacks update the notification only while exactly one task is downloading,
        // and the notify manager further limits them to one update every 2000 ms.
        if (DownloadManager.getInstance().getDownloadingCount() == 1) {
            GPDownloadNotifyManager.getInstance().refreshDownloadingNotification(event, false);
        }
    }

    public static void stopDownloadNotification(Context context) {
        Intent stopIntent = new Intent(context, GPDownloadService.class);
        // A false born flag selects the teardown branch in onStartCommand.
        stopIntent.putExtra("DOWNLOAD_NOTIFICATION_IS_BORN", false);

        try {
            context.startService(stopIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void startDownloadNotification(Context context, String taskId) {
        //显示下载中的通知
        Intent startIntent = new Intent(context, GPDownloadService.class);
        startIntent.putExtra("DOWNLOAD_NOTIFICATION_IS_BORN", true);
        startIntent.putExtra("DOWNLOAD_NOTIFICATION_TASK_ID", taskId);

        try {
            context.startService(startIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
