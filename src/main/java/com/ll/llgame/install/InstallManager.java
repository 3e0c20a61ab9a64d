/*
 * Launches the system installer for finished game downloads and reports install results to
 * registered callbacks. The singleton registers itself as a download listener when created; when a
 * batch finishes with its full size downloaded, it stamps the finish time into the saved download
 * info, reports event 1002 and installs unless the download was automatic. installChecked reads
 * the saved info, starts an InstallCheckManager poll for the package on the main thread, opens the
 * installer through a FileProvider URI and reports event 1003. InstallCheckManager later calls
 * notifyInstallState, which deletes the downloaded APK on install or update and forwards the state
 * to listeners on the main thread.
 */
package com.ll.llgame.install;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.proto.model.GameProto.GameSoftData;
import com.ll.llgame.R;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.data.download.event.DownloadEvent;
import com.ll.llgame.data.helper.InstallCheckManager;
import com.ll.llgame.download.api.DownloadListener;
import com.ll.llgame.download.api.DownloadServices;
import com.ll.llgame.model.GPGameDownloadInfo;
import com.ll.llgame.utils.DownloadHelper;
import com.veltevio.basic_lib.util.ApkInstaller;
import com.veltevio.datareport.DataReport;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.DateUtil;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 安装包管理
 */
public class InstallManager implements DownloadListener {

    private static InstallManager instance;

    private Context context;
    private Handler handler;
    /**
     * Copy-on-write, so notifyInstallState can iterate on the main thread while callbacks are
     * added or removed elsewhere.
     */
    private CopyOnWriteArrayList<InstallCallback> listeners;


    /**
     * In-memory lists consulted by isInstalled, isUpdated and isPending; those methods do not
     * query the package manager.
     */
    private ArrayList<String> installedPackages = new ArrayList<>();

    private ArrayList<String> updatedPackages = new ArrayList<>();

    private ArrayList<String> waitingPackages = new ArrayList<>();

    public static synchronized InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    private InstallManager() {
        context = AppContext.getContext();
        handler = new Handler(Looper.getMainLooper());
        listeners = new CopyOnWriteArrayList<InstallCallback>();
        DownloadServices.getRegistry().addListener(this);
    }

    public synchronized void removeListener(InstallCallback callback) {
        listeners.remove(callback);
    }

    /**
     * Adding the same callback twice has no effect, so it is notified once per state.
     */
    public synchronized void addListener(InstallCallback callback) {
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    private Context getContext() {
        if (context == null) {
            context = AppContext.getContext();
        }
        return context;
    }

    /**
     * The constructor already creates a main-looper handler, so this only builds one when the
     * field is null and a context exists; without a context it returns null.
     */
    private Handler getHandler() {
        if (handler == null && getContext() != null) {
            handler = new Handler(getContext().getMainLooper());
        }
        return handler;
    }

    /**
     * Runs on a new thread because deleting the APK touches storage; the listener loop is then
     * posted to the main thread so callbacks run there. States 1001 and 1004, sent by
     * InstallCheckManager for an install and an update, trigger the deletion first.
     */
    public void notifyInstallState(final String packageName, final int state) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (state == 1001 || state == 1004) {
                    // 安装成功后删除安装包
                    deleteInstalledApk(packageName);
                }
                if (getHandler() != null) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            for (InstallCallback callback : listeners) {
                                callback.onInstallState(packageName, state);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onTaskChanged(DownloadEvent event) {
        // Ignores events without a batch. Only state 6 with current size equal to total size
        // counts as complete, so a finished event for a partial file does nothing.
        if (event == null || event.getBatchEvent() == null) {
            return;
        }
        Logger.log("InstallManager", "State:" + event.getBatchEvent().getState());
        // 下载完成
        if (event.getBatchEvent().getState() == 6 && event.getBatchEvent().getCurrentSize() ==
                event.getBatchEvent().getTotalSize()) {
            final GPGameDownloadInfo info = GPGameDownloadInfo.initSoftDataFromFile
                    (event.getBatchEvent().getKey());
            try {
                // The finish time is set only when missing, so a repeated finish event keeps the
                // first time.
                if (TextUtils.isEmpty(info.mFinishTime)) {
                    info.mFinishTime = DateUtil.formatTime(System.currentTimeMillis(), DateUtil
                            .DATE_FORMAT);   // 下载完成时间
                    info.mFinishTimeMili = System.currentTimeMillis();
                }
                GameSoftData data = GameSoftData.parseFrom(info.mSoftData);
                // Saves the info back with the new finish time, keeping the auto and user-stop
                // flags as read.
                GPGameDownloadInfo.saveXxSoftDataInFile(data, info.mTaskId,
                        info.mFinishTime, info.mFinishTimeMili, info.mIsAuto,
                        info.mIsUserStop);
                DataReport.getInstance().newEvent()
                        .put("appName", data.getBase().getAppName())    // app名称
                        .put("pkgName", data.getBase().getPackageName())    // 包名
                        .report(1002);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 非自动下载的任务才调起安装
            if (!info.mIsAuto) {
                // Reached even if parsing above failed, since it lies outside the try; install
                // reads the saved info again itself.
                install(event.getBatchEvent());
            }
        }
    }

    /**
     * 安装应用 (使用系统方式安装)
     * @param event
     */
    public boolean install(DownloadBatchEvent event) {
        // Refuses automatically downloaded packages; the two-argument form with true allows them.
        return installChecked(event, false, false);
    }

    /**
     * 安装应用 (使用系统方式安装)
     * @param event
     * @param isAuto 是否允许安装自动下载的应用
     */
    public boolean install(DownloadBatchEvent event, boolean isAuto) {
        return installChecked(event, isAuto, false);
    }
    /**
     * 安装应用 (使用系统方式安装)
     * @param event
     * @param allowAutoInstall 是否允许自动安装
     */
    public boolean installChecked(final DownloadBatchEvent event, final boolean allowAutoInstall,
            final boolean isInstalled) {
        // Does nothing when the event is null, the saved info has no task id, or the download was
        // automatic and allowAutoInstall is false. Parsing, the installer launch and reporting run
        // on a new thread. The poll starts only if the soft data parses, and its update flag is
        // whether the package is already installed when the post runs, so installing over an
        // existing package is tracked as an update.
        if (event == null) {
            return false;
        }
        final GPGameDownloadInfo info = GPGameDownloadInfo.initSoftDataFromFile(event.getKey());
        if (!TextUtils.isEmpty(info.mTaskId)) {
            if (info.mIsAuto && !allowAutoInstall) {
                return false;
            }
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    GameSoftData data = null;
                    try {
                        data = GameSoftData.parseFrom(info.mSoftData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Index 0 is the package name and index 1 the title; the package name is empty
                    // if parsing fails.
                    final String packageName = getAppInfo(event.getKey())[0];
                    String appName = getAppInfo(event.getKey())[1];
                    if (data != null) {
                        final GameSoftData finalData = data;
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                boolean isInstalled = InstallCheckManager.isInstalled
                                        (AppContext.getContext(), packageName);
                                InstallCheckManager.getInstance(AppContext.getContext())
                                        .startCheck(packageName,
                                                finalData.getBase().getVersionName(),
                                                finalData.getBase().getPackageFile(),
                                                event.getKey(), isInstalled);
                            }
                        });
                    }
                    ApkInstaller.installApkWithProvider
                            (AppContext.getContext(), new File(event.getFilePath()),
                                    new ApkInstaller.ApkUriProvider() {
                                        @Override
                                        public Uri toUri(File file) {
                                            // The authority is this app's package name followed by
                                            // ".fileProvider", so it has to match the FileProvider
                                            // declared for the app.
                                            return FileProvider.getUriForFile(AppContext.getContext(),
                                                    AppContext.getPackageName() +
                                                            ".fileProvider", file);
                                        }
                                    });
                    DataReport.getInstance().newEvent().withCommonParams()
                            .put("appName", appName)    // app名称
                            .put("pkgName", packageName)    // 包名
                            .report(1003);
                }
            }.start();
        }
        return false;
    }

