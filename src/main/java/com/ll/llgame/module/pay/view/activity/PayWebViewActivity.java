/*
 * Shows a pay page, either by handing the URL to the system browser or in the inherited web view,
 * and reports the outcome to PayResultManager. After the activity has been paused once, each
 * resume for a Swiftpass or CMBC request queries the order's pay status. The state that comes back
 * maps to 9000 for success, or to 4000 for pending (after the user confirms), failure or an
 * expired login, and the activity then finishes. Pressing back reports 6001. The checking flag
 * keeps two queries from running at once.
 */
package com.ll.llgame.module.pay.view.activity;

import com.proto.model.Cmd1056Proto;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ll.llgame.R;
import com.ll.llgame.module.pay.center.PayResultManager;
import com.ll.llgame.module.pay.channel.cmbc.CmbcPayChannel;
import com.ll.llgame.module.pay.gpswiftpass.SwiftpassPayChannel;
import com.ll.llgame.module.pay.model.ChannelPayResult;
import com.ll.llgame.module.pay.model.PayRequest;
import com.ll.llgame.module.pay.request.PayCenterRequest;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.PayProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

public class PayWebViewActivity extends SimpleWebViewActivity {

  /**
   * Read from the intent; when it is missing, onResume backs out at once.
   */
  private PayRequest payParam;

  /**
   * Set only in onPause, so the resume right after launch does not query; only a return from the
   * browser or another screen does.
   */
  private boolean canCheck = false;
  /**
   * Cleared at the end of every callback path and when the request cannot be sent, so a later
   * resume can query again.
   */
  private boolean checking = false;
  private boolean openInSystemBrowser;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate, because the inherited setup may call initPage, which depends on
    // these values.
    payParam = (PayRequest) getIntent().getSerializableExtra("pay_channel_base_param");
    openInSystemBrowser = getIntent().getBooleanExtra("IS_JUMP_TO_SYSTEM_BROWSER", true);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setTheme(int resId) {
    // setTheme can run before onCreate, so it reads the extra itself instead of relying on the
    // field; it defaults to browser mode.
    openInSystemBrowser = getIntent().getBooleanExtra("IS_JUMP_TO_SYSTEM_BROWSER", true);
    if(!openInSystemBrowser) {
      super.setTheme(R.style.AppTheme);
    }else {
      super.setTheme(resId);
    }
  }

  @Override
  protected void initPage() {

    // Without a URL extra there is nothing to show, so the activity closes.
    if (!getIntent().hasExtra("webview_url")) {
      finish();
      return;
    }

    // In browser mode this activity stays open behind the browser, so returning to it triggers
    // onResume and the status query.
    if(openInSystemBrowser){
      // 跳转到系统自带的浏览器
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      Uri content_url = Uri.parse(getIntent().getStringExtra("webview_url"));
      intent.setData(content_url);
      startActivity(intent);
    }else {
      super.initPage();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    Logger.d("PayWebViewActivity", "onResume, isCanCheck = " + canCheck);

    // onBackPressed reports a 6001 result before closing, so a waiting payer is released.
    if (payParam == null) {
      onBackPressed();
      return;
    }

    if (canCheck ) {
      // 需要再次获取是否已经充值完成
      // 现在只有威富通和招行有这个需求

      if ((payParam instanceof SwiftpassPayChannel) ||
          (payParam instanceof CmbcPayChannel)) {
        queryPayResult(payParam);
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    Logger.d("PayWebViewActivity", "onPause");
    canCheck = true;
  }

  @Override
  public void onBackPressed() {

    // 6001 is reported before super.onBackPressed, so whoever waits on PayResultManager gets a
    // cancel result; finish() elsewhere does not go through here.
    ChannelPayResult result = new ChannelPayResult();
    result.resultCode = 6001;
    PayResultManager.getInstance().notifyResult(result);

    super.onBackPressed();
  }

  /**
   * 查询支付结果
   */
  private void queryPayResult(PayRequest param) {
    // A resume while a query is in flight is ignored.
    if (checking) {
      return;
    }

    checking = true;
    final ChannelPayResult result = new ChannelPayResult();

    // A one-element array lets the anonymous callbacks clear the shared reference, so the loading
    // dialog is dismissed only once.
    final Dialog[] dialogHolder = {DialogHelper.showLoadingDialog(this)};

    boolean querySend = PayCenterRequest.queryPayStatus(param.orderId, new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult ret) {
        if (dialogHolder[0] != null) {
          dialogHolder[0].dismiss();
          dialogHolder[0] = null;
        }

        // The answer's data is cast to the 1056 response and its pay status part read.
        PayProto.PayStatusRes status = ((Cmd1056Proto.Response) ret.data).getQueryPayStatusRes();
        if (status.getState() == PayProto.XXPayRechargeState.XXPayRechargeState_Succeed) {
          result.resultCode = 9000;
          PayResultManager.getInstance().notifyResult(result);

          finish();

        } else if (status.getState() == PayProto.XXPayRechargeState.XXPayRechargeState_Ing) {
          // Pending: a dialog with only a confirm button; confirming reports 4000 and finishes.
          CommonDialog dialog = new CommonDialog();
          dialog.showConfirmButton = true;
          dialog.cancelable = false;
          dialog.showCloseButton = false;
          dialog.content = PayWebViewActivity.this
              .getString(R.string.web_pay_check_result_maybe_recharge);
          dialog.positiveText = PayWebViewActivity.this
              .getString(R.string.ok);
          dialog.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
              dialog.dismiss();

              result.resultCode = 4000;
              PayResultManager.getInstance().notifyResult(result);

              finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {

            }
          };

          DialogHelper.showDialog(PayWebViewActivity.this, dialog);

        } else {
          // 失败
          ToastUtil.showAppToastResId(R.string.web_pay_text_failed);

          result.resultCode = 4000;
          PayResultManager.getInstance().notifyResult(result);

          finish();
        }

        checking = false;
      }

      @Override
      public void onProgress(int curSize, int totalSize) {
      }

      @Override
      public void onFailure(AsyncResult ret) {
        if (dialogHolder[0] != null) {
          dialogHolder[0].dismiss();
          dialogHolder[0] = null;
        }

        // Code 1001 is treated as an expired login and ends the payment with 4000.
        if (ret.code == 1001) {
          ToastUtil.showAppToastResId(R.string.gp_user_login_expired_msg);

          result.resultCode = 4000;
          PayResultManager.getInstance().notifyResult(result);

          finish();
        } else {
          ToastUtil.showAppToastResId(R.string.gp_game_no_net);
          // Other failures only toast; browser mode finishes, while web view mode stays open so a
          // later resume queries again.
          if (openInSystemBrowser) {
            finish();
          }
        }

        checking = false;
      }
    });

    // False means the request was not sent, so no callback will clear the dialog or the flag; both
    // are handled here.
    if (!querySend) {
      if (dialogHolder[0] != null) {
        dialogHolder[0].dismiss();
        dialogHolder[0] = null;
      }

      // 网络错误
      ToastUtil.showAppToastResId(R.string.gp_game_no_net);
      checking = false;
      if(openInSystemBrowser){
        finish();
      }
    }
  }
}
