/*
 * Starts or stops automatic update downloads around set hours of the day. Each broadcast first
 * loads the update list saved in a file, and uses it as cachedGames only if it is less than 12
 * hours old; otherwise it falls back to PackageStateManager's update list. ACTION_STOP pauses auto
 * downloads near 6 o'clock. The start actions run only on a connected network. Without a
 * connection a retry alarm is set, and when no list is available it first requests one and handles
 * the action once the request succeeds.
 */
package com.ll.llgame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ll.llgame.config.AppConfig2;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.data.helper.NetworkStateMonitor;
import com.ll.llgame.data.helper.PackageStateManager;
import com.ll.llgame.model.GPGameDownloadInfo;
import com.ll.llgame.utils.AlarmScheduler;
import com.ll.llgame.utils.DownloadHelper;
import com.proto.model.GameProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 在WiFi下按时段自动开始或停止游戏更新下载的广播
 */
public class WifiDownloadReceiver extends BroadcastReceiver {

    public static final String ACTION_START = "com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_START";
    public static final String ACTION_TRY_START = "com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_TRY_START";
    public static final String ACTION_STOP = "com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_STOP";

    /**
     * Prevents a second checkUpdates request on this instance while one is still in flight,
     * retries included.
     */
    private boolean initializing = false;

    /**
     * Update list from the file when fresh, otherwise null; null makes start and stop read
     * PackageStateManager instead.
     */
    private ArrayList<GameProto.GameSoftData> cachedGames;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Logger.d("WifiDownloadReceiver", "onReceive==>" + action);

        // The loader fills timeHolder, and its first element is read as the list's saved time in
        // milliseconds.
        ArrayList timeHolder = new ArrayList();
        ArrayList<GameProto.GameSoftData> games = GPGameDownloadInfo.loadNeedUpdateGamesFromFile(AppConfig2.dataPath + "NeedUpdateGames.v2list", timeHolder);

        // 12 hours is 43,200,000 ms, so a list saved 13 hours ago is discarded.
        if (System.currentTimeMillis() - (long) timeHolder.get(0) < (12 * 60 * 60 * 1000)) {
            cachedGames = games;
        } else {
            cachedGames = null;
        }

        // The stop action is handled whatever the network state is; the network checks below apply
        // only to the start actions.
        if (ACTION_STOP.equals(action)) {
            if (isAtHour(6, 15 * 60 * 1000)) {
                stopUpdateGames();
            }
            return;
        }

        boolean wifiConnected = NetworkStateMonitor.getInstance(context).isConnected();

