/*
 * Shows an SMS verification step and submits the entered code with one of two request payloads
 * read from the launching intent. The payload is either an exchange-goods message or an
 * account-uin message. Tapping the input's right-hand text sends the intent's code type to the
 * presenter. The presenter then calls back: hideLoading marks the code as sent and starts a
 * 120-second countdown that disables that text, and showLoading hides the loading dialog and
 * closes the page. The confirm button checks that the input is not empty, shows a loading dialog,
 * and passes the code to presenter.confirm or presenter.submit, depending on which payload was
 * parsed.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.exchange.contract.AccountLoginContract;
import com.ll.llgame.module.exchange.presenter.GoodsExchangePresenter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.proto.model.AccountGameProto;
import com.proto.model.ProductInfo;
import com.proto.model.SaleItemProto;
import com.proto.model.net.ActivityView;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.ToastUtil;

import java.util.List;

public class AccountExchangeVerifyCodeActivity extends BaseActivity
  implements View.OnClickListener, AccountLoginContract.View2
{
  /**
   * Filled from outside before launch. When it is non-empty, its items are appended to the parsed
   * exchange request. onDestroy resets it to null so a later launch does not merge the same items
   * again.
   */
  public static List<ProductInfo.SaleItem> sSaleItems;

  @BindView(R.id.verify_code_confirm)
  TextView mBtnConfirm;

  @BindView(R.id.verify_code_verified_code)
  GameInputView mInputVerifiedCode;

  @BindView(R.id.verify_code_tips)
  TextView mTips;

  @BindView(R.id.verify_code_title_bar)
  GPGameTitleBar mTitleBar;
  /**
   * Read from the intent, or -1 when the extra is absent. It is passed unchanged to
   * presenter.selectType on every tap of the input's right text.
   */
  private int codeType;
  /**
   * Set by hideLoading. While it is true, a back press asks for confirmation instead of closing.
   * cancelCountDown clears it.
   */
  private boolean codeSent = false;
  /**
   * Both timer callbacks return early while this is false, so they cannot change the input view
   * once the countdown has been cancelled or has finished.
   */
  private boolean countingDown = false;
  /**
   * readIntentExtras fills at most one of these two fields, and that field decides which presenter
   * call the confirm button makes.
   */
  private SaleItemProto.ExchangeGoodsInfo saleItemRequest;
  private AccountGameProto.AccountGameUin accountUinInfo;
  private CountDownTimer countDownTimer;
  private AccountLoginContract.Presenter presenter;
  private Unbinder unbinder;

  /**
   * Does nothing, and leaves both flags as they are, when no timer has been created yet.
   */
  private void cancelCountDown()
  {
    if (this.countDownTimer != null)
    {
      this.countDownTimer.cancel();
      this.countingDown = false;
      this.codeSent = false;
    }
  }

  private void initPresenter() {
    this.presenter = new GoodsExchangePresenter();
    this.presenter.attachView(this);
  }

  private void initViews() {
    this.mTitleBar.setTitle("验证身份");
    this.mTitleBar.setLeftImgOnClickListener(this);
    // 2 is InputType.TYPE_CLASS_NUMBER, so the code field opens a numeric keyboard.
    this.mInputVerifiedCode.setInputType(2);
    this.mInputVerifiedCode.setRightTextClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView) {
        AccountExchangeVerifyCodeActivity.this.presenter.selectType(AccountExchangeVerifyCodeActivity.this.codeType);
      }
    });
    // The tip shows the current user's phone number after it passes through TextHelper.maskPhone.
    this.mTips.setText(getString(R.string.verify_code_tips, new Object[] { TextHelper.maskPhone(UserInfoManager.getUserInfo().getPhoneNum()) }));
    this.mBtnConfirm.setOnClickListener(this);
  }

  private void readIntentExtras() {
    Intent localIntent = getIntent();
    if (localIntent != null) {
      // The sale-item extra is checked first. If it exists, the account-uin extra is ignored even
      // when it is also present.
      if (localIntent.hasExtra("INTENT_KEY_OF_SALE_ITEM")) {
        byte[] arrayOfByte1 = localIntent.getByteArrayExtra("INTENT_KEY_OF_SALE_ITEM");
        if (arrayOfByte1 != null) try {
          this.saleItemRequest = SaleItemProto.ExchangeGoodsInfo.parseFrom(arrayOfByte1);
          // Rebuilds the message from the parsed one so its fields are kept and the static items
          // are added to its sale-item list.
          if ((sSaleItems != null) && (sSaleItems.size() > 0))
            this.saleItemRequest = SaleItemProto.ExchangeGoodsInfo.newBuilder(this.saleItemRequest).addAllSaleItems(sSaleItems).build();
        }
        catch (InvalidProtocolBufferException e) {
          // On a parse failure saleItemRequest stays null. If the account-uin branch was not taken
          // either, confirming does nothing after the empty check.
          e.printStackTrace(); }
      } else if (localIntent.hasExtra("INTENT_KEY_OF_ACCOUNT_GAME_UIN")) {
        byte[] arrayOfByte2 = localIntent.getByteArrayExtra("INTENT_KEY_OF_ACCOUNT_GAME_UIN");
        if (arrayOfByte2 != null) try {
          this.accountUinInfo = AccountGameProto.AccountGameUin.parseFrom(arrayOfByte2);
        }
        catch (InvalidProtocolBufferException e) {
          e.printStackTrace();
        }
      }

      // Read whichever payload was found.
      this.codeType = localIntent.getIntExtra("INTENT_KEY_OF_CODE_TYPE", -1);
    }
  }

  /**
   * The timer is built lazily on the first call and reused afterwards. Each call sets countingDown
   * and starts the same 120 s timer, which ticks every 1 s.
   */
  private synchronized void startCountDown()
  {
    if (this.countDownTimer == null) {
      this.countDownTimer = new CountDownTimer(120000L, 1000L)
      {
        @Override
        public void onTick(long paramAnonymousLong)
        {
          if (!AccountExchangeVerifyCodeActivity.this.countingDown)
            return;
          AccountExchangeVerifyCodeActivity.this.mInputVerifiedCode.setRightTextEnabled(false);
          AccountExchangeVerifyCodeActivity.this.mInputVerifiedCode.getRightTextView().setTextColor(AccountExchangeVerifyCodeActivity.this.getResources().getColor(R.color.font_gray_ccc));
          // Integer division turns milliseconds into whole seconds. For example, 119400 ms left
          // shows as 119.
          AccountExchangeVerifyCodeActivity.this.mInputVerifiedCode.setRightText(AccountExchangeVerifyCodeActivity.this.getString(R.string.gp_game_input_get_vcode_again, new Object[] { Long.valueOf(paramAnonymousLong / 1000L) }));
        }

        @Override
        public void onFinish() {
          if (!AccountExchangeVerifyCodeActivity.this.countingDown)
            return;
          AccountExchangeVerifyCodeActivity.this.mInputVerifiedCode.setRightTextEnabled(true);
          AccountExchangeVerifyCodeActivity.this.mInputVerifiedCode.getRightTextView().setTextColor(AccountExchangeVerifyCodeActivity.this.getResources().getColor(R.color.common_blue));
          AccountExchangeVerifyCodeActivity.this.mInputVerifiedCode.setRightText(AccountExchangeVerifyCodeActivity.this.getString(R.string.login_get_verified_code_again));
          // Cleared after the label and colour are restored, so later callbacks from this run are
          // ignored.
          AccountExchangeVerifyCodeActivity.this.countingDown = false;
        }
      };
    }
    this.countingDown = true;
    this.countDownTimer.start();
  }

  @Override
  public BaseActivity getActivity()
  {
    return this;
  }

  @Override
  public ActivityView getRequestHelper()
  {
    return this;
  }

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_verify_code);
    // Binding must come before initViews, because initViews uses the bound fields.
    this.unbinder = ButterKnife.bind(this);
    readIntentExtras();
    initPresenter();
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    cancelCountDown();
    // Clears the shared static list so the next instance starts without these sale items.
    if (sSaleItems != null)
      sSaleItems = null;
    if (this.unbinder != null)
      this.unbinder.unbind();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId()) {
    case R.id.left_img:
      onBackPressed();
      break;
    case R.id.verify_code_confirm:
      if (TextUtils.isEmpty(this.mInputVerifiedCode.getText())) {
        ToastUtil.showAppToastShort("验证码不能为空");
        return;
      }

      // The sale-item request takes precedence over the account-uin request. Both branches need
      // the presenter and show the same non-cancelable loading dialog before submitting.
      if ((this.presenter != null) && (this.saleItemRequest != null))
      {
        showLoadingDialog(false, "正在提交", null);
        this.presenter.confirm(this.saleItemRequest, this.mInputVerifiedCode.getText());
      } else if ((this.presenter != null) && (this.accountUinInfo != null)) {
        showLoadingDialog(false, "正在提交", null);
        this.presenter.submit(this.accountUinInfo, this.mInputVerifiedCode.getText());
      }break;
    }
  }

  @Override
  public void onBackPressed()
  {
    // Once a code has been sent, leaving requires confirming the dialog from showExitConfirm.
    if (this.codeSent)
      showExitConfirm(null);
    else
      finish();
  }

  @Override
  public void showLoading()
  {
    // Hides the loading dialog through finishPage before closing the activity.
    finishPage();
    finish();
  }

  @Override
  public void hideLoading()
  {
    // Marks the code as sent before the countdown starts, so back presses from now on ask for
    // confirmation.
    this.codeSent = true;
    startCountDown();
  }

  @Override
  public void finishPage()
  {
    hideLoadingDialog();
  }

  @Override
  public void finish()
  {
    // Every closing path, including the exit dialog, goes through here, so the timer is cancelled
    // before the activity goes away.
    cancelCountDown();
    super.finish();
  }

  protected void showExitConfirm(CommonDialog.DialogButtonListener paramDialogButtonListener) {
    // With no listener given, the default one closes the page on the positive button and only
    // dismisses the dialog on the negative one.
    if (paramDialogButtonListener == null)
      paramDialogButtonListener = new CommonDialog.DialogButtonListener()
      {
        @Override
        public void onPositiveClick(Dialog paramAnonymousDialog, Context paramAnonymousContext) {
          AccountExchangeVerifyCodeActivity.this.cancelCountDown();
          paramAnonymousDialog.dismiss();
          AccountExchangeVerifyCodeActivity.this.finish();
        }

        @Override
        public void onNegativeClick(Dialog paramAnonymousDialog, Context paramAnonymousContext)
        {
          paramAnonymousDialog.dismiss();
        }
      };
    showDialog(getString(R.string.tips), getString(R.string.gp_user_sms_code_back_confirm_tips), getString(R.string.ok), getString(R.string.cancel), paramDialogButtonListener);
  }
}
