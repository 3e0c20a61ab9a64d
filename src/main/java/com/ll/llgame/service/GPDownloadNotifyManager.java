/*
 * Keeps the app's download notifications in the status bar. Active downloads get an ongoing
 * foreground notification under id 1992, tasks in state 1 get a stop notification under id 1991,
 * and each finished file gets its own notification whose id comes from that file's size. The
 * manager is a lazily built singleton: the constructor registers the channel on API 26+, prepares
 * the two reusable builders and seeds the finish-id map from existing tasks. Foreground updates
 * need a Service passed in through setService. Titles come from GPGameDownloadInfo objects cached
 * per download key, and every click is routed back through NotificationClickReceiver with a type
 * extra of 1, 2 or 3.
 */
package com.ll.llgame.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ll.llgame.R;
import com.ll.llgame.download.convert.DownloadEvents;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.install.InstallManager;
import com.ll.llgame.model.GPGameDownloadInfo;
import com.ll.llgame.view.activity.DownloadMainActivity;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.FileSizeUtils;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.common.FileSizeUtil;
import com.garrofen.utils.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 显示下载中通知的管理类
 */

public class GPDownloadNotifyManager {
    private static final String TAG = "GPDownloadNotifyManager";
    /**
     * The same channel id is applied to all three notification kinds on API 26 and above, so they
     * share its low importance, no sound and no vibration.
     */
    private static final String DOWNLOAD_NOTIFICATION_CHANNEL =
            "DOWNLOAD_NOTIFICATION_CHANNEL";

    private static GPDownloadNotifyManager sInstance = null;

    private Context mContext = null;
    private Service mService = null;
    private NotificationManager mNotificationManager = null;

    /**
     * 下载中通知的Builder
     */
    private NotificationCompat.Builder mDownloadingBuilder = null;

    /**
     * 暂停通知的Builder
     */
    private NotificationCompat.Builder mStopBuilder = null;

    /**
     * Wall-clock time of the last progress update actually posted by
     * refreshDownloadingNotification; updates arriving within 2000 ms of it are dropped.
     */
    private long mLastRefreshTime = 0;

    /**
     * Maps a download key to info loaded from file. getDownloadInfo fills it lazily and
     * removeDownloadInfo empties it per key, so a title is read from disk at most once until it is
     * removed.
     */
    private HashMap<String, GPGameDownloadInfo> mDownloadInfoCache;

    /**
     * 完成通知的id列表
     */
    private HashMap<String, Integer> mFinishNotifyIds;

    /**
     * wifi自动下载标志
     */
    private boolean mWifiAutoStart = false;


    private GPDownloadNotifyManager() {
        mContext = AppContext.getContext();
        mDownloadInfoCache = new HashMap<>();
        mFinishNotifyIds = new HashMap<>();
        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; the builders set the channel id under the same check,
        // so older devices use the plain builders.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel1 = new NotificationChannel(DOWNLOAD_NOTIFICATION_CHANNEL, "download_notification_title", NotificationManager.IMPORTANCE_LOW);
            mChannel1.setDescription("download_notification_desc");
            mChannel1.setSound(null, null);
            mChannel1.enableVibration(false);
            mChannel1.enableLights(true);
            mNotificationManager.createNotificationChannel(mChannel1);
        }

        initDownloadingNotification();

        initStopNotification();

