/*
 * Sets up the app in stages. initApplication checks no process name and does library, toast,
 * status-view and EventBus setup. initMainProcess does most of the work, but only when the current
 * process name equals the package name. initMainActivity and requestDelayedData run later from the
 * main screen. Many steps go onto BackgroundExecutor, some after fixed sleeps of 4.5 or 5 seconds.
 * Home-screen data from the init request and the local tab file is stored in the public static
 * fields and in CategoryCache. initApplication must run before the others because they read
 * AppContext, which it sets.
 */
package com.ll.llgame.data.helper;

import com.proto.model.Cmd1507Proto;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.analytics.sdk.core.AnalyticsAgent;
import com.proto.model.BannerProto.BannerItem;
import com.proto.model.AdProto.PopupAd;
import com.proto.model.GameProto;
import com.proto.model.HomeProto.FloatingEntry;
import com.proto.model.HomeProto.SearchKey;
import com.proto.model.HomeProto.TabInfo;
import com.proto.model.AppConfigProto.CustomServiceConfig;
import com.proto.model.ProductInfo;
import com.proto.model.ResponseProto.HomeConfig;
import com.proto.model.UserProto.UserInfo;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.Dispatcher;
import com.chad.library.a.a.d.a.a_2;
import com.chad.library.a.a.d.a.b_2;
import com.chad.library.a.a.d.a.c_2;
import com.veltevio.CallbackProvider;
import com.veltevio.ConfigSource;
import com.veltevio.EventBusSubscriberIndex;
import com.veltevio.FlamingoManager;
import com.veltevio.basic_lib.util.ApkInstaller;
import com.veltevio.basic_lib.util.LocalJsonReader;
import com.veltevio.oaid.OaidHelper;
import com.veltevio.datareport.DataReport;
import com.veltevio.datareport.MessageProvider;
import com.ll.llgame.R;
import com.ll.llgame.config.AppConfig;
import com.ll.llgame.config.AppConfig2;
import com.ll.llgame.data.BackgroundExecutor;
import com.ll.llgame.download.GameDownloadHook;
import com.ll.llgame.download.config.DownloadConfig;
import com.ll.llgame.download.api.DownloadServices;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.data.helper.GlobalInfo.AppInfo;
import config.WebUrls;
import com.ll.llgame.install.InstallManager;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.model.GPGameDownloadInfo;
import com.ll.llgame.model.SortKey;
import com.ll.llgame.module.exchange.node.AccountIdCache;
import com.ll.llgame.module.game_detail.manager.MyLikeManager;
import com.ll.llgame.module.game_detail.manager.PriceProtectionManager;
import com.ll.llgame.module.gp_pay.network.PayCenterResponseParser;
import com.ll.llgame.module.main.model.GameRef;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.open.manager.OpenGameManager;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.ll.llgame.repository.InitRequest;
import com.ll.llgame.repository.UserInfoRequest;
import com.ll.llgame.deviceinfo.MessageParserFactory;
import com.ll.llgame.deviceinfo.DeviceInfoHelper;
import com.ll.llgame.receiver.DownloadControlNetworkMonitor;
import com.ll.llgame.service.GPDownloadNotifyManager;
import com.ll.llgame.service.GPDownloadService;
import com.ll.llgame.utils.DownloadHelper;
import com.qq.gdt.action.GDTAction;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ApkUtil;
import com.garrofen.utils.CommentWriter;
import com.garrofen.utils.DownloadKeyUtils;
import com.garrofen.utils.FileUtils;
import com.garrofen.utils.NetUtil2;
import com.garrofen.utils.ProcessUtils;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TimeUtil;
import com.garrofen.utils.ToastManager;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.VersionUtil;
import com.garrofen.utils.storage.FavoriteUtils;
import com.garrofen.utils.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.json.JSONException;
import org.json.JSONObject;

