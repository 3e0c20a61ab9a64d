/*
 * Looks up the seven views of GPPhoneBindActivity by id, each checked against its expected type,
 * stores them in the activity's fields, and nulls them all again on unbind.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class GPPhoneBindActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private GPPhoneBindActivity target;

  public GPPhoneBindActivity_ViewBinding(GPPhoneBindActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so a layout change shows up at bind time rather than as a later null.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_phone_bind_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.activity_phone_bind_tips, "field 'mTips'", TextView.class);
    target.mSubTips = Utils.findRequiredViewAsType(source, R.id.activity_phone_bind_sub_tips, "field 'mSubTips'", TextView.class);
    target.mInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.activity_phone_bind_input_phone_num, "field 'mInputPhoneNum'", GameInputView.class);
    target.mInputVerifiedCode = Utils.findRequiredViewAsType(source, R.id.activity_phone_bind_input_verified_code, "field 'mInputVerifiedCode'", GameInputView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.activity_phone_bind_btn_confirm, "field 'mBtnConfirm'", TextView.class);
    target.mBelowTips = Utils.findRequiredViewAsType(source, R.id.activity_phone_bind_below_tips, "field 'mBelowTips'", TextView.class);
  }

  @Override
  public void unbind() {
    GPPhoneBindActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the activity is null, so code that still runs afterwards must
    // check before touching them.
    target.mTitleBar = null;
    target.mTips = null;
    target.mSubTips = null;
    target.mInputPhoneNum = null;
    target.mInputVerifiedCode = null;
    target.mBtnConfirm = null;
    target.mBelowTips = null;
  }
}
