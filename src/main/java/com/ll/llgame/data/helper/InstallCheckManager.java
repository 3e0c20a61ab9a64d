/*
 * Polls in the background to confirm that a package reached a given version and that its installed
 * APK matches the downloaded file, then records the install or update. startCheck keys each check
 * by package name joined to version and starts an AsyncTask on the thread pool only when no task
 * with that key is running. The task removes its own key when it finishes or is cancelled, so a
 * later check for the same pair can start again. runningTasks is guarded by a lock on the class
 * object. A confirmed result updates InstalledAppCache and PackageStateManager and notifies
 * InstallManager with state 1001 for an install or 1004 for an update.
 */
package com.ll.llgame.data.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.proto.model.ProductInfo;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.install.InstallManager;
import com.ll.llgame.model.SortKey;
import com.garrofen.utils.ApkUtil;
import com.garrofen.utils.DownloadKeyUtils;
import com.garrofen.utils.log.Logger;

import java.io.File;
import java.util.HashMap;

/**
 * 轮询检测应用是否安装完成
 *
 */

public class InstallCheckManager {
    /**
     * Single shared instance; only the Context given on the first getInstance call is kept, and
     * later arguments are ignored.
     */
    private static InstallCheckManager instance;
    private Context context;
    /**
     * Maps package name plus version (for example "com.a" and "1.2" give "com.a1.2") to the check
     * in flight for that pair.
     */
    private HashMap<String, InstallCheckTask> runningTasks;

    public static synchronized InstallCheckManager getInstance(Context context) {
        if (instance == null) {
            instance = new InstallCheckManager(context);
        }
        return instance;
    }

    private InstallCheckManager(Context context) {
        this.context = context;
        this.runningTasks = new HashMap<>();
    }

