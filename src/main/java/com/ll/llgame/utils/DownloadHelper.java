/*
 * Starts, resumes, restarts and deletes game package downloads, and launches installed games. Each
 * download is keyed by a task id derived from the package URL. The game data is saved to an info
 * file under that id, then a config task is registered with the download service. A restart runs
 * on a new thread that resets the manager's task and rewrites the info file. Offline calls post a
 * no-network toast and stop; an empty URL or a failed key derivation also stops the call, and
 * int-returning methods return -1 in these cases.
 */
package com.ll.llgame.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.proto.model.GameProto;
import com.ll.llgame.R;
import com.ll.llgame.config.AppConfig2;
import com.ll.llgame.data.BackgroundExecutor;
import com.ll.llgame.download.api.DownloadServices;
import com.ll.llgame.download.convert.DownloadEvents;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.model.GPGameDownloadInfo;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.DownloadKeyUtils;
import com.garrofen.utils.FileUtils;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.io.BitmapSaver;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.net.NetworkUtil;

import java.util.List;

/**
 * 描述：下载管理类
 */
public class DownloadHelper {

    /**
     * Copied into the running flag of each newly registered config task; nothing in this class
     * assigns it.
     */
    public static boolean enabled;

    /**
     * 返回值：-1 失败，2 正在下载，6 已存在
     */
    public static int startDownload(GameProto.GameSoftData gsoftData) {
        // Manual variant: isAutoDownload is false, so a package that is already finished goes to
        // the installer.
        return startDownloadAuto(gsoftData, false);
    }

    /**
     * 返回值：-1 失败，2 正在下载，6 已存在
     */
    public static int startDownloadWithUrl(GameProto.GameSoftData gsoftData, boolean isAutoDownload, String baseUrl) {
        // The network check comes first, so no task or info file is created offline; the toast is
        // posted through a main-looper Handler so it shows even when the caller is on a background
        // thread.
        if (!NetworkUtil.isConnected()) {
            Handler mainHandler = new Handler(AppContext.get().getMainLooper());

            Runnable myRunnable = new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToastResId(AppContext.get(), R.string.gp_game_no_net);
                }
            };