    public ArrayList<String> getInstalledPackages() {
        return installedPackages;
    }

    // 获取应用包名、名称 (0-->包名，1-->名称)
    private String[] getAppInfo(String key) {
        // A parse failure still yields the title, with an empty package name.
        final GPGameDownloadInfo info = GPGameDownloadInfo.initSoftDataFromFile(key);
        String appName = info.mTitleName;
        String packageName = "";
        try {
            GameSoftData data = GameSoftData.parseFrom(info.mSoftData);
            packageName = data.getBase().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{packageName, appName};
    }

    // 删除已经安装成功的安装包
    private void deleteInstalledApk(String packageName) {
        // Scans download tasks in order and acts only on the first whose saved soft data names
        // this package, skipping tasks whose data fails to parse; that task has its files deleted,
        // a toast shown and event 1004 reported.
        ArrayList<DownloadTask> workTasks = DownloadManager.getInstance().getTasks();
        if (workTasks != null) {
            for (int i = 0; i < workTasks.size(); i++) {
                DownloadTask task = workTasks.get(i);
                final GPGameDownloadInfo info = GPGameDownloadInfo.initSoftDataFromFile(task
                        .getTaskInfo().getKey());
                GameSoftData data;
                try {
                    data = GameSoftData.parseFrom(info.mSoftData);
                } catch (Exception e) {
                    continue;
                }
                if (data.getBase().getPackageName().equals(packageName)) {
                    DownloadHelper.deleteGameFiles(task.getTaskInfo().getKey());
                    ToastUtil.showAppToastShort(AppContext.getResources().getString(R.string
                            .install_success_and_delete_apk, data.getBase().getAppName()));
                    // 安装成功后删除安装包上报
                    DataReport.getInstance().newEvent().withCommonParams()
                            .put("appName", data.getBase().getAppName())    // app名称
                            .put("pkgName", packageName)    // 包名
                            .report(1004);
                    return;
                }
            }
        }
    }

    /**
     * 是否已安装
     */
    public boolean isInstalled(String packageName) {
        // Answers from installedPackages only.
        if (installedPackages.contains(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否已更新
     */
    public boolean isUpdated(String packageName) {
        if (updatedPackages.contains(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否已等待
     */
    public boolean isPending(String packageName) {
        if (waitingPackages.contains(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    public interface InstallCallback {
        void onInstallState(String packageName, int state);
    }

}