    public void startCheck(String packageName, String version,
            ProductInfo.FileInfo fileInfo,
            String downloadTaskKey, boolean isUpdate) {

        InstallCheckTask task = null;
        // Checking and inserting under one lock stops two callers from both starting a task for
        // the same key; the task itself is started outside the lock.
        synchronized (InstallCheckManager.class) {
            if (!runningTasks.containsKey(packageName + version)) {
                task = new InstallCheckTask(packageName, version, fileInfo,
                        downloadTaskKey, isUpdate);
                runningTasks.put(packageName + version, task);
            }
        }
        if (task != null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void cancelCheck(String packageName, String version) {
        synchronized (InstallCheckManager.class) {
            if (runningTasks.containsKey(packageName + version)) {
                // Passing false does not interrupt the sleeping worker; the task sees the flag at
                // its next isCancelled check after waking, and its onCancelled then releases the
                // map entry.
                runningTasks.get(packageName + version).cancel(false);
            }
        }
    }

    /**
     * Compares versionName ignoring case; returns false when the package is missing or the version
     * differs.
     */
    public static boolean isInstalledWithVersion(Context context,
            String packageName, String version) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            if (packageInfo.versionName.equalsIgnoreCase(version)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * True when the package manager knows the package at any version; any exception, not only a
     * missing name, counts as not installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            manager.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private class InstallCheckTask extends AsyncTask<Void, Void, Boolean> {
        String packageName;
        /**
         * Holds the version string, which together with packageName forms the runningTasks key.
         */
        String sourceKey;
        ProductInfo.FileInfo taskInfo;
        String taskId; // 游戏下载任务id
        boolean isUpdate;

        public InstallCheckTask(String packageName, String version,
                ProductInfo.FileInfo task, String id, boolean isUpdate) {
            this.packageName = packageName;
            this.sourceKey = version;
            this.taskInfo = task;
            this.taskId = id;
            this.isUpdate = isUpdate;
        }

        /**
         * Sleeps 5 seconds before each probe and keeps probing for about five minutes, so at most
         * roughly 60 probes run; the do-while tests elapsed time only after a probe, so at least
         * one always runs. Success needs the expected version installed and a non-empty MD5 of the
         * downloaded file equal to a non-empty MD5 of the installed APK; a version match with
         * differing checksums keeps polling. Any exception ends the check with false.
         */
        protected Boolean doInBackground(Void... a) {

            try {
                long startTime = System.currentTimeMillis();
                do {
                    Logger.log("CheckInstallManager", "一次检测");
                    Thread.sleep(5000);
                    if (isCancelled()) {
                        Logger.log("CheckInstallManager",
                                "开始检测, 已经收到广播了");
                        return false;
                    }
                    if (isInstalledWithVersion(context, packageName,
                            sourceKey)) {
                        Logger.log("CheckInstallManager", "开始校验MD5");
                        // The downloaded file's path is found through DownloadManager using the
                        // download task key passed to startCheck.
                        String taskMD5 = DownloadKeyUtils
                                .getFileMd5(new File(DownloadManager.getInstance()
                                        .getTask(taskId).getTaskInfo().getFilePath()));
                        Logger.log("CheckInstallManager", "taskMD5-" + taskMD5);
                        String installedMD5 = ApkUtil.getInstalledApkMd5(context, packageName);
                        Logger.log("CheckInstallManager", "installedMD5-" + installedMD5);
                        // Hashing can take a while, so cancellation is checked again before a
                        // result is reported.
                        if (isCancelled()) {
                            Logger.log(
                                    "CheckInstallManager",
                                    "计算完MD5, 已经收到广播了");
                            return false;
                        }
                        if (!TextUtils.isEmpty(taskMD5)
                                && !TextUtils.isEmpty(installedMD5)
                                && taskMD5.equals(installedMD5)) {
                            Logger.log("CheckInstallManager", "计算完MD5, 并且MD5相等");
                            return true;
                        }
                    }
                } while (System.currentTimeMillis() - startTime <= 300000);
                Logger.log("CheckInstallManager", "超时, 结束检查");
                return false;
            } catch (Exception e) {
                Logger.log("CheckInstallManager", "检测过程出错-" + e.getMessage());
                return false;
            }
        }

        /**
         * AsyncTask calls this instead of onPostExecute once cancel was requested, so the key has
         * to be released here as well.
         */
        protected void onCancelled() {
            super.onCancelled();
            Logger.log("CheckInstallManager", "收到" + packageName + "安装广播，不继续检测");
            synchronized (InstallCheckManager.class) {
                runningTasks.remove(packageName + sourceKey);
            }
        }

        /**
         * Only true leads to recording; false from a timeout or an error just logs. The key is
         * removed in every branch.
         */
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            String opt = isUpdate ? "更新" : "安装";
            if (aBoolean == null) {
                Logger.log("CheckInstallManager", "aBoolean=null");
            } else if (aBoolean) {
                Logger.log("CheckInstallManager", "检测到" + opt + packageName);
                if (isUpdate) {
                    recordUpdate();
                } else {
                    recordInstall();
                }
            } else {
                Logger.log("CheckInstallManager", "未检测到" + opt + packageName);
            }
            synchronized (InstallCheckManager.class) {
                runningTasks.remove(packageName + sourceKey);
            }
        }

        /**
         * Adds the package to the installed-app cache with its current versionName, or an empty
         * string if lookup fails, refreshes package state, rechecks updates and reports state
         * 1001, which also makes InstallManager delete the downloaded APK.
         */
        private void recordInstall() {
            String versionName;
            PackageInfo info = null;
            try {
                PackageManager pm = context.getPackageManager();
                info = pm.getPackageInfo(packageName, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (info != null) {
                versionName = info.versionName;
            } else {
                versionName = "";
            }
            String nameString = InstalledAppCache.getAppLabel(packageName);
            InstalledAppCache.getInstance(context).addApp(new SortKey(packageName, versionName, nameString));
            PackageStateManager.getInstance().onPackageChanged(packageName);
            PackageStateManager.getInstance().checkUpdates();
            InstallManager.getInstance().notifyInstallState(packageName, 1001);
        }

        /**
         * Removes the cached entry before adding the new version so the cache keeps one entry per
         * package; unlike recordInstall it skips checkUpdates and reports state 1004.
         */
        private void recordUpdate() {
            String versionName;
            PackageInfo info = null;
            try {
                PackageManager pm = context.getPackageManager();
                info = pm.getPackageInfo(packageName, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (info != null) {
                versionName = info.versionName;
            } else {
                versionName = "";
            }
            String nameString = InstalledAppCache.getAppLabel(packageName);
            InstalledAppCache.getInstance(context).removeApp(packageName);
            InstalledAppCache.getInstance(context).addApp(new SortKey(packageName, versionName, nameString));
            PackageStateManager.getInstance().onPackageChanged(packageName);
            InstallManager.getInstance().notifyInstallState(packageName, 1004);
        }
    }
}
