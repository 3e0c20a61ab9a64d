/*
 * Connects the verify-code activity's four annotated view fields to views in the given root,
 * looked up by id, and clears them again on unbind.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class AccountExchangeVerifyCodeActivity_ViewBinding
  implements Unbinder
{
  private AccountExchangeVerifyCodeActivity target;

  /**
   * Each lookup is a required one, so a missing id or a wrong view type fails here, during
   * onCreate's ButterKnife.bind call.
   */
  public AccountExchangeVerifyCodeActivity_ViewBinding(AccountExchangeVerifyCodeActivity paramAccountExchangeVerifyCodeActivity, View paramView)
  {
    this.target = paramAccountExchangeVerifyCodeActivity;
    paramAccountExchangeVerifyCodeActivity.mTitleBar = Utils.findRequiredViewAsType(paramView, R.id.verify_code_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    paramAccountExchangeVerifyCodeActivity.mTips = Utils.findRequiredViewAsType(paramView, R.id.verify_code_tips, "field 'mTips'", TextView.class);
    paramAccountExchangeVerifyCodeActivity.mInputVerifiedCode = Utils.findRequiredViewAsType(paramView, R.id.verify_code_verified_code, "field 'mInputVerifiedCode'", GameInputView.class);
    paramAccountExchangeVerifyCodeActivity.mBtnConfirm = Utils.findRequiredViewAsType(paramView, R.id.verify_code_confirm, "field 'mBtnConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared after the first call, so a second unbind throws IllegalStateException
    // instead of running twice.
    AccountExchangeVerifyCodeActivity localAccountExchangeVerifyCodeActivity = this.target;
    if (localAccountExchangeVerifyCodeActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    localAccountExchangeVerifyCodeActivity.mTitleBar = null;
    localAccountExchangeVerifyCodeActivity.mTips = null;
    localAccountExchangeVerifyCodeActivity.mInputVerifiedCode = null;
    localAccountExchangeVerifyCodeActivity.mBtnConfirm = null;
  }
}
