/*
 * Runs a WeChat payment through WechatPayPlugin and returns the outcome synchronously. The
 * constructor initialises the plugin once for each handler. pay checks the activity type and that
 * WeChat is installed, stores the order in params and registers the callback on the
 * LifeCycleCallbackActivity. It then starts the plugin on the UI thread and blocks on resultQueue.
 * The callback turns the plugin's respCode into a result code on the shared result field and adds
 * that result to the queue, which releases pay.
 */
package com.ll.llgame.module.gp_pay.paynow;

import android.content.Intent;

import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.ll.llgame.R;
import com.ll.llgame.module.gp_pay.channel.GpPayOrder;
import com.ll.llgame.module.gp_pay.channel.PayChannel;
import com.ll.llgame.module.gp_pay.channel.PayResult;
import com.ll.llgame.module.pay.api.IActivityLifeCycleCallback;
import com.ll.llgame.view.activity.LifeCycleCallbackActivity;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.NetUtil;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class PayNowHandler implements PayChannel {
    private PayResult result;
    private PayNowParams params;

    public PayNowHandler() {
        // 初始化sdk
        WechatPayPlugin.getInstance().init(AppContext.getContext());
    }

    @Override
    public PayResult pay(GpPayOrder order) {
        result = new PayResult();

        // The activity must be a LifeCycleCallbackActivity, because setLifeCycleCallback below is
        // only reached through that cast.
        if (order.activity == null || !(order instanceof PayNowParams)
                || !(order.activity instanceof LifeCycleCallbackActivity)) {
            result.resultCode = 1001;
            return result;
        }

        // This local shadows the field. The field is set at 293, before the callback is
        // registered, so both the callback and the UI runnable read this order.
        PayNowParams params = (PayNowParams) order;

        if (!NetUtil.isAppInstalled(params.activity, "com.tencent.mm")) {
            ToastUtil.showAppToastResId(R.string.gp_game_share_not_install_wechat);
            result.resultCode = 1003;
            return result;
        }
        this.params = params;
        ((LifeCycleCallbackActivity) params.activity).setLifeCycleCallback(callback);
        order.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The URL is read through the field, not the local, and the plugin is told to skip
                // its confirm dialog.
                WechatPayPlugin.getInstance().setCallResultActivity(order.activity).setShowConfirmDialog(false).pay(PayNowHandler.this.params.url);
            }
        });
        try {
            // The dequeued object is not used. pay returns the result field, which the callback
            // has filled in.
            resultQueue.take();
            // 返回的结果在这里
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A queue shared across calls on this instance, with room for one result.
     */
    final BlockingQueue<PayResult> resultQueue = new ArrayBlockingQueue<>(1);
    private IActivityLifeCycleCallback callback = new IActivityLifeCycleCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (data == null) {
                return;
            }
            // Only requestCode 0 with resultCode 1 is handled. Any other activity result posts
            // nothing, and pay keeps waiting.
            if (requestCode == 0 && resultCode == 1) {
                String respCode = data.getExtras().getString("respCode");
                String errorCode = data.getExtras().getString("errorCode");
                String respMsg = data.getExtras().getString("respMsg");
                String errorInfo = data.getExtras().getString("errinfo");
                StringBuilder stringBuilder = new StringBuilder();
                // Each branch logs a status text and sets a code. A respCode outside "00", "01",
                // "02" and "03" sets nothing but still reaches the add below.
                if (respCode.equals("00")) {
                    stringBuilder.append("交易状态:")
                            .append("成功");
                    Logger.debug("GPPayNowPay", stringBuilder.toString());
                    result.resultCode = 9000;
                    result.extra = params.extra;
                } else if (respCode.equals("02")) {
                    stringBuilder.append("交易状态:")
                            .append("取消");
                    Logger.debug("GPPayNowPay", stringBuilder.toString());
                    result.resultCode = 6001;
                    result.message = "用户取消";
                } else if (respCode.equals("01")) {
                    // The trailing toString() result is unused. The appends have already changed
                    // the builder, which then also gets errorInfo.
                    stringBuilder.append("交易状态:")
                            .append("失败")
                            .append("\n")
                            .append("错误码:")
                            .append(errorCode)
                            .append("原因:" + respMsg)
                            .toString();
                    stringBuilder.append("errorInfo:" + errorInfo);
                    Logger.debug("GPPayNowPay", stringBuilder.toString());
                    result.resultCode = 4000;
                    Logger.debug("GPPayNowPay", errorCode);
                    result.message = respMsg;
                    ToastUtil.showAppToastShort(result.message);
                } else if (respCode.equals("03")) {
                    stringBuilder.append("交易状态:")
                            .append("未知")
                            .append("\n")
                            .append("错误码:")
                            .append(errorCode)
                            .append("原因:" + respMsg)
                            .toString();
                    Logger.debug("GPPayNowPay", stringBuilder.toString());
                    result.resultCode = 4000;
                    result.message = respMsg;
                    ToastUtil.showAppToastShort(result.message);
                }
                // add throws if the slot is already full. The exception is printed, and the
                // earlier result stays queued.
                try {
                    resultQueue.add(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onActivityResume() {

        }
    };
}
