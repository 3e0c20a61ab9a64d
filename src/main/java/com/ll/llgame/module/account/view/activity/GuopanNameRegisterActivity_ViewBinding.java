/*
 * Connects GuopanNameRegisterActivity to its layout. The constructor finds ten views in source by
 * id, each checked against its expected class, and stores them in the activity's fields; unbind
 * releases them once. All ten ids, including tv_title_tips, tv_pic and reset_password_layout, must
 * exist in the layout with matching view types, or binding throws.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class GuopanNameRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; null means the bindings are gone.
   */
  private GuopanNameRegisterActivity target;

  public GuopanNameRegisterActivity_ViewBinding(GuopanNameRegisterActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error thrown when the view is missing or has a
    // different class.
    target.mTvTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_title_tips, "field 'mTvTitleTips'", TextView.class);
    target.mTvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'mTvPic'", ImageView.class);
    target.mResetPasswordLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_layout, "field 'mResetPasswordLayout'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_ar_rpbop_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mLiuLiuIdOldPassword = Utils.findRequiredViewAsType(source, R.id.activity_ar_rpbop_ll_id_old_password, "field 'mLiuLiuIdOldPassword'", GameInputView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.activity_ar_rpbop_password, "field 'mPassword'", GameInputView.class);
    target.mPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.activity_ar_rpbop_password_confirm, "field 'mPasswordConfirm'", GameInputView.class);
    target.mRegisterSubmit = Utils.findRequiredViewAsType(source, R.id.activity_ar_rpbop_register_submit, "field 'mRegisterSubmit'", TextView.class);
    target.mArTips = Utils.findRequiredViewAsType(source, R.id.activity_ar_tips, "field 'mArTips'", TextView.class);
    target.mArUsePhoneRegister = Utils.findRequiredViewAsType(source, R.id.activity_ar_use_phone_register, "field 'mArUsePhoneRegister'", TextView.class);
  }

  @Override
  public void unbind() {
    GuopanNameRegisterActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are nulled, so the activity no longer references its view hierarchy.
    target.mTvTitleTips = null;
    target.mTvPic = null;
    target.mResetPasswordLayout = null;
    target.mTitleBar = null;
    target.mLiuLiuIdOldPassword = null;
    target.mPassword = null;
    target.mPasswordConfirm = null;
    target.mRegisterSubmit = null;
    target.mArTips = null;
    target.mArUsePhoneRegister = null;
  }
}
