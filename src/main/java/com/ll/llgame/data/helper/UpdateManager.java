/*
 * Decides when to ask the server about a newer client version, stores the answer in preferences
 * and shows an update dialog when the server asks for one. checkUpdateOnStartup runs on a
 * background executor, consults shouldCheckUpdate, then checkUpdate sends the client info request.
 * Its success handler saves the update control code and target version, informs the static
 * updateListener and hands the response to handleUpdateResponse. The stored code and version
 * survive restarts and are cleared by shouldCheckUpdate once the running version has reached the
 * stored target.
 */
package com.ll.llgame.data.helper;

import com.proto.model.Cmd1218Proto;
import android.content.Context;
import android.text.TextUtils;

import com.proto.model.ProductInfo.MD5File;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.data.BackgroundExecutor;
import com.ll.llgame.deviceinfo.DeviceInfoHelper;
import com.ll.llgame.repository.ClientInfoRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.storage.FavoriteUtils;
import com.garrofen.utils.VersionUtil;
import com.garrofen.utils.log.Logger;

public class UpdateManager {
    /**
     * Public and static, so a single listener is held at a time; it is told on every successful
     * check whether the control code is non-zero.
     */
    public static UpdateFlagListener updateListener;

    public interface CheckUpdateCallback {
        void onUpdateResult(boolean hasUpdate, AsyncResult result);
    }

    public interface UpdateFlagListener {
        void onUpdateFlagChanged(boolean hasUpdate);
    }

