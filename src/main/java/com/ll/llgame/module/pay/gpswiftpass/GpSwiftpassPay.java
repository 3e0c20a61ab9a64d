/*
 * Runs a web-page payment as one blocking call. paySync rejects requests that are not Swiftpass
 * channels and stops if WeChat is not installed. Otherwise it shows a confirm dialog; confirming
 * registers a result listener and opens the pay URL in the pay web view. The calling thread then
 * waits on a one-slot queue until postResult delivers the outcome, either from that listener or,
 * for an empty URL, directly.
 */
package com.ll.llgame.module.pay.gpswiftpass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.pay.api.IGPPay;
import com.ll.llgame.module.pay.center.PayResultManager;
import com.ll.llgame.module.pay.model.ChannelPayResult;
import com.ll.llgame.module.pay.model.PayRequest;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.NetUtil;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 威富通
 */

public class GpSwiftpassPay implements IGPPay {

  /**
   * Starts as an empty result on each call and is replaced by whatever the queue hands back.
   */
  private ChannelPayResult payResult;
  private SwiftpassPayChannel payParam;

  private Activity activity;

  /**
   * Recreated per call with capacity one, and shared between paySync, which takes, and postResult,
   * which adds.
   */
  private BlockingQueue<ChannelPayResult> resultQueue;


  @Override
  public ChannelPayResult paySync(PayRequest param) {

    payResult = new ChannelPayResult();
    // A request of another type returns 1001 at once, without showing a dialog or waiting.
    if (!(param instanceof SwiftpassPayChannel)) {
      payResult.resultCode = 1001;
      return payResult;
    }

    // WeChat's package must be installed; if it is not, code 1003 is returned without waiting.
    if (!NetUtil.isAppInstalled(AppContext.getContext(), "com.tencent.mm")) {
      ToastUtil.showAppToastResId(R.string.recharge_error_no_install_wechat);
      payResult.resultCode = 1003;
      return payResult;
    }

    payParam = (SwiftpassPayChannel) param;
    activity = payParam.mCurrentActivity;

    resultQueue = new ArrayBlockingQueue<>(1);

    Logger.d("GPSwiftpassPay", "activity: " + activity);

    if (!TextUtils.isEmpty(payParam.payUrl)) {
      Logger.d("GPSwiftpassPay", "url = " + payParam.payUrl);

      CommonDialog dialog = new CommonDialog();
      // Not cancelable and with no close button, so confirming is the only way out of this dialog.
      dialog.cancelable = false;
      dialog.content = payParam.mCurrentActivity.getString(R.string.web_pay_should_back_to_liuliu);
      dialog.showCloseButton = false;
      dialog.showConfirmButton = true;
      dialog.positiveText = payParam.mCurrentActivity.getString(R.string.ok);
      dialog.listener = new CommonDialog.DialogButtonListener() {
        @Override
        public void onPositiveClick(Dialog dialog, Context context) {
          // The listener is registered on confirm, before the web view opens, so the results the
          // pay web view reports to PayResultManager (6001 on back, 9000 or 4000 after a status
          // query) reach postResult.
          PayResultManager.getInstance().setObserver(new PayResultManager.PayResultListener() {
            @Override
            public void onPayResult(ChannelPayResult payResult) {
              dialog.dismiss();
              postResult(payResult);
            }
          });

          // A jumpMode of 0 passes true as the last flag; any other value passes false.
          ViewJumpManager.openPayWebView(payParam.mCurrentActivity, payParam.payUrl, payParam,
              payParam.jumpMode == 0);
        }

        @Override
        public void onNegativeClick(Dialog dialog, Context context) {

        }
      };

      DialogHelper.showDialog(payParam.mCurrentActivity, dialog);

    } else {
      payResult.resultCode = 3;
      ToastUtil.showAppToastResId(R.string.web_pay_empty_url);
      payResult.message = payParam.mCurrentActivity.getString(R.string.web_pay_empty_url);
      payResult.detail = payParam.mCurrentActivity.getString(R.string.web_pay_empty_url);
      payResult.resultCode = 1001;
      // Posting here fills the queue, so the take below returns this failure without blocking.
      postResult(payResult);
    }

    // Blocks until a result is posted; if the wait is interrupted, the stack trace is printed and
    // the empty result made at the top is returned.
    try {
      payResult = resultQueue.take();
    } catch (Exception e) {
      e.printStackTrace();
    }

    Logger.d("GPSwiftpassPay", "返回结果" + payResult.resultCode);

    return payResult;
  }

  /**
   * add throws when the single slot is already full; the exception is only logged, so a second
   * result for the same call is dropped.
   */
  private void postResult(ChannelPayResult result) {
    try {
      resultQueue.add(result);
    } catch (Exception e) {
      Logger.e("GPSwiftpassPay", e.toString());
    }
  }

}
