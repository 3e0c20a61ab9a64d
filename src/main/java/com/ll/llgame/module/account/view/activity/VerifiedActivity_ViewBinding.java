/*
 * Binds VerifiedActivity's five annotated view fields to the views found under the given root and
 * clears them on unbind; the activity's ButterKnife.bind(this) call creates it. Every lookup is
 * required, so a missing id or a wrong view class fails during bind.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class VerifiedActivity_ViewBinding implements Unbinder{
	/**
	 * Null after unbind, which is why a second unbind throws.
	 */
	private VerifiedActivity target;
	
	public VerifiedActivity_ViewBinding(VerifiedActivity verifiedActivity, View view) {
        this.target = verifiedActivity;
        verifiedActivity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.activity_name_certify_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        verifiedActivity.mInputRealName = Utils.findRequiredViewAsType(view, R.id.activity_name_certify_input_real_name, "field 'mInputRealName'", GameInputView.class);
        verifiedActivity.mInputIdNum = Utils.findRequiredViewAsType(view, R.id.activity_name_certify_input_id_num, "field 'mInputIdNum'", GameInputView.class);
        verifiedActivity.mBtnConfirm = Utils.findRequiredViewAsType(view, R.id.activity_name_certiry_btn_confirm, "field 'mBtnConfirm'", TextView.class);
        verifiedActivity.mActivityNameCertifyRemind = Utils.findRequiredViewAsType(view, R.id.activity_name_certify_remind, "field 'mActivityNameCertifyRemind'", TextView.class);
    }

    @Override
    public void unbind() {
        VerifiedActivity verifiedActivity = this.target;
        if (verifiedActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        verifiedActivity.mTitleBar = null;
        verifiedActivity.mInputRealName = null;
        verifiedActivity.mInputIdNum = null;
        verifiedActivity.mBtnConfirm = null;
        verifiedActivity.mActivityNameCertifyRemind = null;
    }
}
