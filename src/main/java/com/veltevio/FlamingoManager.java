package com.veltevio;

import android.content.Context;
import android.content.Intent;

import com.proto.model.net.RequestManager;
import com.veltevio.basic_lib.util.ApkInstaller;
import com.veltevio.basic_lib.floatwindow.core.FloatViewManager;
import com.veltevio.basic_lib.widget.dialog.DialogManager;
import com.veltevio.config.PretenderCheck;
import com.veltevio.config.ServerUrls;
import com.veltevio.module.floatview.FloatViewModule;
import com.veltevio.module.main.view.PretenderActivity;
import com.veltevio.request.ResponseHandler;
import com.veltevio.datareport.DataReport;
import com.garrofen.utils.AppContext;

public class FlamingoManager {

    private static FlamingoManager instance;

    private String appId;

    private String userToken;

    private String channelId;

    private ConfigSource config;

    private String appSecret;

    private CallbackProvider.LifecycleCallback startListener;

    private CallbackProvider.ExtraCallback stopListener;

    private ApkInstaller.ApkUriProvider statsConfig = null;

    /**
     * Double-checked locking; the field is not volatile, so another thread may observe a partly
     * constructed instance.
     */
    public static FlamingoManager getInstance() {
        if (instance == null) {
            synchronized (FlamingoManager.class) {
                if (instance == null) {
                    instance = new FlamingoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Server URLs are configured first, before any component that may issue requests is set up
     * below.
     */
    public void init(boolean isRelease, String channelId, String appId, ConfigSource configSource, String appSecret,
     String userToken,  CallbackProvider callbackProvider, ApkInstaller.ApkUriProvider configStats) {
        ServerUrls.configure(isRelease);
        PretenderCheck.loadPretenderFlag();

        this.channelId = channelId;
        this.appId = appId;
        this.config = configSource;
        this.appSecret = appSecret;
        this.userToken = userToken;

        this.statsConfig = configStats;

        // A null provider or null callback leaves the previous listener in place rather than
        // clearing it.
        if (callbackProvider != null) {
            if (callbackProvider.getLifecycleCallback() != null) {
                this.startListener = callbackProvider.getLifecycleCallback();
            }
            if (callbackProvider.getExtraCallback() != null) {
                this.stopListener = callbackProvider.getExtraCallback();
            }
        }

        RequestManager.getInstance().setResponseHandler(new ResponseHandler());
        DialogManager.getInstance().init(AppContext.getApplication());
        FloatViewManager.getInstance().setModule(new FloatViewModule());
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an application
     * context.
     */
    public void launchPretender() {
        Intent pretenderIntent = new Intent(AppContext.getContext(), PretenderActivity.class);
        pretenderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(pretenderIntent);
        // Requires init to have run with a non-null ConfigSource, otherwise getConfig() is null
        // and this throws.
        DataReport.getInstance().newEvent()
                .addParam("channel", String.valueOf(getConfig().getConfigData().getChannelId()))
                .addParam("version", AppContext.getVersionName((Context) AppContext.getApplication())).build()
                .send(2000000);
    }

    public String getChannelId() {
        return channelId;
    }

    public CallbackProvider.LifecycleCallback getStartListener() {
        return startListener;
    }

    public ConfigSource getConfig() {
        return config;
    }

    public String getAppId() {
        return appId;
    }

    public ApkInstaller.ApkUriProvider getApkUriProvider() {
        return statsConfig;
    }



}
