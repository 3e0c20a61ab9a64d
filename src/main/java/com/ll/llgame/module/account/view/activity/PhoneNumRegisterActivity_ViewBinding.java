/*
 * Fills the sign-up screen's five view fields from a root view and clears them again;
 * ButterKnife's bind call finds this class by its name for PhoneNumRegisterActivity.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

/**
 * Description 手机注册
 */
public class PhoneNumRegisterActivity_ViewBinding implements Unbinder {
    private PhoneNumRegisterActivity target;

    /**
     * Every lookup is required, so if the layout lacks one of these ids, or holds the wrong view
     * type under it, construction throws.
     */
    public PhoneNumRegisterActivity_ViewBinding(PhoneNumRegisterActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_pnr_fp_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.activity_pnr_fp_phone_num, "field 'mPhoneNum'", GameInputView.class);
        target.mVerifiedCode = Utils.findRequiredViewAsType(source, R.id.activity_pnr_fp_verified_code, "field 'mVerifiedCode'", GameInputView.class);
        target.mPnrUseLLUserIdRegister = Utils.findRequiredViewAsType(source, R.id.activity_pnr_use_ll_user_id_register, "field 'mPnrUseLLUserIdRegister'", TextView.class);
        target.mPhoneRegisterTips = Utils.findRequiredViewAsType(source, R.id.activity_phone_register_tips, "field 'mPhoneRegisterTips'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws. The target is dropped first, and then each field is set to null
        // so the activity no longer holds the views.
        PhoneNumRegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mPhoneNum = null;
        target.mVerifiedCode = null;
        target.mPnrUseLLUserIdRegister = null;
        target.mPhoneRegisterTips = null;
    }
}