    public static void checkUpdateOnStartup(final Context context) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Logger.log("InitManager", "checkUpdateWhenEnterApp");
                if (!shouldCheckUpdate()) {
                    return;
                }
                UpdateManager.checkUpdate(new CheckUpdateCallback() {
                    @Override
                    public void onUpdateResult(boolean hasUpdate, AsyncResult asyncResult) {
                        // The first argument from checkUpdate says a response with result 0
                        // arrived, not that an update exists, so control code 0 is filtered in the
                        // switch below.
                        handleUpdateResponse(context, hasUpdate, asyncResult);
                    }
                });
            }
        });
    }

    private static void handleUpdateResponse(Context context, boolean hasUpdate,
            AsyncResult result) {
        if (!hasUpdate) {
            return;
        }
        Cmd1218Proto.Response ret = (Cmd1218Proto.Response) result.data;
        int updateControl = ret.getUpdateInfo().getUpdateControl();
        // Codes 101, 102 and 103 show the dialog; 0 and any other value do nothing.
        switch (updateControl) {
            case 0:
                break;
            case 101:
            case 102:
            case 103:
                showUpdateDialog(context, ret);
                break;
        }
    }

    /**
     * 获取更新标记位（是否有更新）
     */
    public static boolean hasPendingUpdate() {
        // A stored control of 0, the default, means no pending update.
        return FavoriteUtils.getInt("UPDATE_NEW_VERSION_CONTROL", 0) != 0;
    }

    public static void saveUpdateControl(int control, String version) {
        FavoriteUtils.putInt("UPDATE_NEW_VERSION_CONTROL", control);
        // A null version leaves the stored one untouched, while an empty string overwrites it;
        // checkUpdate passes the empty string when there is no update.
        if (version != null) {
            FavoriteUtils.putString("UPDATE_NEW_VERSION", version);
        }
    }

    /**
     * First, if the running version is at least the stored target, the stored control and target
     * are reset; a version that fails to parse only skips this reset. A stored control of 103 then
     * forces a check on every start. Otherwise a check runs only when more than six hours
     * (21,600,000 ms) separate now from the stored last time, which is rewritten only on that
     * path. With no stored time the gap from 0 is huge, so the first start checks.
     */
    private static boolean shouldCheckUpdate() {
        String currentVersion = DeviceInfoHelper.versionName;
        String lastUpdateVersion = FavoriteUtils.getString("UPDATE_NEW_VERSION", "");
        Logger.log("CheckUpdateManager", "lastUpdateVersion:" + lastUpdateVersion);

        try {
            if (!TextUtils.isEmpty(currentVersion)
                    && !TextUtils.isEmpty(lastUpdateVersion)) {
                int compareResult = VersionUtil.compareVersion(currentVersion, lastUpdateVersion);
                if (compareResult >= 0) {
                    FavoriteUtils.putInt("UPDATE_NEW_VERSION_CONTROL", 0);
                    FavoriteUtils.putString("UPDATE_NEW_VERSION", "");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int lastUpdateControl = FavoriteUtils.getInt("UPDATE_NEW_VERSION_CONTROL", 0);
        Logger.log("CheckUpdateManager", "lastUpdateControl:" + lastUpdateControl);
        if (lastUpdateControl == 103) {
            return true;
        }

        // 限制请求频率，每6小时请求一次
        long lastTime = FavoriteUtils.getLong("LAST_UPDATE_TIME", 0L);
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastTime;
        // The absolute value lets a clock set backwards also trigger a check once the gap exceeds
        // six hours, instead of waiting for the clock to catch up.
        duration = Math.abs(duration);
        Logger.log("CheckUpdateManager", "timeGap " + duration);
        if (duration > (6 * 60 * 60 * 1000)) {
            FavoriteUtils.putLong("LAST_UPDATE_TIME", currentTime);
            return true;
        }
        return false;
    }

    public static void showUpdateDialog(Context context, Cmd1218Proto.Response ret) {
        int updateControl = ret.getUpdateInfo().getUpdateControl();

        String version = ret.getUpdateInfo().getVersion();
        String releaseNote = ret.getUpdateInfo().getDescription();
        final MD5File md5File = ret.getUpdateInfo().getApkFile();
        String md5 = "";
        String url = "";
        // Checksum and URL are read only for logging; the dialog receives the whole update info.
        if (md5File != null) {
            md5 = ret.getUpdateInfo().getApkFile().getChecksum();
            url = ret.getUpdateInfo().getApkFile().getInstallUrl();
        }
        Logger.log("CheckUpdateManager", "updateControl " + updateControl);
        Logger.log("CheckUpdateManager", "version " + version);
        Logger.log("CheckUpdateManager", "description " + releaseNote);
        Logger.log("CheckUpdateManager", "checksum " + md5);
        Logger.log("CheckUpdateManager", "installUrl " + url);
        DialogHelper.showUpdateDialog(context, ret.getUpdateInfo());
    }

    public static void showBannerUpdateDialog(Context context, Cmd1218Proto.Response ret) {
        // A null response is ignored here, unlike showUpdateDialog, which reads it directly.
        if (ret == null) {
            return;
        }
        final MD5File md5File = ret.getUpdateInfo().getApkFile();
        String md5 = "";
        String url = "";
        if (md5File != null) {
            md5 = ret.getUpdateInfo().getApkFile().getChecksum();
            url = ret.getUpdateInfo().getApkFile().getInstallUrl();
        }
        Logger.log("CheckUpdateManager",
                "banner_click_update updateControl " + ret.getUpdateInfo().getUpdateControl());
        Logger.log("CheckUpdateManager",
                "banner_click_update version " + ret.getUpdateInfo().getVersion());
        Logger.log("CheckUpdateManager",
                "banner_click_update description " + ret.getUpdateInfo().getDescription());
        Logger.log("CheckUpdateManager",
                "banner_click_update checksum " + md5);
        Logger.log("CheckUpdateManager",
                "banner_click_update installUrl " + url);
        DialogHelper.showBannerUpdateDialog(context, ret.getUpdateInfo());
    }

    /**
     * Returns what sendClientInfo returns. A reply counts as success only when its data is a
     * response with result 0; a null response or other result goes to onFailure, so the callback
     * receives false.
     */
    public static boolean checkUpdate(final CheckUpdateCallback callBack) {
        return ClientInfoRequest.sendClientInfo(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult t) {
                Logger.log("CheckUpdateManager", "checkUpdate : success");
                Cmd1218Proto.Response ret = (Cmd1218Proto.Response) t.data;
                if (ret != null && ret.getResult() == 0) {
                    int updateControl = ret.getUpdateInfo().getUpdateControl();
                    boolean hasUpdate = (updateControl != 0);
                    // Any non-zero control code counts as an available update.
                    saveUpdateControl(updateControl, hasUpdate ? ret.getUpdateInfo().getVersion() : "");
                    // 如果对UI有影响，在这里进行通知
                    if (updateListener != null) {
                        updateListener.onUpdateFlagChanged(hasUpdate);
                    }
                    if (callBack != null) {
                        callBack.onUpdateResult(true, t);
                    }
                } else {
                    onFailure(t);
                }
            }

            @Override
            public void onFailure(AsyncResult t) {
                Logger.log("CheckUpdateManager", "onFailure" + t.toString());
                if (callBack != null) {
                    callBack.onUpdateResult(false, t);
                }
            }

            @Override
            public void onProgress(int progress, int max) {

            }
        });
    }
}
