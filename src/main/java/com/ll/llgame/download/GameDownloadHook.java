/*
 * Handles download lifecycle events for game packages. onPrepare compares the task's expected MD5
 * with the file on disk and, on a mismatch, posts a JSON report with the server IP, local IP,
 * device and user details. onWriteChannel writes a comment into the downloaded file holding the
 * channel id and, when InitManager.adPlatformJson is set, the ad info. For silent downloads,
 * completion, success and stopped failures refresh the download notification through
 * startDownloadService, which decides from the DownloadManager's running count.
 */
package com.ll.llgame.download;

import android.os.Build;
import android.text.TextUtils;

import appconfig.ChannelInfo;

import com.proto.model.GameProto;
import com.ll.llgame.download.api.DownloadEventHandler;
import com.ll.llgame.download.config.DownloadTask;
import com.ll.llgame.core.download.manager.DownloadJob;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.core.download.util.DownloadInfoUtils;
import com.ll.llgame.data.helper.InitManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.deviceinfo.DeviceInfoHelper;
import com.ll.llgame.model.GPGameDownloadInfo;
import com.ll.llgame.service.GPDownloadNotifyManager;
import com.ll.llgame.service.GPDownloadService;
import com.ll.llgame.utils.HttpClient;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.DownloadKeyUtils;
import com.garrofen.utils.TimeUtil;
import com.garrofen.utils.NetUtil2;
import com.garrofen.utils.CommentWriter;
import com.garrofen.utils.AppContext;

import java.io.File;
import java.net.InetAddress;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GPGameDownloadHook
 */
public class GameDownloadHook extends DownloadEventHandler {

    @Override
    public void onPrepare(DownloadEvent event) {
        // Verification only logs and reports; a mismatch neither throws nor changes the task.
        verifyMd5(event.getTask());
    }