public class InitManager {
    /**
     * Together with the fields down to extraAds (except loginToken), filled by loadHomeConfig's
     * success callback. Each is assigned only when its part of the reply is present, so it
     * otherwise keeps its earlier value or stays null. Nothing fills them before that network
     * reply arrives.
     */
    public static ArrayList<PopupAd> banners;
    public static BannerItem primaryAd;
    public static BannerItem secondaryAd;
    public static BannerItem tertiaryAd;
    public static List<SearchKey> searchKeys;
    public static SearchKey defaultSearchKey;
    public static List<CustomServiceConfig> topicList;
    /**
     * Set from the profile reply in loadUserBaseInfo when the result code is 0 and user info is
     * present; it stays null until then.
     */
    public static String loginToken;
    public static CustomServiceConfig recommendTag;
    public static FloatingEntry floatingEntry;
    public static List<BannerItem> extraAds;
    /**
     * Written on a background thread by loadAdPlatformConfig. It stays null when the ad platform
     * id is 0 or less, when the asset JSON has no object under that id, or until the task
     * finishes.
     */
    public static JSONObject adPlatformJson;

    /**
     * Runs before initMainProcess, which depends on the application stored in AppContext here.
     */
    public static void initApplication(final Application application) {
        Logger.setEnabled(false);
        Logger.log("InitManager", "initWhenApplication begin");
        // Must come before initStatusViews, which reads resources through AppContext.getContext().
        AppContext.setApplication(application);
        Logger.log("InitManager", "初始化：" + ProcessUtils.getProcessName());

        initCrashReporter(application);

        // The GDT action SDK starts only when the product type is PI_LiuLiu_APP; other product
        // types skip it.
        if (AppInfo.productType == ProductInfo.ProductType.PI_LiuLiu_APP) {
            GDTAction.init(application, "YOUR_GDT_USER_ACTION_SET_ID", "YOUR_GDT_SECRET_KEY");
        }

        registerModules();

        TimeUtil.init();

        // installDefaultEventBus throws EventBusException if a default bus already exists. The
        // catch only prints it, so a repeated call does not stop the rest of startup.
        try {
            EventBus.builder().addIndex(new EventBusSubscriberIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            e.printStackTrace();
        }

        ToastManager.init(application);
        ToastManager.setLayoutId(R.layout.view_toast);
        // Each toast view added through ToastManager is rerouted. The text of its tv_toast
        // TextView is shown with ToastUtil.showAppToastShort. The view_toast layout set above must
        // therefore contain a TextView with id tv_toast, or the cast or getText call fails.
        ToastManager.setCallback(new ToastManager.ToastCallback() {
            @Override
            public boolean interceptAdd(View view, WindowManager.LayoutParams layoutParams) {
                ToastUtil.showAppToastShort(((TextView) view.findViewById(R.id.tv_toast)).getText().toString());
                return true;
            }

            @Override
            public boolean interceptHide(View view) {
                return true;
            }
        });

        // Needs AppContext set and uses dimension and color resources, so it must stay after
        // setApplication.
        initStatusViews();

        // Creates InstalledAppCache and the Glide singleton off the calling thread.
        // markInstalledDownloads later reads InstalledAppCache.getInstance again.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InstalledAppCache.getInstance(application);
                com.bumptech.glide.Glide.get(application);
            }
        });
    }

    /**
     * Passes five callback objects, a text size of 14dp converted to pixels and the font_gray_999
     * color. The first uses progress_bar_drawable. The second uses icon_no_data with the no-data
     * text. The third uses icon_no_net with the no-network text. The fourth overrides nothing. The
     * fifth uses the no-login text and button label, a white color and a 12dp size. Each string is
     * looked up when its callback's a() runs, not when this method runs.
     */
    private static void initStatusViews() {
        c_2.a().a(
                new c_2.a_2() {
                    @Override
                    public a_2 a() {
                        return new a_2()
                                .a(R.drawable.progress_bar_drawable);
                    }
                },
                new c_2.b_2() {
                    @Override
                    public a_2 a() {
                        return new a_2()
                                .a(R.drawable.icon_no_data)
                                .a(AppContext.getContext().getResources().getString(R.string.status_no_data_text));
                    }
                },
                new c_2.d_2() {
                    @Override
                    public a_2 a() {
                        return new a_2()
                                .a(R.drawable.icon_no_net)
                                .a(AppContext.getContext().getResources().getString(R.string.state_common_no_net))
                                .d(8);
                    }
                },
                new c_2.e() {
                },
                new c_2.c_3() {
                    @Override
                    public a_2 a() {
                        return new a_2()
                                .a(R.drawable.icon_no_data)
                                .a(AppContext.getContext().getResources().getString(R.string.status_no_login_text))
                                .b(AppContext.getContext().getResources().getString(R.string.status_no_login_button))
                                .c(AppContext.getContext().getResources().getColor(android.R.color.white))
                                .b(ScreenUtils.dpToPxInt(AppContext.getContext(), 12.0F));
                    }
                },
                ScreenUtils.dpToPxInt(AppContext.getContext(), 14.0F),
                AppContext.getContext().getResources().getColor(R.color.font_gray_999)
        );
        // Sets four colors through the b_2 chain, alternating two parsed hex values, and ends with
        // a(true).
        b_2.a()
                .c(Color.parseColor("#55d996"))
                .d(Color.parseColor("#60e9e1"))
                .a(Color.parseColor("#60e9e1"))
                .b(Color.parseColor("#55d996"))
                .a(true);
    }

    /**
     * Restarts downloads that carry a stored marker, or clears those markers. The task list is
     * copied before sorting, so DownloadTaskComparator orders only the local copy. When the
     * queried network type is 2, each unfinished task whose "KEY_WIFI_STOP_TASK_PRE_" + key entry
     * is non-empty has that entry removed, is restarted and is reported. Any other type removes
     * the entry for every task, finished or not.
     */
    private static void reportWifiStopTasks() {
        ArrayList<DownloadTask> downloadTaskList = new ArrayList<>(DownloadManager.getInstance().getTasks());
        Collections.sort(downloadTaskList, new DownloadControlNetworkMonitor.DownloadTaskComparator());

        int networkType = NetworkStateMonitor.queryNetworkType(AppContext.getApplication());
        if (networkType == 2) {
            for (DownloadTask task : downloadTaskList) {
                try {
                    if (task.isFinished()) {
                        continue;
                    }
                    // The marker is removed before restartDownload, so one stored marker leads to
                    // at most one restart. For example, a task keyed k1 with a marker gets
                    // restartDownload("k1", false) and an event 1010 with its app and package
                    // name; on the next call it is skipped.
                    if (!TextUtils.isEmpty(FavoriteUtils.getString("KEY_WIFI_STOP_TASK_PRE_" + task.getTaskInfo().getKey()))) {
                        FavoriteUtils.remove("KEY_WIFI_STOP_TASK_PRE_" + task.getTaskInfo().getKey());

                        DownloadHelper.restartDownload(task.getTaskInfo().getKey(), false);

                        // There is no null check here. A missing download info throws, and the catch
                        // below skips only this task.
                        GameProto.GameSoftData softData = GameProto.GameSoftData.parseFrom
                                (GPGameDownloadInfo.initSoftDataFromFile(task.getTaskInfo().getKey()).mSoftData);
                        if (softData != null) {
                            DataReport.getInstance().newEvent().addParam("appName", softData.getBase().getAppName()).addParam("pkgName", softData.getBase().getPackageName()).send(1010);
                        }
                    }
                } catch (Exception e) {
                    // The try wraps each task, so a failure in one task, such as unreadable soft
                    // data, only skips that task; the loop goes on.
                    e.printStackTrace();
                }
            }
        } else {
            // 非wifi，清除所有的Wifi任务缓存
            for (int i = 0; i < downloadTaskList.size(); i++) {
                FavoriteUtils.remove("KEY_WIFI_STOP_TASK_PRE_" + downloadTaskList.get(i).getTaskInfo().getKey());
            }
        }
    }

    /**
     * The process-name gate means other processes skip straight to the Weibo SDK install and
     * MessageManager registration at the end. The order inside the gate matters: config and
     * channel values are read by later steps.
     */
    public static void initMainProcess() {
        final Application application = AppContext.getApplication();
        if (ProcessUtils.getProcessName().equals(application.getPackageName())) {
            Logger.log("InitManager", "初始化：主进程");
            // AppConfig2.init comes first because the next line reads AppConfig2.oaidKey, and
            // initShareAndFeedback later reads AppConfig2.flamingoAppSecret.
            AppConfig2.init(application);
            OaidHelper.getInstance().init(application, AppConfig2.oaidKey);
            UserInfoManager.init(application);
            DeviceInfoHelper.initDeviceInfo(application);

            // The channel correction runs before initFlamingoSdk, which passes AppInfo.channelId
            // to DataReport, so reports carry the corrected id.
            changeChannelIfNeeded();
            loadCommentPackage(application);
            loadExtField(application);
            loadAdPlatformConfig(application);

            // WebUrls must be set up before initFlamingoSdk reads WebUrls.reportUrl.
            WebUrls.init(AppConfig.isOfflineMode);
            warmUpCache();
            initFlamingoSdk();
            initShareAndFeedback();
            // Local tabs go into CategoryCache first. If the later init reply has tab type 5,
            // loadHomeConfig clears them and replaces them with the server's tabs.
            loadLocalTabs();
            loadHomeConfig();
            // The download engine is configured with at most 2 threads, silent mode and
            // GameDownloadHook, before any task removal or count below uses DownloadManager.
            DownloadServices.getHelper().applyConfig(new DownloadConfig()
                    .setApplication(application)
                    .setMaxThreads(2)
                    .setSilent(true)
                    .setHook(new GameDownloadHook()));
            // 清理一次下载缓存
            if (FavoriteUtils.getBoolean("NEED_TO_CLEAN_DOWNLOAD_TASK_WHEN_LAUNCH", true)) {
                // The flag defaults to true, so the first launch removes every stored task; the
                // flag is then set to false and later launches skip this block.
                if (DownloadManager.getInstance().getTasks().size() > 0) {
                    for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
                        DownloadManager.getInstance().removeTask(task.getTaskInfo().getKey());
                    }
                }
                FavoriteUtils.putBoolean("NEED_TO_CLEAN_DOWNLOAD_TASK_WHEN_LAUNCH", false);
            }
            InstallManager.getInstance();
            // Runs after UserInfoManager.init, since it reads the stored login state from
            // UserInfoManager.
            initLoginState();

            OpenGameManager.getInstance().init();
            ReservationManager.getInstance().init();
            PriceProtectionManager.getInstance().init();
            AccountIdCache.getInstance().register();
            MyLikeManager.getInstance().init();

            NetUtil2.init();

            // app启动时，如果没有下载任务，直接把Service停掉
            if (DownloadManager.getInstance().getTaskCount() <= 0) {
                GPDownloadService.stopDownloadNotification(application);
            }

            // 启动之后，把现在的任务列表刷新一遍，用于状态展示
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(4500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    GPDownloadNotifyManager.getInstance().refreshStopNotification();

                    // 上报状态
                    reportWifiStopTasks();
                }
            });
            initStatistics();
        }

        // Runs in every process, inside or outside the main-process gate. The AuthInfo carries the
        // app key, the default OAuth redirect page and a comma-separated scope list.
        WbSdk.install(
                application,
                new AuthInfo(
                        application,
                        "YOUR_WEIBO_APP_KEY",
                        "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,"
                                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                                + "follow_app_official_microblog,"
                                + "invitation_write"
                )
        );
        MessageManager.getInstance().register();
    }

    /**
     * Skips the startup self-update check when either CloudSwitchManager.isBlockSelfUpdate or
     * isPretender is true, but always asks PackageStateManager to check updates and registers
     * push.
     */
    public static void initMainActivity(final Activity activity) {
        Logger.log("InitManager", "initWhenMainActivity begin");
        if (!CloudSwitchManager.isBlockSelfUpdate && !CloudSwitchManager.isPretender) {
            UpdateManager.checkUpdateOnStartup(activity);
        }

        PackageStateManager.getInstance().checkUpdates();

        initPushSdk();

        // The network monitor is built on a background thread with the network type at that
        // moment; any exception is printed and the monitor is left unset.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.log("InitManager", "DownloadControlNetworkMonitor");
                    DownloadControlNetworkMonitor controlNetworkMonitor = new DownloadControlNetworkMonitor();
                    controlNetworkMonitor.init(NetworkStateMonitor.queryNetworkType(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * After a fixed 5 second wait on a background thread, syncs time and then cleans up downloads
     * whose APK matches an installed app. An interrupt shortens the wait but both steps still run.
     */
    public static void requestDelayedData(final LLMainActivity activity) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Logger.log("InitManager", "延迟请求某些信息");

                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Logger.log("InitManager", "开始延时请求");
                TimeUtil.syncTime();
                markInstalledDownloads(activity);
            }
        });
    }

    /**
     * Registers both response parsers with the shared Dispatcher during initApplication, before
     * initMainProcess sends the profile and init requests.
     */
    private static void registerModules() {
        Dispatcher.getInstance().register(new MessageParserFactory());
        Dispatcher.getInstance().register(new PayCenterResponseParser());
    }

    /**
     * DataReport gets the report URL, the channel id as a string and a header provider. The
     * provider calls DeviceInfoHelper.buildRequest each time a header is asked for.
     * setDisabled(false) then turns reporting on.
     */
    private static void initFlamingoSdk() {
        DataReport.getInstance().init(WebUrls.reportUrl, "YOUR_REPORT_APP_KEY", String.valueOf(AppInfo.channelId) ,
        new MessageProvider() {
            @Override
            public ProductInfo.DeviceInfo getHeader() {
                return DeviceInfoHelper.buildRequest();
            }
        });

        DataReport.getInstance().setDisabled(false);
    }

    private static void initPushSdk() {
        registerXgPush();
    }

    /**
     * Push debug mode follows AppConfig.isAutoUpdate. Success logs the registration token; failure
     * logs the error code and message and makes no retry.
     */
    private static void registerXgPush() {
        XGPushConfig.enableDebug(AppContext.getApplication(), AppConfig.isAutoUpdate);
        XGPushManager.registerPush(AppContext.getApplication(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Logger.log("InitManager", "信鸽推送注册成功:" + XGPushConfig.getToken(AppContext.getApplication()));
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Logger.log("InitManager", "信鸽推送注册失败:errorCode:" + errCode + ", errorMsg:" + msg);
                    }
                });
    }

    /**
     * If a user is already logged in at launch, the profile is fetched at once. The listener
     * fetches it again on state 1, which it logs as login. State 2 is only logged, and any other
     * state is ignored.
     */
    private static void initLoginState() {
        if (UserInfoManager.getUserInfo().isLogined()) {
            loadUserBaseInfo();
        }

        UserCenterEngine.getInstance().addUserStateListener(new UserStateListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case 1: {
                        Logger.log("InitManager", "State_Login_In");
                        loadUserBaseInfo();
                        break;
                    }

                    case 2: {
                        Logger.log("InitManager", "State_Login_Out");
                        break;
                    }
                }
            }
        });
    }

    /**
     * A null result or null data goes to onFailure, which only logs. Result code 0 with user info
     * stores its login token in loginToken and hands the info to UserCenterEngine. Any other code
     * also goes to onFailure, so loginToken keeps its old value.
     */
    private static void loadUserBaseInfo() {
        UserInfoRequest.sendPresetProfile(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (asyncResult == null || asyncResult.data == null) {
                    onFailure(asyncResult);
                    return;
                }
                Cmd1507Proto.Response profileRsp = (Cmd1507Proto.Response) asyncResult.data;
                if (profileRsp.getResult() == 0) {
                    UserInfo userInfo = profileRsp.getUserInfo();
                    if (userInfo != null) {
                        loginToken = userInfo.getLoginToken();
                        UserCenterEngine.getInstance().updateUserInfo(userInfo);
                    }
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                Logger.log("InitManager", "initUserBaseData--请求用户基础信息失败");
            }
        });
    }

    private static void initCrashReporter(Application application) {
        com.xsj.crasheye.Crasheye.init(application, "YOUR_CRASHEYE_APP_KEY");
    }

    /**
     * Compares each finished download with each installed app. When the package name equals
     * primaryKey and compareVersion gives 0, the downloaded file's MD5 is checked against the
     * installed APK's MD5. Example: installed com.a 1.2 and a finished download of com.a 1.2 whose
     * hashes are equal have their game files deleted; if the hashes differ or either is empty, the
     * files stay.
     */
    private static void markInstalledDownloads(Activity activity) {
        try {
            ArrayList<SortKey> appList = InstalledAppCache.getInstance(activity).getApps();
            // 获取下载列表，顺序是反转的
            ArrayList<GPGameDownloadInfo> list = getFinishedDownloads();

            for (int n = 0; n < list.size(); n++) {
                for (int i = 0; i < appList.size(); i++) {
                    GameProto.GameSoftData softData;

                    try {
                        // Parsing sits inside the inner loop, so a download whose soft data fails
                        // to parse is skipped for each installed app rather than ending the scan.
                        softData = GameProto.GameSoftData.parseFrom(list.get(n).mSoftData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    // Null keys become fixed sentinel strings, so equals and compareVersion never
                    // get null from the installed-app side.
                    String primaryKey = appList.get(i).primaryKey == null ? "install-pkg-null" : appList.get(i).primaryKey;
                    String pkgName = softData.getBase().getPackageName();
                    String secondKey = appList.get(i).secondaryKey == null ? "install-version-null" : appList.get(i).secondaryKey;
                    String versionName = softData.getBase().getVersionName();
                    if (primaryKey.equals(pkgName) && VersionUtil.compareVersion(secondKey, versionName) == 0) {
                        // getTask is looked up by the download's task id. If it returns null, the
                        // outer catch ends the whole scan, not just this pair.
                        String downloadApkMd5 = DownloadKeyUtils.getFileMd5(new File(DownloadManager.getInstance().
                                getTask(list.get(n).mTaskId).getTaskInfo().getFilePath()));
                        String installeApkMd5 = ApkUtil.getInstalledApkMd5(activity, primaryKey);

                        if (!TextUtils.isEmpty(downloadApkMd5) && !TextUtils.isEmpty(installeApkMd5) && downloadApkMd5.equals(installeApkMd5)) {
                            DownloadHelper.deleteGameFiles(list.get(n).mTaskId);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取已下载完成列表
    private static ArrayList<GPGameDownloadInfo> getFinishedDownloads() {
        ArrayList<GPGameDownloadInfo> list = new ArrayList<>();

        try {
            ArrayList<DownloadTask> taskList = new ArrayList<DownloadTask>(DownloadManager.getInstance().getTasks());
            for (int i = 0; i < taskList.size(); i++) {
                GPGameDownloadInfo info = GPGameDownloadInfo.
                        initSoftDataFromFile(taskList.get(i).getTaskInfo().getKey());

                if (taskList.get(i).getState() == 6) {
                    list.add(0, info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Fetches the cloud switch config on BackgroundExecutor so the caller does not wait for it.
     */
    private static void warmUpCache() {
        // 读取云开关，并缓存
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CloudSwitchManager.getInstance().fetchConfig();
            }
        });
    }

    /**
     * Reads the channel stored in the APK tail. An empty value counts as 0, and a non-numeric one
     * throws NumberFormatException, which is caught, leaving AppInfo.channelId unchanged.
     */
    private static void changeChannelIfNeeded() {
        try {
            // 读取 comment 包尾的渠道
            String channelStrInFile = CommentWriter.readTailChannel(AppContext.getContext());
            int channelIdInFile = 0;
            if (!TextUtils.isEmpty(channelStrInFile)) {
                channelIdInFile = Integer.parseInt(channelStrInFile);
                Logger.log("InitManager", "tail channel id:" + channelIdInFile);
            }
            Logger.log("InitManager", "apkChannelId:" + channelIdInFile);

            // 特定渠道号的修正
            if (AppInfo.channelId == 53188 && channelIdInFile == 209474) {
                SharedPreferences prefs = AppContext.getContext().getSharedPreferences("xx_lib_sp_settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = prefs.edit();
                e.remove("GARROFEN_SP_CHANNEL_ID");
                // apply writes the removal asynchronously, while the new channel id is set in
                // memory on the next line.
                e.apply();
                AppInfo.channelId = Integer.parseInt(CommentWriter.getChannelById(AppContext.getContext(), String.valueOf(209474)));
                Logger.log("InitManager", "changeChannel:" + AppInfo.channelId);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the package name read from the APK comment in AppInfo.commentPackage.
     */
    private static void loadCommentPackage(Context context) {
        AppInfo.commentPackage = CommentWriter.readCommentPackage(context);
        Logger.log("InitManager", "comment_pkg:" + AppInfo.commentPackage);
    }

    /**
     * Stores the extra field read from the APK comment in AppInfo.extField.
     */
    private static void loadExtField(Context context) {
        AppInfo.extField = CommentWriter.readExtField(context);
        Logger.log("InitManager", "ext:" + AppInfo.extField);
    }

    /**
     * A platform id of 0 or less does nothing. Otherwise a background task reads ad_platform.json
     * and keeps the object whose key is the id as a string; for example, id 3 selects the entry
     * under "3". A missing key or malformed JSON throws JSONException, which is printed and leaves
     * adPlatformJson unchanged.
     */
    private static void loadAdPlatformConfig(final Context context) {
        final int adPlatformId = CommentWriter.readAdPlatform(context);
        Logger.log("InitManager", "ad_platform:" + adPlatformId);
        if (adPlatformId > 0) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String jsonString = FileUtils.readAsset("ad_platform.json");
                    Logger.log("InitManager", "ad_json:" + jsonString);
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        adPlatformJson = json.getJSONObject(String.valueOf(adPlatformId));
                        Logger.log("InitManager", "sAdPlatformJson:" + adPlatformJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 首页相关配置信息
    private static void loadHomeConfig() {
        // A reply whose result code is not 0 returns without calling onFailure, so it leaves no
        // log. A zero code copies each present section of HomeConfig into the static fields.
        // Sections that are absent or empty keep earlier values.
        InitRequest.sendInitRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                // A null result is passed to onFailure as null, and onFailure reads
                // asyncResult.code only when the result is not null.
                if (asyncResult == null) {
                    onFailure(null);
                    return;
                }

                Cmd1507Proto.Response profileRsp = (Cmd1507Proto.Response) asyncResult.data;
                if (profileRsp.getResult() != 0) {
                    return;
                }
                HomeConfig config = profileRsp.getHomeConfig();
                if (config == null) {
                    onFailure(asyncResult);
                    return;
                }

                // banner
                if (config.getBannerList() != null && config.getBannerCount() > 0) {
                    // A new list is created on each successful reply, so banners are replaced
                    // rather than appended to.
                    banners = new ArrayList<>();
                    banners.addAll(config.getBannerList());
                }

                // primaryAd
                if (config.hasPrimaryAd()) {
                    primaryAd = config.getPrimaryAd();
                }
                // secondaryAd
                if (config.hasSecondaryAd()) {
                    secondaryAd = config.getSecondaryAd();
                }
                // tertiaryAd
                if (config.hasTertiaryAd()) {
                    tertiaryAd = config.getTertiaryAd();
                }

                // 缓存关键字列表到本地
                if (config.getSearchKeyList() != null && config.getSearchKeyCount() > 0) {
                    searchKeys = config.getSearchKeyList();
                    // The first search key in the reply becomes defaultSearchKey; every key is
                    // logged.
                    defaultSearchKey = searchKeys.get(0);
                    Logger.log("InitManager", "default search key:" + defaultSearchKey.getKeyword());
                    for (SearchKey key : searchKeys) {
                        Logger.log("InitManager", "key=" + key.getKeyword());
                    }
                }

                // 专题列表
                if (config.getTopicList() != null) {
                    topicList = config.getTopicList();
                }

                // 我们的推荐
                if (config.getRecommendTag() != null) {
                    recommendTag = config.getRecommendTag();
                }

                // Only tab type 5 clears CategoryCache, dropping the tabs added by loadLocalTabs,
                // and refills it with the server's tabs in reply order. Other tab types leave the
                // local tabs in place.
                if (config.getTabType() == 5) {
                    CategoryCache.getInstance().getCategories().clear();
                    for (TabInfo tab : config.getTabList()) {
                        Logger.log("InitManager", "id:" + tab.getId() + "  shortName:" + tab.getShortName());
                        CategoryCache.getInstance().getCategories().add(new GameRef().setGameId(tab.getId()).setTitle(tab.getShortName()));
                    }
                }

                // 浮层
                if (config.getFloatingEntry() != null) {
                    floatingEntry = config.getFloatingEntry();
                }

                // 首页广告
                if (config.getExtraAdCount() > 0) {
                    // The extra ads are copied into a new ArrayList, and only when the count is
                    // above 0.
                    extraAds = new ArrayList<>(config.getExtraAdList());
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                Logger.log("InitManager", "init request fail! Error code:" + (asyncResult == null ? "null" : String.valueOf(asyncResult.code)));
            }
        });
    }

    /**
     * Reads dt.json and takes the "test_tabs" array in offline mode, otherwise "tabs". Each
     * entry's id and name become a GameRef appended to CategoryCache. A JSONException stops the
     * remaining entries, but the ones already added stay.
     */
    private static void loadLocalTabs() {
        try {
            String jsonStr = LocalJsonReader.readJsonFile("dt.json");
            Logger.log("InitManager", "local jsonStr:" + jsonStr);
            JSONObject obj = new JSONObject(jsonStr);
            ArrayList<JSONObject> tabsJson = LocalJsonReader.parseTabs(obj, AppConfig.isOfflineMode ? "test_tabs" : "tabs");
            if (tabsJson != null && tabsJson.size() > 0) {
                for (JSONObject ele : tabsJson) {
                    CategoryCache.getInstance().getCategories().add(new GameRef().setGameId(ele.getLong("id")).setTitle(ele.getString("name")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the analytics agent with the default channel label and sets a fixed user id string
     * built from 1000.
     */
    private static void initStatistics() {
        AnalyticsAgent.init(AppContext.getContext(), "YOUR_ANALYTICS_APP_KEY", "_default_");

        AnalyticsAgent.setUserId(String.valueOf(1000));
    }

    /**
     * Needs AppConfig2.init to have run first, because it passes flamingoAppSecret. The lifecycle
     * callback opens the settings screen, and the extra callback overrides nothing. The URI
     * provider hands out FileProvider URIs under the package name plus ".fileProvider". That
     * authority must match a provider declared in the manifest, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static void initShareAndFeedback() {
        FlamingoManager.getInstance().init(
                AppConfig.isOfflineMode,
                AppContext.getContext().getString(R.string.app_name),
                AppConfig2.flamingoAppSecret,
                new ConfigSource() {
                    @Override
                    public ProductInfo.DeviceInfo getConfigData() {
                        return DeviceInfoHelper.buildRequest();
                    }
                },
                "设置", "分享",
                new CallbackProvider() {
                    @Override
                    public LifecycleCallback getLifecycleCallback() {
                        return new LifecycleCallback() {
                            @Override
                            public void onEvent() {
                                ViewJumpManager.openSettings();
                            }
                        };
                    }

                    @Override
                    public ExtraCallback getExtraCallback() {
                        return new ExtraCallback() {
                        };
                    }
                },
                new ApkInstaller.ApkUriProvider() {
                    @Override
                    public Uri toUri(File file) {
                        return FileProvider.getUriForFile(AppContext.getApplication(),
                                AppContext.getPackageName() + ".fileProvider", file);
                    }
                }
        );
    }
}
