/*
 * Sets four static feature switches and the download task defaults at startup. fetchConfig first
 * reads a channel id from the APK tail. For a channel listed as special, it clears all four
 * switches and returns without any network request. Otherwise it requests a cloud config. On
 * success it takes the download count from the config, persists it and turns switches on from
 * config values. On failure it uses the stored count and reads three switches from manifest
 * meta-data. Other code reads the results through the public static fields, which keep their prior
 * values until a callback runs.
 */
package com.ll.llgame.data.helper;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ll.llgame.module.common.data.CommonData;
import config.WebUrls;

import com.ll.llgame.download.config.DownloadTask;
import com.ll.llgame.deviceinfo.DeviceInfoHelper;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.CommentWriter;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.config.CloudConfig;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.storage.FavoriteUtils;

/**
 * 云开关
 */

public class CloudSwitchManager {
    private static CloudSwitchManager instance;
    private static String TAG = "CloudSwitchManager";

    /**
     * Stays at the default channel id when the tail is empty or not a number. The block_download
     * and show_majia switches apply only while it equals that default.
     */
    private static int channelId = CommonData.DEFAULT_CHANNEL_ID;

    // 停止下载
    public static boolean isCloseDownload = false;
    // 显示马甲
    public static boolean isPretender = false;
    // 屏蔽自更新
    public static boolean isBlockSelfUpdate = false;
    // 是否为交换版本
    public static boolean isExchangeVersion = false;

    private CloudSwitchManager()
    {

    }

    // 静态工厂方法
    public static CloudSwitchManager getInstance() {
        if (instance == null) {
            synchronized (CloudSwitchManager.class) {
                if (instance == null) {
                    instance = new CloudSwitchManager();
                }
            }
        }
        return instance;
    }

    public void fetchConfig() {
        try {
            String channel = CommentWriter.readTailChannel(AppContext.getContext());
            if (!TextUtils.isEmpty(channel)) {
                // A non-numeric tail throws NumberFormatException, which is caught below. That
                // leaves channelId unchanged and skips the debug log.
                channelId = Integer.parseInt(channel);
            }
            Logger.debug(TAG, "APK_TAIL_CHANNEL_ID:" + channelId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // 检查是否是特殊渠道
        for (int i = 0; i < CommonData.SPECIAL_CHANNEL_IDS.length; i++) {
            if (channelId == CommonData.SPECIAL_CHANNEL_IDS[i]) {
                // 缺省不关闭下载，不显示马甲，不屏蔽自更新
                isCloseDownload = false;
                isPretender = false;
                isBlockSelfUpdate = false;
                isExchangeVersion = false;
                return;
            }
        }


        // The URL is built from the app's version name and the default channel id, not the parsed
        // channelId.
        String url = TextHelper.format(WebUrls.CLOUD_CONFIG_URL,
                DeviceInfoHelper.getVersionName(AppContext.getContext()),
                CommonData.DEFAULT_CHANNEL_ID);

        CloudConfig.request(url, new CloudConfig.Callback() {
            @Override
            public void onRequestSuccess() {
                // The stored count, or the current static default if none is stored, is passed to
                // CloudConfig as the default value for this key.
                DownloadTask.DEFAULT_RETRY_COUNT = CloudConfig.getInt("download_concurrent_count", FavoriteUtils.getInt("KEY_DOWNLOAD_CONCURRENT_COUNT", DownloadTask.DEFAULT_RETRY_COUNT));
                // For example, a count of 3 gives a thread count of 6, while a count of 1, 0 or
                // any negative value gives exactly 1.
                if (DownloadTask.DEFAULT_RETRY_COUNT <= 1) {
                    DownloadTask.DEFAULT_THREAD_COUNT = 1;
                } else {
                    DownloadTask.DEFAULT_THREAD_COUNT = DownloadTask.DEFAULT_RETRY_COUNT * 2;
                }
                // Persisting the count lets a later failed request reuse the last value taken from
                // the cloud.
                FavoriteUtils.putInt("KEY_DOWNLOAD_CONCURRENT_COUNT", DownloadTask.DEFAULT_RETRY_COUNT);

                Logger.debug(TAG, "TaskConfig : " + DownloadTask.DEFAULT_RETRY_COUNT + ", " + DownloadTask.DEFAULT_THREAD_COUNT);

                int blockDownLoadInt = CloudConfig.getInt("block_download", 0);
                Logger.debug(TAG, "block download:" + (blockDownLoadInt == 1));
                // Switches are only turned on here and never reset to false, so a value set
                // earlier in the process stays set.
                if (blockDownLoadInt == 1 && channelId == CommonData.DEFAULT_CHANNEL_ID) {
                    isCloseDownload = true;
                }

                int showMajiaInt = CloudConfig.getInt("show_majia", 0);
                Logger.debug(TAG, "show majia:" + showMajiaInt);
                if (showMajiaInt == 1 && channelId == CommonData.DEFAULT_CHANNEL_ID) {
                    isPretender = true;
                }

                int blockSelfUpdateInt = CloudConfig.getInt("block_self_update", 0);
                Logger.debug(TAG, "block self update:" + blockSelfUpdateInt);
                // Unlike the two switches above, this one and the next ignore the channel id.
                if (blockSelfUpdateInt == 1) {
                    isBlockSelfUpdate = true;
                }

                int isExchangeVersionInt = CloudConfig.getInt("is_exchange_version", 0);
                Logger.debug(TAG, "isExchangeVersionInt:" + isExchangeVersionInt);
                if (isExchangeVersionInt == 1) {
                    isExchangeVersion = true;
                }
            }

            @Override
            public void onRequestFail() {
                Logger.debug(TAG, "cloud switch onRequestFail");

                // Reuses the count saved by an earlier successful request, or the current static
                // default if none is stored, and applies the same thread rule as on success.
                DownloadTask.DEFAULT_RETRY_COUNT = FavoriteUtils.getInt("KEY_DOWNLOAD_CONCURRENT_COUNT", DownloadTask.DEFAULT_RETRY_COUNT);
                if (DownloadTask.DEFAULT_RETRY_COUNT <= 1) {
                    DownloadTask.DEFAULT_THREAD_COUNT = 1;
                } else {
                    DownloadTask.DEFAULT_THREAD_COUNT = DownloadTask.DEFAULT_RETRY_COUNT * 2;
                }

                Logger.debug(TAG, "TaskConfig : " + DownloadTask.DEFAULT_RETRY_COUNT + ", " + DownloadTask.DEFAULT_THREAD_COUNT);

                // 请求失败时从manifest的meta-data读取开关
                loadMetaData();
            }
        });

    }

    private void loadMetaData() {
        try {
            ApplicationInfo appInfo = AppContext.getApplication().getPackageManager().getApplicationInfo(AppContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Missing keys read as false. Only three switches come from meta-data, so
            // isExchangeVersion keeps its prior value.
            isCloseDownload = appInfo.metaData.getBoolean("IS_CLOSE_DOWNLOAD", false);
            isPretender = appInfo.metaData.getBoolean("IS_PRETENDER", false);
            isBlockSelfUpdate = appInfo.metaData.getBoolean("IS_BLOCK_SELF_UPDATE", false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