    @Override
    public void onWriteChannel(DownloadEvent event) {
        GameProto.GameSoftData softData = null;

        try {
            // Reads the soft data bytes stored in the task's info file; any read or parse failure
            // leaves softData null, so the channel is then written.
            softData = GameProto.GameSoftData.parseFrom(GPGameDownloadInfo.initSoftDataFromFile(
                    event.getTask().getInfoPath()).mSoftData);
        } catch (Exception e) {
            Logger.log("GPGameDownloadHook", e);
        }

        //判断是否需要写渠道号
        boolean isWriteChannel = true;

        // A non-empty stored channel means the package already carries one, so only the ad info,
        // if any, gets written.
        if (softData != null && !softData.getChannel().equals("")) {
            isWriteChannel = false;
            Logger.log("GPGameDownloadHook", "不需要写渠道号:" + softData.getChannel());
        }

        //写入广告位置和渠道
        if (InitManager.adPlatformJson != null) {
            try {
                // The comment is a JSON object, e.g. {"channel":"12","adinfo":...} when both
                // apply, or only the adinfo key when the channel is skipped.
                JSONObject commentJson = new JSONObject();

                //写入渠道号
                if (isWriteChannel) {
                    int channelId = ChannelInfo.channelId;
                    Logger.log("GPGameDownloadHook", "写入渠道号：" + channelId);
                    commentJson.put("channel", String.valueOf(channelId));
                }

                commentJson.put("adinfo", InitManager.adPlatformJson);

                Logger.log("GPGameDownloadHook", "comment_json:" + commentJson.toString());

                CommentWriter.writeComment(event.getTask().getFilePath(), commentJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            // Without ad data the channel id is written as a plain int rather than JSON; when no
            // channel is needed nothing is written at all.
            if (isWriteChannel) {
                int channelId = ChannelInfo.channelId;
                Logger.log("GPGameDownloadHook", "写入渠道号：" + channelId);
                CommentWriter.writeComment(event.getTask().getFilePath(), channelId);
            }
        }
    }

    @Override
    public void onStart(DownloadEvent event) {

    }

    @Override
    public void onPause(DownloadEvent event) {

    }

    @Override
    public void onStop(DownloadEvent event) {

    }

    @Override
    public void onComplete(DownloadEvent event) {
        // Non-silent downloads are ignored by this handler.
        if (event.getConfig().isSilent()) {
            // This job's entry, keyed by DownloadInfoUtils.toKey, is removed before the stop
            // notification is redrawn, so the notification no longer includes it.
            GPDownloadNotifyManager.getInstance().removeDownloadInfo(DownloadInfoUtils.toKey(event.getJob()));
            GPDownloadNotifyManager.getInstance().updateStopNotification();
            startDownloadService(event.getJob());
        }
    }

    @Override
    public void onSuccess(DownloadEvent event) {
        if (event.getConfig().isSilent()) {
            GPDownloadNotifyManager.getInstance().removeDownloadInfo(DownloadInfoUtils.toKey(event.getJob()));
            GPDownloadNotifyManager.getInstance().updateStopNotification();
            startDownloadService(event.getJob());
        }
    }

    @Override
    public void onFailure(DownloadEvent event) {
        if (event.getConfig().isSilent()) {
            // On a silent task, only a stopped failure updates the notifications; other failures
            // are ignored here.
            if (event.isStopped()) {
                GPDownloadNotifyManager.getInstance().getDownloadInfo(DownloadInfoUtils.toKey(event.getJob()));
                GPDownloadNotifyManager.getInstance().updateStopNotification();
                startDownloadService(event.getJob());
            }
        }
    }

    private void verifyMd5(DownloadTask task) {
        // A null or empty expected MD5 skips the check, so tasks without a checksum are never
        // reported.
        if (!TextUtils.isEmpty(task.getMd5())) {
            Logger.log("GPGameDownloadHook", "MD5不为空,进行MD5校验");
            long md5Begin = System.currentTimeMillis();
            // Hashes the whole file on the calling thread; the elapsed time is logged at the end.
            String fileMd5 = DownloadKeyUtils.getFileMd5(new File(task.getFilePath()));

            // If hashing yields an empty result, no comparison or report is made.
            if (!TextUtils.isEmpty(fileMd5)) {
                // String equality is case-sensitive, so both hashes must use the same letter case
                // to match.
                if (task.getMd5().equals(fileMd5)) {
                    Logger.log("GPGameDownloadHook", "MD5校验成功: " + fileMd5);
                } else {
                    Logger.log("GPGameDownloadHook", "上报错误MD5校验失败: " + fileMd5 + ", " + task.getMd5());
                    // Resolves the download host by DNS; an empty string comes back on failure and
                    // the report is still sent.
                    String sIP = resolveServerIp(task);
                    String lIP = NetUtil2.getLocalIp();
                    String url = task.getUrl();
                    String eMD5 = fileMd5;
                    String sMD5 = task.getMd5();
                    JSONObject json = new JSONObject();

                    try {
                        json.put("sIP", sIP);
                        json.put("lIP", lIP);
                        json.put("url", url);
                        json.put("eMD5", eMD5);
                        json.put("sMD5", sMD5);
                        json.put("sTime", TimeUtil.getCurrentTime());
                        json.put("uuid", DeviceInfoHelper.buildRequest().getDeviceId());
                        json.put("device", android.os.Build.MODEL);
                        json.put("sys_version", android.os.Build.VERSION.RELEASE);
                        json.put("user_name", UserInfoManager.getUserInfo().getUserName());
                        Logger.log("GPGameDownloadHook", "VALUE LENGTH:" + json.toString().getBytes().length);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Logger.log("GPGameDownloadHook", "数据上报:" + json.toString());
                    // The JSON is sent in a form-style data field; if a put threw earlier, the
                    // fields added before it are still sent.
                    String pString = "data=" + json.toString();
                    String md5ReportUrl = "https://api.stats.example/android_collect.php";
                    HttpClient.httpPost(md5ReportUrl, pString);
                }
            } else {
                Logger.log("GPGameDownloadHook", "文件MD5获取失败");
            }

            Logger.log("GPGameDownloadHook", "MD5校验耗时:" + (System.currentTimeMillis() - md5Begin));
        } else {
            Logger.log("GPGameDownloadHook", "任务的MD5为空,跳过MD5校验");
        }
    }

    /**
     * Returns the address text of the task URL's host, or an empty string when the URL is
     * malformed or the lookup fails.
     */
    private String resolveServerIp(DownloadTask task) {
        String serverHost = "";

        try {
            URL serUrl = new URL(task.getUrl());
            InetAddress address = InetAddress.getByName(serUrl.getHost());
            serverHost = address.toString();
            serverHost = serverHost.substring(serverHost.indexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serverHost;
    }

    private void startDownloadService(DownloadJob job) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        int runningCount = downloadManager.getDownloadingCount();

        // With no downloads running the notification is stopped; otherwise it is restarted and
        // redrawn using this job's info path.
        if (runningCount <= 0) {
            GPDownloadService.stopDownloadNotification(AppContext.getContext());
        } else {
            GPDownloadService.startDownloadNotification(AppContext.getContext(), job.getTask().getInfoPath());
            GPDownloadNotifyManager.getInstance().showDownloadingNotification(DownloadManager.getInstance(),
                    job.getTask().getInfoPath());
        }
    }
}
