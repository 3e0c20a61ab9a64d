/*
 * Binds the five views ForgetPasswordActivity needs by id and clears them again on unbind. The
 * constructor looks up each view in source and fails if one is missing or has the wrong type.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private ForgetPasswordActivity target;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_phone_num, "field 'mPhoneNum'", GameInputView.class);
    target.mSmsCode = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_sms_code, "field 'mSmsCode'", GameInputView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_btn_next, "field 'mBtnNext'", TextView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_tips, "field 'mTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, which is what the
    // activity's null checks on mSmsCode rely on.
    target.mTitleBar = null;
    target.mPhoneNum = null;
    target.mSmsCode = null;
    target.mBtnNext = null;
    target.mTips = null;
  }
}
