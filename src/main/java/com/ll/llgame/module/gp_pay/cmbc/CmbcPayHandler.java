/*
 * Takes a payment through a web page and hands the outcome back synchronously. pay checks the
 * order type and that the WeChat package is installed, then opens PayWebViewActivity with the
 * order's URL. The calling thread then waits on a one-slot queue until postResult has added a
 * result. That result comes either from a listener registered with PayCallbackCenter or directly
 * from the empty-URL branch.
 */
package com.ll.llgame.module.gp_pay.cmbc;

import android.text.TextUtils;

import com.ll.llgame.R;
import com.ll.llgame.module.gp_pay.channel.GpPayOrder;
import com.ll.llgame.module.gp_pay.channel.PayChannel;
import com.ll.llgame.module.gp_pay.channel.PayResult;
import com.ll.llgame.module.gp_pay.channel.callback.PayCallbackCenter;
import com.ll.llgame.module.gp_pay.ui.PayWebViewActivity;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.NetUtil;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class CmbcPayHandler implements PayChannel {
    private PayResult result;
    private BlockingQueue<PayResult> resultQueue;
    private CmbcPayParams params;

    @Override
    public PayResult pay(GpPayOrder order) {
        result = new PayResult();

        // A non-CmbcPayParams order returns at once with code 1001, before any queue or listener
        // is set up.
        if (!(order instanceof CmbcPayParams)) {
            result.resultCode = 1001;
            return result;
        }

        if (!NetUtil.isAppInstalled(AppContext.getContext(), "com.tencent.mm")) {
            ToastUtil.showAppToastResId(R.string.recharge_error_no_install_wechat);
            result.resultCode = 1003;
            return result;
        }

        params = (CmbcPayParams) order;

        // A new one-slot queue is made for each call. If add in postResult finds the slot already
        // full it throws, and postResult logs that exception instead of passing it on.
        resultQueue = new ArrayBlockingQueue<>(1);

        String url = params.url;

        if (!TextUtils.isEmpty(url)) {
            Logger.debug("CMBCPay", "url = " + url);

            PayCallbackCenter.getInstance().register(new PayCallbackCenter.Listener() {
                @Override
                public void onResult(PayResult result) {
                    postResult(result);
                }
            });

            // The boolean argument is true only when openMode is 0.
            PayWebViewActivity.start(params.activity, url, params, (params.openMode == 0), params.payType);
        } else {
            result.resultCode = 3;
            ToastUtil.showAppToastResId(R.string.web_pay_empty_url);
            result.message = params.activity.getString(R.string.web_pay_empty_url);
            result.detailMessage = params.activity.getString(R.string.web_pay_empty_url);
            result.resultCode = 1001;

            postResult(result);
        }

        try {
            // Blocks until postResult adds a result and replaces the field with that posted
            // object. If take is interrupted, the exception is printed and the result built
            // earlier in this call is returned.
            result = resultQueue.take();
            // 返回的结果在这里
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("CMBCPay", "返回结果" + result.resultCode);
        return result;
    }

    /**
     * Every result path ends here, so pay's take is only released by a call to this method.
     */
    private void postResult(PayResult res) {
        try {
            resultQueue.add(res);
        } catch (Exception e) {
            Logger.error("CMBCPay", e.toString());
        }
    }
}
