/*
 * Connects LoginActivity's eight annotated view fields to views under a given root and later
 * detaches them. The constructor looks up each id with ButterKnife's findRequiredViewAsType, which
 * throws an exception naming the field when the view is missing or has the wrong type, instead of
 * leaving the field null. unbind clears the stored target first and then sets every field back to
 * null.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.ll.llgame.view.widget.ResizeLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; null means the bindings were already
     * cleared.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.mGPGameTitleBar = Utils
                .findRequiredViewAsType(source, R.id.title_bar_login, "field 'mGPGameTitleBar'", GPGameTitleBar.class);
        target.mHead = Utils
                .findRequiredViewAsType(source, R.id.activity_login_head, "field 'mHead'", CommonImageView.class);
        target.mInputUserId = Utils
                .findRequiredViewAsType(source, R.id.activity_login_input_user_id, "field 'mInputUserId'",
                        GameInputView.class);
        target.mInputPassword = Utils
                .findRequiredViewAsType(source, R.id.activity_login_input_password, "field 'mInputPassword'",
                        GameInputView.class);
        target.mBtnLogin = Utils
                .findRequiredViewAsType(source, R.id.activity_login_btn_login, "field 'mBtnLogin'", TextView.class);
        target.mRegister = Utils
                .findRequiredViewAsType(source, R.id.activity_login_register, "field 'mRegister'", TextView.class);
        target.mScrollView = Utils
                .findRequiredViewAsType(source, R.id.activity_login_scroll_view, "field 'mScrollView'", ScrollView.class);
        // The root must be a ResizeLayout, because LoginActivity calls its setSizeChangeListener.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.activity_login_root, "field 'mRoot'", ResizeLayout.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            // A second call to unbind fails here rather than setting the fields to null again
            // without notice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mGPGameTitleBar = null;
        target.mHead = null;
        target.mInputUserId = null;
        target.mInputPassword = null;
        target.mBtnLogin = null;
        target.mRegister = null;
        target.mScrollView = null;
        target.mRoot = null;
    }
}