        // Must run after the map above is created. It fills mFinishNotifyIds from the tasks
        // DownloadManager already holds, so finish notifications for those tasks can still be
        // cancelled by key.
        loadFinishNotificationIds();


    }

    /**
     * The null check outside the lock skips synchronisation once the instance exists; the second
     * check inside keeps two threads that both saw null from each building a manager.
     */
    public static GPDownloadNotifyManager getInstance() {
        if (sInstance == null) {
            synchronized (GPDownloadNotifyManager.class) {
                if (sInstance == null) {
                    sInstance = new GPDownloadNotifyManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Passing null detaches the manager; showDownloadingNotification and
     * refreshDownloadingNotification then do nothing until a service is set again.
     */
    public void setService(Service service) {
        mService = service;
    }

    private void initDownloadingNotification() {
        mDownloadingBuilder = new NotificationCompat.Builder(mContext)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.ic_stat_ic_notication_logo)
                .setAutoCancel(false)
                .setOngoing(true);

        if (Build.VERSION.SDK_INT >= 26) {
            mDownloadingBuilder.setChannelId(DOWNLOAD_NOTIFICATION_CHANNEL);
        }

        // If the launcher drawable fails to load or cast, only the large icon is left unset; the
        // rest of the builder stays usable.
        try {
            BitmapDrawable bitmapDrawable =
                    (BitmapDrawable) (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
            mDownloadingBuilder.setLargeIcon(bitmapDrawable.getBitmap());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //点击通知时交给NotificationClickReceiver处理
        Intent onclickIntent = new Intent(mContext, NotificationClickReceiver.class);
        // Type 1 tells NotificationClickReceiver the click came from the downloading notification;
        // the receiver handles it exactly like type 2 and opens the download list.
        onclickIntent.putExtra("INTENT_KEY_CLICK_NOTIFY_TYPE", 1);

        if (Build.VERSION.SDK_INT >= 19) {
            onclickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Request code 1992 matches the notification id. FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent with the same code, so only the latest one stays valid.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(mContext, 1992,
                        onclickIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        mDownloadingBuilder.setContentIntent(pendingIntent);
    }

    private void initStopNotification() {
        mStopBuilder = new NotificationCompat.Builder(mContext)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.ic_stat_ic_notication_logo)
                .setAutoCancel(false)
                .setContentText(mContext.getResources().getString(R.string.gp_game_notification_click_to_check))
                .setContentTitle(mContext.getResources().getString(R.string.app_name))
                .setOngoing(false)
                .setLargeIcon(((BitmapDrawable) (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());

        if (Build.VERSION.SDK_INT >= 26) {
            mStopBuilder.setChannelId(DOWNLOAD_NOTIFICATION_CHANNEL);
        }

        //点击通知时交给NotificationClickReceiver处理
        Intent onclickIntent = new Intent(mContext, NotificationClickReceiver.class);
        // Type 2 marks a click on the stop notification; request code 1991 below keeps its
        // PendingIntent apart from the downloading one.
        onclickIntent.putExtra("INTENT_KEY_CLICK_NOTIFY_TYPE", 2);

        if (Build.VERSION.SDK_INT >= 19) {
            onclickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(mContext, 1991,
                        onclickIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        mStopBuilder.setContentIntent(pendingIntent);
    }

    /**
     * Rebuilds the same size-derived ids that showFinishNotification assigns, so each existing
     * task key maps to the id its finish notification would have.
     */
    private void loadFinishNotificationIds() {
        DownloadManager dm = DownloadManager.getInstance();

        for (int i = 0; i < dm.getTasks().size(); i++) {
            DownloadTask task = dm.getTasks().get(i);
            long length = 0;

            try {
                // On an IOException the length stays 0, so that task's id becomes 0.
                length = FileSizeUtil.getFileSize(task.getTaskInfo().getKey());
            } catch (IOException e) {
                e.printStackTrace();
            }

            //根据文件大小缩短一下，以使得保证id不会越界
            while (length > Integer.MAX_VALUE) {
                // Dividing by 10 until the value fits an int keeps the cast below within range;
                // for example 5,000,000,000 becomes 500,000,000.
                length = length / 10;
            }

            mFinishNotifyIds.put(task.getTaskInfo().getKey(), (int) length);
        }
    }

    /**
     * 取消显示下载中的通知栏
     */
    public void dismissDownloadingNotification() {
        Logger.log(TAG, "dismissDownloadingNotification");

        // Cancels only the notification under id 1992; the service's stopForeground ends the
        // foreground state itself.
        mNotificationManager.cancel(1992);
    }

    /**
     * 显示下载中
     *
     * @param dm         DownloadManager
     * @param downloadId 需要下载的id
     */
    public void showDownloadingNotification(DownloadManager dm, String downloadId) {
        Logger.log(TAG, "showDownloadingNotification:" + dm.getDownloadingCount());

        // Without a service there is nothing to call startForeground on, so the summary is not
        // shown at all.
        if (mService == null) {
            return;
        }

        ArrayList<DownloadTask> list = DownloadManager.getInstance().getTasks();

        long when = 0;

        // The timestamp is the given task's creation time. If that id is unknown, it falls back to
        // the last task in the list, so the list must not be empty in that case.
        if (DownloadManager.getInstance().getTask(downloadId) != null) {
            when = DownloadManager.getInstance().getTask(downloadId).getTaskInfo().getCreateTime();
        } else {
            when = list.get(list.size() - 1).getTaskInfo().getCreateTime();
        }

        mDownloadingBuilder.setWhen(when);

        // The title is the current downloading count followed by a resource suffix, and the body
        // is a fixed list prompt.
        String size = DownloadManager.getInstance().getDownloadingCount() + mContext.getResources().getString(R.string.gp_game_notification_download_size);
        mDownloadingBuilder.setContentTitle((CharSequence) size);

        String title = mContext.getResources().getString(R.string.gp_game_notification_download_list);

        mDownloadingBuilder.setContentText(title);
        // Clears any speed that refreshDownloadingNotification put in the info field while a
        // single task was running.
        mDownloadingBuilder.setContentInfo("");


        //开启前台模式
        mService.startForeground(1992,
                mDownloadingBuilder.build());
    }

    /**
     * 刷新下载中的通知
     * 2s间隔
     *
     * @param event DownloadBatchEvent
     */
    public void refreshDownloadingNotification(DownloadBatchEvent event, boolean force) {
        // Same guard as in showDownloadingNotification: without a service the update is skipped.
        if (mService == null) {
            return;
        }

        try {
            //为了防止状态栏快速刷新, 所以2s刷新一次
            if ((System.currentTimeMillis() - mLastRefreshTime) > 2000) {
                Logger.log(TAG, "refreshDownloadingNotification:" + event.getKey());
                // The timestamp is stored before anything is built. An exception below therefore
                // still counts as a refresh, and the next attempt waits another 2000 ms.
                mLastRefreshTime = System.currentTimeMillis();

                // If no info is found, the builder keeps whatever title it last had instead of the
                // game name.
                GPGameDownloadInfo downloadInfo = getDownloadInfo(event.getKey());

                if (downloadInfo != null) {
                    String text = downloadInfo.mTitleName + " " + mContext.getResources().getString(R.string.gp_game_notification_downloading);

                    mDownloadingBuilder.setContentTitle((CharSequence) text);
                }

                mDownloadingBuilder.setWhen(event.getStartTime());

                String progressStr = formatProgressText(event.getCurrentSize(), event.getTotalSize());
                // Both strings are wrapped below in spans of the same green colour covering their
                // full length.
                String sizeStr = FileSizeUtils.formatSize((int) event.getSpeed());

                //设置风格
                Spannable wordtoSpan = new SpannableString(progressStr);
                wordtoSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_standard_color_green)),
                        0, wordtoSpan.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                Spannable wordtoSpan1 = new SpannableString(sizeStr);
                wordtoSpan1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_standard_color_green)),
                        0, wordtoSpan1.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);


                // Progress such as "1.5M/10.0M" goes in the content text and the speed in the info
                // field. Posting under id 1992 through startForeground updates the existing
                // foreground notification in place.
                mDownloadingBuilder.setContentText(wordtoSpan);
                mDownloadingBuilder.setContentInfo(wordtoSpan1);

                mService.startForeground(1992,
                        mDownloadingBuilder.build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same delayed recount as showStopNotification; the recount itself decides whether id
     * 1991 is posted or cancelled.
     */
    public void dismissStopNotification(DownloadBatchEvent event) {
        Logger.log(TAG, "dismissStopNotification:" + event.getKey());

        showStopNotificationDelayed();
    }

    /**
     * Works on a new thread after a one-second pause. It counts the distinct keys of tasks in
     * state 1, then posts, retitles or cancels the notification under id 1991. Each call starts
     * its own thread, so several calls close together each run their own recount.
     */
    private void showStopNotificationDelayed() {
        new Thread() {
            public void run() {
                super.run();

                try {
                    // An interrupt only cuts the pause short; the recount still runs.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //添加停止中的任务
                ArrayList<String> stopTaskId = new ArrayList<>();

                // The loop iterates over a new ArrayList built from the manager's list rather than
                // the manager's list itself.
                ArrayList<DownloadTask> taskList =
                        new ArrayList<DownloadTask>(DownloadManager.getInstance().getTasks());

                for (int i = 0; i < taskList.size(); i++) {
                    if (taskList.get(i).getState() == 1 &&
                            !stopTaskId.contains(taskList.get(i).getTaskInfo().getKey())) {
                        stopTaskId.add(taskList.get(i).getTaskInfo().getKey());
                    }
                }

                String title = mContext.getResources().getString(R.string.gp_game_notification_stop_task);

                // Shows the newest start time among stopped tasks, or the current time when there
                // is none.
                mStopBuilder.setWhen(getLatestStartTime());

                // The wifi flag only swaps the body text, and it stays set until setWifiAutoStart
                // is called again.
                if (mWifiAutoStart) {
                    mStopBuilder.setContentText(mContext.getResources().getString(R.string.gp_game_notification_wifi_auto_start_task));
                } else {
                    mStopBuilder.setContentText(mContext.getResources().getString(R.string.gp_game_notification_click_to_check));
                }

                // For several tasks the stop string is formatted with a count, so 3 tasks give
                // "3个任务". For one task it is formatted with that game's name, and if that info is
                // missing the previous title is kept.
                if (stopTaskId.size() > 1) {
                    mStopBuilder.setContentTitle(TextHelper.format(title, "" + stopTaskId.size() + "个任务"));

                    //显示停止中通知
                    mNotificationManager.notify(1991,
                            mStopBuilder.build());

                } else if (stopTaskId.size() == 1) {
                    GPGameDownloadInfo downloadInfo = getDownloadInfo(stopTaskId.get(0));

                    if (downloadInfo != null) {
                        String text = TextHelper.format(title, downloadInfo.mTitleName);

                        mStopBuilder.setContentTitle((CharSequence) text);
                    }

                    mNotificationManager.notify(1991, mStopBuilder.build());
                } else if (stopTaskId.size() <= 0) {
                    //如果暂停中的任务为0,那么就取消显示通知
                    mNotificationManager.cancel(1991);
                }
            }
        }.start();
    }

    /**
     * 显示停止中的通知
     *
     * @param event DownloadBatchEvent
     */
    public void showStopNotification(DownloadBatchEvent event) {
        Logger.log(TAG, "showStopNotification:" + event.getKey());

        showStopNotificationDelayed();
    }

    /**
     * 更新暂停中的通知栏
     */
    public void updateStopNotification() {
        showStopNotificationDelayed();
    }

    /**
     * 取消安装完成的通知
     *
     * @param event DownloadBatchEvent
     */
    public void dismissFinishNotification(DownloadBatchEvent event) {
        Logger.log(TAG, "dismissFinishNotification:" + event.getKey());

        // A key with no recorded id cancels nothing, and the remove below is then a no-op.
        if (mFinishNotifyIds.get(event.getKey()) != null) {
            mNotificationManager.cancel(mFinishNotifyIds.get(event.getKey()));
        }

        mFinishNotifyIds.remove(event.getKey());
    }

    /**
     * 显示下载完成的通知
     *
     * @param event DownloadBatchEvent
     */
    public void showFinishNotification(DownloadBatchEvent event) {
        // A fresh builder is made per call, unlike the shared downloading and stop builders,
        // because each finished file gets its own notification and click target.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_stat_ic_notication_logo)
                .setAutoCancel(false)
                .setContentText(mContext.getResources().getString(R.string.gp_game_notification_click_to_install))
                .setContentTitle(mContext.getResources().getString(R.string.app_name))
                .setOngoing(false)
                .setLargeIcon(((BitmapDrawable) (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());

        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(DOWNLOAD_NOTIFICATION_CHANNEL);
        }

        Logger.log(TAG, "showFinishNotification:" + event.getKey());

        GPGameDownloadInfo downloadInfo = getDownloadInfo(event.getKey());

        if (downloadInfo != null) {
            String text = TextHelper.format(mContext.getResources().getString(R.string.gp_game_notification_finish), downloadInfo.mTitleName);
            builder.setContentTitle((CharSequence) text);
        }

        long length = 0;

        try {
            // If the file cannot be read, length stays 0, so the notification is posted with id 0.
            length = FileSizeUtil.getFileSize(event.getKey());
        } catch (IOException e) {
            e.printStackTrace();
        }

        //根据文件大小缩短一下，以使得保证id不会越界
        while (length > Integer.MAX_VALUE) {
            length = length / 10;
        }

        // Recorded so dismissFinishNotification can later cancel this exact id by key.
        mFinishNotifyIds.put(event.getKey(), (int) length);

        builder.setWhen(System.currentTimeMillis());

        //接收通知的动作
        Intent onclickIntent = new Intent(mContext, NotificationClickReceiver.class);
        // Type 3 together with the task key lets the receiver start installing this file.
        onclickIntent.putExtra("INTENT_KEY_CLICK_NOTIFY_TYPE", 3);
        onclickIntent.putExtra("INTENT_KEY_INSTALL_TASK_ID",
                event.getKey());

        // Using the size-derived id as request code gives each finished file its own
        // PendingIntent. With a shared code, FLAG_CANCEL_CURRENT would invalidate the click
        // targets of earlier files.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                (int) length,
                onclickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentIntent(pendingIntent);

        mNotificationManager.notify((int) length, builder.build());
    }

    /**
     * Converts bytes to megabytes and cuts each decimal string one digit after the point,
     * truncating rather than rounding. For example, 1,572,864 and 10,485,760 bytes give
     * "1.5M/10.0M", and 1,000,000 bytes gives "0.9".
     */
    private String formatProgressText(long curTotal, long fileSize) {
        double progress = (double) curTotal;
        String curSize = progress / (1024 * 1024) + "";
        curSize = curSize.substring(0, curSize.indexOf(".") + 2);

        String totalSize = ((double) fileSize) / (1024 * 1024) + "";
        totalSize = totalSize.substring(0, totalSize.indexOf(".") + 2);

        return curSize + "M" + "/" + totalSize + "M";
    }

    public void removeDownloadInfo(String downloadId) {
        try {
            mDownloadInfoCache.remove(downloadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取某个下载消息结构体
     *
     * @param downloadId 下载id
     * @return GPGameDownloadInfo or null
     */
    public GPGameDownloadInfo getDownloadInfo(String downloadId) {
        GPGameDownloadInfo info = mDownloadInfoCache.get(downloadId);

        if (info == null) {
            // On a cache miss the info is read from file for this key.
            info = GPGameDownloadInfo.initSoftDataFromFile(downloadId);

            //加载的结构体为空， 说明手机里没有
            if (info == null || TextUtils.isEmpty(info.mTaskId)) {
                // Missing info or an empty task id is not cached, so the file is read again on the
                // next lookup.
                return null;
            }

            mDownloadInfoCache.put(downloadId, info);
        }

        return info;
    }

    /**
     * Same delayed recount as updateStopNotification and showStopNotification.
     */
    public void refreshStopNotification() {
        showStopNotificationDelayed();
    }

    public void cancelStopNotification() {
        mNotificationManager.cancel(1991);
    }

    /**
     * Returns this so the setter can be chained before a refresh call.
     */
    public GPDownloadNotifyManager setWifiAutoStart(boolean wifiAutoStart) {
        mWifiAutoStart = wifiAutoStart;
        return this;
    }

    /**
     * 点击停止通知进入下载的时间重定义为最后一个暂停任务的开始时间
     */
    private long getLatestStartTime() {
        // Scans a copy of the task list for the largest start time among tasks in state 1.
        long latestTime = 0;

        ArrayList<DownloadTask> taskList = new ArrayList<DownloadTask>(DownloadManager.getInstance().getTasks());

        for (int i = 0; i < taskList.size(); i++) {
            DownloadTask task = taskList.get(i);

            if (task.getState() == 1) {
                if (task.getTaskInfo().getStartTime() > latestTime) {
                    latestTime = task.getTaskInfo().getStartTime();
                }
            }
        }

        // Zero means no task in state 1 had a positive start time, so the current time is used
        // instead.
        if (latestTime <= 0) {
            return System.currentTimeMillis();
        }

        return latestTime;
    }

    /**
     * 接收通知栏点击响应的广播
     */
    public static class NotificationClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing type defaults to 0, which matches no case, so nothing happens.
            int notifyType = intent.getIntExtra("INTENT_KEY_CLICK_NOTIFY_TYPE",
                    0);

            switch (notifyType) {
                case 1:
                case 2: {
                    //进入下载列表
                    Intent intent1 = new Intent(AppContext.getContext(), DownloadMainActivity.class);
                    // Starting an activity from the application context outside any activity task
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    AppContext.getContext().startActivity(intent1);
                    break;
                }
                case 3: {
                    if (intent.hasExtra("INTENT_KEY_INSTALL_TASK_ID") &&
                            !TextUtils.isEmpty(intent.getStringExtra("INTENT_KEY_INSTALL_TASK_ID"))) {
                        String downLoadId = intent.getStringExtra("INTENT_KEY_INSTALL_TASK_ID");

                        DownloadBatchEvent event =
                                DownloadEvents.fromTask(DownloadManager.getInstance().getTask(downLoadId));

                        // Installation starts only when the task still yields an event and
                        // InstallManager reports it as not installed, not pending and not updated.
                        if (event != null &&
                                !InstallManager.getInstance().isInstalled(downLoadId) &&
                                !InstallManager.getInstance().isPending(downLoadId) &&
                                !InstallManager.getInstance().isUpdated(downLoadId)) {

                            InstallManager.getInstance().installChecked(event, true, true);
                        }
                    }

                    break;
                }
            }
        }
    }
}
