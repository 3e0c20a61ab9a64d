/*
 * Fills and clears the five view fields of AccountRecommendActivity. The constructor finds each
 * view by id under source and checks its class, failing with the quoted field name if the view is
 * missing. unbind nulls the same five fields, and the activity's own null checks on these fields
 * depend on that. A second unbind throws.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.ExchangeSortTitle;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class AccountRecommendActivity_ViewBinding implements Unbinder {
    private AccountRecommendActivity target;

    public AccountRecommendActivity_ViewBinding(AccountRecommendActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.account_recommend_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mSortTitle = Utils.findRequiredViewAsType(source, R.id.account_recommend_sort_title, "field 'mSortTitle'", ExchangeSortTitle.class);
        target.mAccountRecommendList = Utils.findRequiredViewAsType(source, R.id.account_recommend_list, "field 'mAccountRecommendList'", RecyclerView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.account_recommend_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mRecommendBanner = Utils.findRequiredViewAsType(source, R.id.account_recommend_banner, "field 'mRecommendBanner'", ImageView.class);
    }

    @Override
    public void unbind() {
        AccountRecommendActivity target = this.target;
        // The target is taken into a local before being cleared, so the fields below can still be
        // nulled; a repeated call finds null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mSortTitle = null;
        target.mAccountRecommendList = null;
        target.mAppBarLayout = null;
        target.mRecommendBanner = null;
    }
}
