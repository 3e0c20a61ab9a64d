/*
 * Fills the set-password screen's four view fields from a root view and clears them again when
 * unbind is called.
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
 * Description 手机注册设置密码
 */
public class SetLoginPasswordActivity_ViewBinding implements Unbinder {
    private SetLoginPasswordActivity target;

    /**
     * Each required lookup throws if the layout lacks the id or holds a view of another type.
     */
    public SetLoginPasswordActivity_ViewBinding(SetLoginPasswordActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_prsp_rpbm_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.activity_prsp_rpbm_password, "field 'mPassword'", GameInputView.class);
        target.mPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.activity_prsp_rpbm_password_confirm, "field 'mPasswordConfirm'", GameInputView.class);
        target.mTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_title_tips, "field 'mTitleTips'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call throws; otherwise the target is dropped and all four fields are set to
        // null.
        SetLoginPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mPassword = null;
        target.mPasswordConfirm = null;
        target.mTitleTips = null;
    }
}