        if (!wifiConnected) {
            Logger.d("WifiDownloadReceiver", "not wifi");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // 15分钟后再尝试
            calendar.add(Calendar.MINUTE, 15);

            // A retry is scheduled only if the time 15 minutes ahead falls in hours 3 to 5. For
            // example, 2:50 gives 3:05 and is scheduled, while 5:50 gives 6:05 and is not.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 3
                    && calendar.get(Calendar.HOUR_OF_DAY) <= 5) {
                Logger.d("WifiDownloadReceiver", "set alarm to try");
                AlarmScheduler.scheduleBroadcast(context, WifiDownloadReceiver.class, calendar, ACTION_TRY_START);
            }
        } else {

            // With no fresh cache and no loaded update list there is nothing to download yet, so
            // the list is requested and the action is handled in the callback.
            if (cachedGames == null && !PackageStateManager.getInstance().getUpdateList().isLoaded()) {

                if (!initializing) {

                    Logger.d("WifiDownloadReceiver", "isInit false");
                    initializing = true;
                    PackageStateManager.getInstance().checkUpdates(new HttpCallback() {

                        // Allows three retries after the first failure, so at most four requests.
                        private int retryCount = 0;

                        @Override
                        public void onSuccess(AsyncResult asyncResult) {
                            Logger.d("WifiDownloadReceiver", "requestPackage succ");
                            initializing = false;
                            handleAction(action);
                        }

                        @Override
                        public void onProgress(int i, int i1) {
                        }

                        @Override
                        public void onFailure(AsyncResult asyncResult) {
                            initializing = false;
                            if (retryCount < 3) {
                                Logger.d("WifiDownloadReceiver", "requestPackage trying");
                                retryCount++;
                                // Set again before retrying so that another broadcast does not
                                // start a parallel request.
                                initializing = true;
                                PackageStateManager.getInstance().checkUpdates(this);
                            } else {
                                Logger.d("WifiDownloadReceiver", "requestPackage all fail");
                            }
                        }
                    });
                }
            } else {
                Logger.d("WifiDownloadReceiver", "isInit true");
                handleAction(action);
            }
        }
    }

    /**
     * START runs only within 15 minutes of hour 3, that is from 2:45 to 4:14. TRY_START has no
     * hour check, because its alarm is only set for hours 3 to 5.
     */
    private void handleAction(String action) {
        if (WifiDownloadReceiver.ACTION_START.equals(action)) {
            if (isAtHour(3, 15 * 60 * 1000)) {
                startUpdateGames();
            }
        } else if (WifiDownloadReceiver.ACTION_TRY_START.equals(action)) {
            startUpdateGames();
        }
    }

    /**
     * Starts each game from the cache or the update list with the auto flag set to true.
     */
    public void startUpdateGames() {

        ArrayList<GameProto.GameSoftData> games;

        if (cachedGames != null) {
            Logger.d("WifiDownloadReceiver", "use cached");
            games = cachedGames;
        } else {
            games = PackageStateManager.getInstance().getUpdateList().getItems();
        }

        for (GameProto.GameSoftData i : games) {
            DownloadHelper.startDownloadAuto(i, true);
        }

        Logger.d("WifiDownloadReceiver", "startUpdateGames==>" + games.size());
    }

    /**
     * Pauses tasks whose stored soft data has a package name in the current update list. Only
     * tasks marked auto and not in state 6 are counted. Tasks with missing or unparsable data are
     * skipped.
     */
    public void stopUpdateGames() {

        ArrayList<GameProto.GameSoftData> games;

        if (cachedGames != null) {
            games = cachedGames;
        } else {
            games = PackageStateManager.getInstance().getUpdateList().getItems();
        }

        int count = 0;

        // Loops over a copy, so changes to the manager's list during the loop do not affect it.
        for (DownloadTask i : new ArrayList<>(DownloadManager.getInstance().getTasks())) {
            GPGameDownloadInfo downInfo = GPGameDownloadInfo.initSoftDataFromFile(i.getTaskInfo().getKey());
            if (downInfo == null) {
                continue;
            }

            GameProto.GameSoftData bean = null;

            try {
                bean = GameProto.GameSoftData.parseFrom(downInfo.mSoftData);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            if (bean == null) {
                continue;
            }

            for (GameProto.GameSoftData j : games) {
                if (bean.getBase().getPackageName().equals(j.getBase().getPackageName())) {

                    if (downInfo.mIsAuto && i.getState() != 6) {
                        DownloadHelper.resumeDownloadDefault(i.getTaskInfo().getKey(), false);
                        count ++;
                        // Stops at the first match, so each task is handled and counted at most
                        // once.
                        break;
                    }
                }
            }
        }

        Logger.d("WifiDownloadReceiver", "stopUpdateGames==>" + count);
    }

    /**
     * True when the time either timeRange back or timeRange ahead falls in the given hour. For
     * hour 6 with 15 minutes, 5:50 matches through 6:05 and 7:10 matches through 6:55, while 7:20
     * gives 7:05 and 7:35 and does not match.
     */
    private static boolean isAtHour(int hour, long timeRange) {

        long currentTime = System.currentTimeMillis();

        Calendar lastTime = Calendar.getInstance();
        Calendar nextTime = Calendar.getInstance();

        lastTime.setTimeInMillis(currentTime - timeRange);
        nextTime.setTimeInMillis(currentTime + timeRange);

        return lastTime.get(Calendar.HOUR_OF_DAY) == hour
                || nextTime.get(Calendar.HOUR_OF_DAY) == hour;
    }
}
