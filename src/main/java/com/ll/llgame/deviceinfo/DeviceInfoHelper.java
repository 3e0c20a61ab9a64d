/*
 * Collects device and app details into static fields once, then packs them into a
 * ProductInfo.DeviceInfo message for requests. initDeviceInfo has to run before buildRequest.
 * buildRequest only reads those cached fields, plus live values from Build, ChannelInfo,
 * UserInfoManager and the OAID helper. If it runs first, it sends empty strings and zeros.
 * initDeviceInfo also overwrites the shared ChannelInfo.channelId with the value DeviceIdResult
 * returns.
 */
package com.ll.llgame.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.veltevio.oaid.OaidHelper;
import com.ll.llgame.config.AppConfig2;
import com.ll.llgame.data.helper.UserInfoManager;
import appconfig.ChannelInfo;
import com.proto.model.ProductInfo;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.DeviceIdResult;
import com.garrofen.utils.DeviceUtils;
import com.garrofen.utils.log.Logger;

public class DeviceInfoHelper {

    /**
     * Cached values shared by initDeviceInfo and buildRequest; each keeps its empty or zero
     * default until initDeviceInfo fills it.
     */
    public static String imei = "";
    public static String versionName = "";
    public static int simOperatorCode;
    public static int networkType;
    public static String secondaryId = "";

    public static void initDeviceInfo(Context context) {
        // The current ChannelInfo.channelId goes in as text and is read back from result.channelId
        // just below.
        DeviceIdResult result = new DeviceIdResult(AppConfig2.deviceToken, String.valueOf(ChannelInfo.channelId), false, true);
        imei = result.imei;
        secondaryId = result.secondaryId;
        try {
            // If the returned id is not a number, the exception is caught and channelId keeps its
            // prior value.
            ChannelInfo.channelId = Integer.valueOf(result.channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("GetUserInfo", "HeadUserInfo mChannelId " + ChannelInfo.channelId);
        Log.i("GetUserInfo", "HeadUserInfo mIMEI " + imei);
        // Each lookup has its own try block. A failure leaves only that field at its previous
        // value, and the later lookups still run.
        try {
            simOperatorCode = getSimOperatorCode(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            networkType = getNetworkType(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            versionName = getVersionName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static ProductInfo.DeviceInfo buildRequest() {
        Logger.info("GetUserInfo", imei + "\n" + versionName + "\n" + simOperatorCode + "\n" + networkType + "\n" + DeviceUtils.getMacAddress() + "\noaid:" + OaidHelper.getInstance().getOaid());
        // With no logged-in user the uin is an empty string; otherwise the numeric uin is turned
        // into text.
        String uin = UserInfoManager.getUserInfo() == null ? "" : (UserInfoManager.getUserInfo().getUin() + "");
        // The int cached from getNetworkType is mapped to the enum by its proto number, and the
        // device id field reuses imei.
        return ProductInfo.DeviceInfo.newBuilder()
                .setImei(imei)
                .setChannelName(ChannelInfo.channelName)
                .setVersionName(versionName)
                .setOsVersion(Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE)
                .setPlatformType(ProductInfo.PlatformType.PT_Android)
                .setSimOperatorCode(simOperatorCode)
                .setNetworkType(ProductInfo.NetworkType.forNumber(networkType))
                .setChannelId(ChannelInfo.channelId)
                .setRooted(false)
                .setSubPlatformType(ProductInfo.SubPlatformType.SPT_Android_General)
                .setSecondaryId(secondaryId)
                .setUin(uin)
                .setSdkVersion(Build.VERSION.SDK_INT)
                .setModel(Build.MODEL == null ? "" : Build.MODEL)
                .setDeviceId(imei)
                .setOaid(OaidHelper.getInstance().getOaid())
                .build();
    }


    /**
     * Returns the versionName of the running app's package, or an empty string when the package
     * manager cannot find it.
     */
    public static String getVersionName(Context context) {
        String mPackName = "";
        try {
            //获取包管理器
            PackageManager manager = context.getPackageManager();
            //获取包管理器的信息
            PackageInfo pInfo = manager.getPackageInfo(AppContext.getContext().getPackageName(), 1);
            //获取版本名
            mPackName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mPackName;
    }

    /**
     * Parses the SIM operator string, the MCC and MNC digits, as an int: "46001" gives 46001. A
     * null, empty or non-numeric value leaves the result 0; other exceptions reach the caller.
     */
    public static int getSimOperatorCode(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int code = 0;
        try {
            if (telManager.getSimOperator() == null ||
                    telManager.getSimOperator().equals("")) {
                code = 0;
            } else {
                code = Integer.valueOf(telManager.getSimOperator());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return code;
    }

    // 2: WiFi，1: 移动网络，0: 无连接或其他
    public static int getNetworkType(Context context) {
        //得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the absence of an active network both count as no connection.
        if (connectivityManager == null) {
            return 0;
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return 0;
        }

        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2;
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }

        // Any other connection type, such as Ethernet, also maps to 0.
        return 0;
    }
}
