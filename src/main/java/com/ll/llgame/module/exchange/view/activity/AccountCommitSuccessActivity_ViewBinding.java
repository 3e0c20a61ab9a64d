/*
 * Connects AccountCommitSuccessActivity's three view fields to views found under a source view,
 * and clears them again. The constructor fills the fields. unbind nulls them and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class AccountCommitSuccessActivity_ViewBinding implements Unbinder {
    private AccountCommitSuccessActivity target;

    public AccountCommitSuccessActivity_ViewBinding(AccountCommitSuccessActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each id under source and casts the view to the given
        // class. The quoted field name appears in the error if the view is missing.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.account_commit_success_title, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mBackToExchangeTab = Utils.findRequiredViewAsType(source, R.id.back_to_exchange_tab, "field 'mBackToExchangeTab'", TextView.class);
        target.mQQ = Utils.findRequiredViewAsType(source, R.id.exchange_qq, "field 'mQQ'", ImageView.class);
    }

    @Override
    public void unbind() {
        AccountCommitSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mBackToExchangeTab = null;
        target.mQQ = null;
    }
}