            mainHandler.post(myRunnable);
            return -1;
        }

        // 生成下载任务
        String url = "";
        String taskId = "";
        // When gsoftData is null the caller-supplied baseUrl is used; any exception while reading
        // the URL or deriving the key fails the call with -1.
        try {
            if (gsoftData != null) {
                url = gsoftData.getBase().getPackageFile().getUrl();
            } else {
                url = baseUrl;
            }
            taskId = DownloadKeyUtils.getKey(url);
        } catch (Exception e) {
            return -1;
        }

        Logger.debug("DownloadUtils", "URL = " + url);
        if (TextUtils.isEmpty(url)) {
            //无下载链接，下载失败
            return -1;
        }

        // With no existing task a new one is built, and an existing task is either reported as
        // finished or resumed.
        DownloadTask downloadTask = DownloadManager.getInstance().getTask(taskId);
        if (downloadTask == null) {
            // 先生成游戏信息
            boolean saveOk = GPGameDownloadInfo.saveXxSoftDataInFile(gsoftData, taskId, "", 0, isAutoDownload, false);

            if (saveOk) {
                com.ll.llgame.download.config.DownloadTask task = new com.ll.llgame.download.config.DownloadTask()
                        .setInfoPath(taskId)
                        .setFilePath(AppConfig2.downloadDir + taskId)
                        .setUrl(url)
                        .setElapsedMillis(gsoftData.getBase().getPackageFile().getSize())
                        .setRunning(enabled);
                DownloadServices.getHelper().addTask(task);

                restartDownload(taskId, isAutoDownload);
            } else {
                //保存游戏信息失败
                return -1;
            }
        } else {
            // State 6 matches the documented "already exists" return; a manual request hands the
            // finished task to the installer, while an auto download only reports it.
            if (downloadTask.getState() == 6) {
                if (!isAutoDownload) {
                    com.ll.llgame.install.InstallManager.getInstance().install(DownloadEvents.fromTask(downloadTask));
                }

                return 6;
            } else {
                // 继续下载
                restartDownload(taskId, isAutoDownload);
            }
        }

        // Reached for both a new and a resumed task, so 2 means the download was started or
        // continued, not that it completed.
        return 2;
    }


    /**
     * 重新开始下载，没有下载任务时先生成
     *
     * @param gsoftData gsoftData
     */
    public static void downloadIfAbsent(GameProto.GameSoftData gsoftData) {
        if (!NetworkUtil.isConnected()) {
            Handler mainHandler = new Handler(AppContext.get().getMainLooper());

            Runnable myRunnable = new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToastResId(AppContext.get(), R.string.gp_game_no_net);
                }
            };

            mainHandler.post(myRunnable);
            return;
        }

        String url = "";
        String taskId = "";
        try {
            // No baseUrl fallback exists here, so gsoftData is required; any exception ends the
            // call silently.
            url = gsoftData.getBase().getPackageFile().getUrl();
            taskId = DownloadKeyUtils.getKey(url);
        } catch (Exception e) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            //无下载链接，下载失败
            return;
        }

        // Unlike startDownloadWithUrl, this path ignores the result of saving the info file. It
        // removes the manager's entry in both branches before restarting, so the restart always
        // begins from a fresh task.
        DownloadTask downloadTask = DownloadManager.getInstance().getTask(taskId);
        if (downloadTask == null) {
            // 无下载信息
            // 先生成游戏信息
            GPGameDownloadInfo.saveXxSoftDataInFile(gsoftData, taskId, "", 0, false, false);

            com.ll.llgame.download.config.DownloadTask task = new com.ll.llgame.download.config.DownloadTask()
                    .setInfoPath(taskId)
                    .setFilePath(AppConfig2.downloadDir + taskId)
                    .setUrl(url)
                    .setElapsedMillis(gsoftData.getBase().getPackageFile().getSize())
                    .setRunning(enabled);
            DownloadServices.getHelper().addTask(task);

            DownloadManager.getInstance().removeTask(taskId);
            restartDownload(taskId, false);
        } else {
            DownloadManager.getInstance().removeTask(taskId);
            restartDownload(taskId, false);
        }
    }

    /**
     * Passes an empty baseUrl, so the URL always comes from gsoftData.
     */
    public static int startDownloadAuto(GameProto.GameSoftData gsoftData, boolean isAutoDownload) {
        return startDownloadWithUrl(gsoftData, isAutoDownload, "");
    }

    public static void resumeDownload(String taskId, boolean isAuto, boolean isUserStop) {
        // Records the user-stop flag on the manager first, then rewrites the info file with its
        // stored auto flag and the isAuto argument.
        DownloadManager.getInstance().updateUserStop(taskId, isUserStop);

        GPGameDownloadInfo gpGameDownloadInfo = GPGameDownloadInfo.initSoftDataFromFile(taskId);

        GameProto.GameSoftData gsoftData = null;
        try {
            // A parse failure leaves gsoftData null and skips the rewrite; the exception is only
            // printed.
            gsoftData = GameProto.GameSoftData.parseFrom(gpGameDownloadInfo.mSoftData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (gsoftData != null) {
            GPGameDownloadInfo.saveXxSoftDataInFile(gsoftData, taskId, "", 0, gpGameDownloadInfo.mIsAuto, isAuto);
        }
    }

    public static void resumeDownloadDefault(String taskId, boolean isMobile) {
        // Forwards isMobile as the isAuto argument and always marks the task as stopped by the
        // user.
        resumeDownload(taskId, isMobile, true);
    }

    /**
     * On a new thread it optionally sleeps, checks the network, resets the manager's task, then
     * rewrites the info file with the auto flag from isMobile and the stored user-stop flag.
     */
    public static void resumeDownloadDelayed(final String taskId, final boolean isMobile, final int time) {
        Thread tmp = new Thread() {
            @Override
            public void run() {
                super.run();

                // A zero or negative time skips the sleep, and restartDownload passes -1 to resume
                // at once; an interrupt ends the sleep early and the resume still goes ahead.
                if (time > 0) {
                    try {
                        sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (!NetworkUtil.isConnected()) {
                    Handler mainHandler = new Handler(AppContext.get().getMainLooper());

                    Runnable myRunnable = new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.showToastResId(AppContext.get(), R.string.gp_game_no_net);
                        }
                    };

                    mainHandler.post(myRunnable);
                    return;
                }

                // The reset happens before the info file is read and rewritten; if that file
                // cannot be parsed, the reset still stands.
                DownloadManager.getInstance().resetTask(taskId);

                GameProto.GameSoftData gsoftData = null;
                GPGameDownloadInfo gpGameDownloadInfo = GPGameDownloadInfo.initSoftDataFromFile(taskId);
                try {
                    gsoftData = GameProto.GameSoftData.parseFrom(gpGameDownloadInfo.mSoftData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (gsoftData != null) {
                    GPGameDownloadInfo.saveXxSoftDataInFile(gsoftData, taskId, "", 0, isMobile, gpGameDownloadInfo.mIsUserStop);
                }

            }
        };

        tmp.start();
    }

    public static void restartDownload(String taskId, boolean isMobile) {
        // Immediate form of resumeDownloadDelayed, with no delay.
        resumeDownloadDelayed(taskId, isMobile, -1);
    }

    public static void deleteGameFiles(final String taskId) {
        // Runs on the background executor and removes the config file, the temporary download
        // directory and the service task, in that order.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String configFile = AppConfig2.configDir + taskId + ".config";
                FileUtils.deleteFile(configFile);
                // The task id and "temp/" are joined without a separator, so the directory name is
                // the task id directly followed by "temp".
                String downloadFile = AppConfig2.downloadDir + taskId + "temp/";
                BitmapSaver.deleteDirectory(downloadFile);
                DownloadServices.getHelper().deleteTask(taskId);
            }
        });
    }

    /**
     * Returns the task key derived from the package URL rather than the URL itself, or an empty
     * string when derivation throws.
     */
    public static String getDownloadUrl(GameProto.GameSoftData gsoftData) {
        String taskId = "";

        try {
            taskId = DownloadKeyUtils.getKey(gsoftData.getBase().getPackageFile().getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskId;
    }

    /**
     * Looks the package up on a new thread, then starts its first launcher activity in a new task;
     * an unknown package or one with no launcher entry does nothing.
     */
    public static void launchApp(final String pkgName) {
        Thread tmp = new Thread() {
            @Override
            public void run() {
                super.run();
                // intent跳转
                PackageManager pckMan = AppContext.get().getPackageManager();
                PackageInfo pckInfo = null;
                try {
                    pckInfo = pckMan.getPackageInfo(pkgName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (pckInfo == null) {
                    return;
                }

                Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resolveIntent.setPackage(pckInfo.packageName);
                List<ResolveInfo> apps = pckMan.queryIntentActivities(resolveIntent, 0);

                ResolveInfo ri;
                try {
                    // Only the first matching launcher activity is used; starting an activity from
                    // the application context requires FLAG_ACTIVITY_NEW_TASK.
                    if (apps.iterator().hasNext()) {
                        ri = apps.iterator().next();
                        String packageName = ri.activityInfo.packageName;
                        String className = ri.activityInfo.name;

                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        ComponentName cn = new ComponentName(packageName, className);
                        intent.setComponent(cn);
                        AppContext.get().startActivity(intent);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };

        tmp.start();
    }

}
