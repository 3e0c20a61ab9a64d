/*
 * Binds CommentActivity's title bar, tip text, input box, commit button and success overlay by id,
 * failing when any of them is missing or of the wrong type, and clears the same five fields on
 * unbind.
 */
package com.ll.llgame.module.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class CommentActivity_ViewBinding implements Unbinder {
    private CommentActivity target;

    public CommentActivity_ViewBinding(CommentActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.comment_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mTips = Utils.findRequiredViewAsType(source, R.id.comment_tips, "field 'mTips'", TextView.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'mEdit'", EditText.class);
        target.mCommitBtn = Utils.findRequiredViewAsType(source, R.id.comment_commit_btn, "field 'mCommitBtn'", TextView.class);
        target.mCommentSuccessDialog = Utils.findRequiredViewAsType(source, R.id.comment_success_dialog, "field 'mCommentSuccessDialog'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CommentActivity target = this.target;
        // Unbinding a second time throws, because the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so this binding no longer
        // references the activity.
        this.target = null;

        target.mTitleBar = null;
        target.mTips = null;
        target.mEdit = null;
        target.mCommitBtn = null;
        target.mCommentSuccessDialog = null;
    }
}
