/*
 * Connects SetUserInfoActivity's annotated view fields to the views in its layout and later clears
 * them. ButterKnife.bind(this) in the activity finds this class by name and calls its constructor
 * with the activity and its root view. The constructor fills each field, and unbind nulls them
 * again. Every lookup is required, so a layout missing one of the ids fails at bind time instead
 * of leaving a null field.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class SetUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards, which marks the bindings as
     * cleared.
     */
    private SetUserInfoActivity target;

    public SetUserInfoActivity_ViewBinding(SetUserInfoActivity setUserInfoActivity, View view) {
        this.target = setUserInfoActivity;
        // Each lookup finds the view by id and checks its class; the quoted field description goes
        // into the exception message if the view is missing or of the wrong type.
        setUserInfoActivity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        setUserInfoActivity.mChooseHeadPhoto = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_choose_photo, "field 'mChooseHeadPhoto'", ImageView.class);
        setUserInfoActivity.mChooseHead = Utils.findRequiredViewAsType(view, R
            .id
            .activity_set_user_info_choose_head, "field 'mChooseHead'", CommonImageView.class);
        setUserInfoActivity.mChooseHeadParent = Utils.findRequiredViewAsType(view, R
            .id
            .activity_set_user_info_choose_parent, "field 'mChooseHeadParent'", FrameLayout.class);
        setUserInfoActivity.mNickname = Utils.findRequiredViewAsType(view, R.id
            .activity_set_user_info_nickname, "field 'mNickname'", GameInputView.class);
        setUserInfoActivity.mTips = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_tips, "field 'mTips'", TextView.class);
        setUserInfoActivity.mBtnFinish = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_btn_finish, "field 'mBtnFinish'", TextView.class);
        setUserInfoActivity.mNicknameLinearLayout = Utils.findRequiredViewAsType(view, R.id.nickname_linearlayout,
            "field 'mNicknameLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SetUserInfoActivity setUserInfoActivity = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (setUserInfoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        setUserInfoActivity.mTitleBar = null;
        setUserInfoActivity.mChooseHeadPhoto = null;
        setUserInfoActivity.mChooseHead = null;
        setUserInfoActivity.mChooseHeadParent = null;
        setUserInfoActivity.mNickname = null;
        setUserInfoActivity.mTips = null;
        setUserInfoActivity.mBtnFinish = null;
        setUserInfoActivity.mNicknameLinearLayout = null;
    }
}
