// Stand-in for the iPayNow WeChat pay plugin (com.ipaynow.wechatpay.plugin.api.WechatPayPlugin), which no
// registry serves. It never pays: pay() hands the calling activity the plugin's result (requestCode 0,
// resultCode 1) with respCode "02", cancelled, unless a test set another answer through answerWith.
package com.ipaynow.wechatpay.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class WechatPayPlugin {

    private static final WechatPayPlugin INSTANCE = new WechatPayPlugin();
    private static String respCode = "02";

    private Activity resultActivity;

    public static WechatPayPlugin getInstance() {
        return INSTANCE;
    }

    public static void answerWith(String code) {
        respCode = code;
    }

    public WechatPayPlugin init(Context context) {
        return this;
    }

    public WechatPayPlugin setCallResultActivity(Activity activity) {
        resultActivity = activity;
        return this;
    }

    /**
     * The flag is ignored; no confirm dialog is ever shown.
     */
    public WechatPayPlugin setShowConfirmDialog(boolean show) {
        return this;
    }

    public void pay(String preSign) {
        // preSign is ignored. The answer goes to the activity last passed to
        // setCallResultActivity, by a direct call to its onActivityResult on a later main-looper
        // turn, instead of through WeChat.
        final Activity activity = resultActivity;
        final Intent data = new Intent();
        data.putExtra("respCode", respCode);
        data.putExtra("errorCode", "");
        data.putExtra("respMsg", "02".equals(respCode) ? "用户取消" : "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, 0, 1, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
