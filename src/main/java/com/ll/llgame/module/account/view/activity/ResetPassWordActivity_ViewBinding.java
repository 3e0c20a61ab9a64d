/*
 * Fills the reset-password screen's seven view fields from a root view and clears them again;
 * ButterKnife's bind call in ResetPassWordActivity returns an instance of this class as its
 * Unbinder.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class ResetPassWordActivity_ViewBinding implements Unbinder {
    private ResetPassWordActivity target;

    /**
     * Each lookup is required, so a missing id or a view of the wrong type makes construction
     * throw before the activity can use any field.
     */
    public ResetPassWordActivity_ViewBinding(ResetPassWordActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.reset_password_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.reset_password_phone_num, "field 'mPhoneNum'", TextView.class);
        target.mOldPsw = Utils.findRequiredViewAsType(source, R.id.reset_password_old_psw, "field 'mOldPsw'", GameInputView.class);
        target.mNewPsw = Utils.findRequiredViewAsType(source, R.id.reset_password_new_psw, "field 'mNewPsw'", GameInputView.class);
        target.mConfirmPsw = Utils.findRequiredViewAsType(source, R.id.reset_password_confirm_psw, "field 'mConfirmPsw'", GameInputView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.reset_password_submit, "field 'mSubmit'", TextView.class);
        target.mSmsCode = Utils.findRequiredViewAsType(source, R.id.reset_password_sms_code, "field 'mSmsCode'", GameInputView.class);
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws IllegalStateException. Otherwise the target is dropped and
        // all seven fields are set to null, which is why the activity's countdown callbacks check
        // for null.
        ResetPassWordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mPhoneNum = null;
        target.mOldPsw = null;
        target.mNewPsw = null;
        target.mConfirmPsw = null;
        target.mSubmit = null;
        target.mSmsCode = null;
    }
}
