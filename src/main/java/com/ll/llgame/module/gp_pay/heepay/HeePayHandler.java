/*
 * Runs a HeePay payment synchronously. pay accepts only HeePayParams orders whose activity is a
 * RechargeActivity or PayAccountActivity, and it checks for the Alipay or WeChat package by
 * payType code. The url must contain an underscore. Only a RechargeActivity then registers the
 * callback field and passes a comma-joined string to the plugin on the UI thread, while the
 * calling thread blocks on resultQueue. The callback writes into the shared result field, which
 * pay created, and adds it to the queue to release pay.
 */
package com.ll.llgame.module.gp_pay.heepay;

import android.content.Intent;
import android.text.TextUtils;

import com.ll.llgame.R;
import com.ll.llgame.module.exchange.view.activity.PayAccountActivity;
import com.ll.llgame.module.gp_pay.channel.GpPayOrder;
import com.ll.llgame.module.gp_pay.channel.PayChannel;
import com.ll.llgame.module.gp_pay.channel.PayResult;
import com.ll.llgame.module.pay.api.IActivityLifeCycleCallback;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.NetUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import module.pay.RechargeActivity;

public class HeePayHandler implements PayChannel {
    private PayResult result;
    private HeePayParams params;

    public HeePayHandler() {
    }

    /**
     * payType codes compared with TextUtils.equals to pick which app check applies.
     */
    private String wechatCode = "30";
    private String alipayCode = "22";

    @Override
    public PayResult pay(final GpPayOrder order) {
        result = new PayResult();

        // Orders from any other activity type, a null activity or a different params class return
        // 1001 without touching params.
        if (order.activity == null || !(order instanceof HeePayParams) ||
                (!(order.activity instanceof RechargeActivity) && (!(order.activity instanceof PayAccountActivity)))) {
            result.resultCode = 1001;
            return result;
        }

        params = (HeePayParams) order;

        // 支付宝没安装
        if (!checkAlipayInstalled(params)) {
            result.resultCode = 4000;
            return result;
        }
        // 微信没安装
        if (!checkWechatInstalled(params)) {
            result.resultCode = 4000;
            return result;
        }

        // url 中须含有 "_"，否则视为支付失败
        try {
            // When url has no "_", lastIndexOf gives -1 and substring(0, -1) throws, so the
            // exception routes into the failure branch. A null url also lands there. For example,
            // "abc_1" passes and "abc" fails.
            params.url.substring(0, params.url.lastIndexOf("_"));
        } catch (Exception e) {
            result.resultCode = 4000;
            e.printStackTrace();
            // On this failure path a WeChat order also gets the not-installed toast when the
            // WeChat package is missing.
            if (TextUtils.equals(params.payType, wechatCode)) { // 微信支付检查
                if (!NetUtil.isAppInstalled(params.activity, "com.tencent.mm")) {
                    ToastUtil.showToastResId(params.activity, R.string.recharge_error_no_install_wechat);
                }
            }
            return result;
        }

        if (order.activity instanceof RechargeActivity) {
            RechargeActivity rechargeActivity = (RechargeActivity) params.activity;
            // The callback is registered before the plugin starts so the activity's result reaches
            // this handler.
            rechargeActivity.setLifeCycleCallback(callback);
            rechargeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String mPayUrl = params.url;
                    String mExtra = params.orderInfo;
                    String mHyy_app_id = ((HeePayParams) order).merchantNo;
                    String mPayType = params.payType;
                    // For url "u", orderInfo "o", merchantNo "m" and payType "30", this gives
                    // "u,o,m,30".
                    String finalUrl = mPayUrl + "," + mExtra + "," + mHyy_app_id + "," + mPayType;
                    com.heepay.plugin.b.a_2.a(((HeePayParams) order).activity, finalUrl);
                }
            });
        } else {
            // A PayAccountActivity passes the first check but ends here with 1001, without
            // waiting.
            result.resultCode = 1001;
            return result;
        }

        try {
            // The dequeued value is discarded. pay returns the result field, which the callback
            // has already filled in.
            resultQueue.take();
            // 返回的结果在这里
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback = null;
        return result;
    }

    /**
     * One queue per handler instance, shared by all its calls, with room for a single result.
     */
    final BlockingQueue<PayResult> resultQueue = new ArrayBlockingQueue<>(1);
    private IActivityLifeCycleCallback callback = new IActivityLifeCycleCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (data == null) {
                return;
            }
            // Only resultCode 4128 with a non-empty respCode adds to the queue. Any other result
            // adds nothing, so pay keeps waiting.
            if (resultCode == 4128) {
                String respCode = data.getExtras().getString("respCode");
                data.getExtras().getString("respMessage");
                if (!TextUtils.isEmpty(respCode)) {
                    /*
                     * 交易状态码： 01 成功 00 交易中 -1 失败
                     */
                    if ("01".equals(respCode)) {
                        Logger.debug("GPHeePay", "交易状态:成功");
                        result.resultCode = 9000;
                        // Only a successful payment copies the order's extra onto the result.
                        result.extra = params.extra;
                    }
                    if ("00".equals(respCode)) {
                        Logger.debug("GPHeePay", "交易状态:交易中");
                        result.resultCode = 6001;
                    }
                    // A respCode outside these three leaves resultCode as it was but is still
                    // posted below.
                    if ("-1".equals(respCode)) {
                        Logger.debug("GPHeePay", "交易状态:支付失败");
                        result.resultCode = 4000;
                    }

                    try {
                        resultQueue.add(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onActivityResume() {

        }
    };

    /**
     * payType is read from the field while the activity comes from the argument. pay assigns the
     * field before calling, so both refer to the same order.
     */
    private boolean checkWechatInstalled(HeePayParams params) {
        // 微信没安装
        if (TextUtils.equals(this.params.payType, wechatCode)) {
            if (!NetUtil.isAppInstalled(params.activity, "com.tencent.mm")) {
                ToastUtil.showToastResId(params.activity, R.string.recharge_error_no_install_wechat);
                return false;
            }
        }
        return true;
    }

    private boolean checkAlipayInstalled(HeePayParams params) {
        // 支付宝没安装
        if (TextUtils.equals(this.params.payType, alipayCode)) {
            if (!NetUtil.isAppInstalled(params.activity, "com.eg.android.AlipayGphone")) {
                ToastUtil.showToastResId(params.activity, R.string.recharge_error_no_install_alipay);
                return false;
            }
        }
        return true;
    }
}
