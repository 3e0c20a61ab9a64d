package com.ll.llgame.module.exchange.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class ExchangeRecordActivity_ViewBinding implements Unbinder {
    private ExchangeRecordActivity target;

    /**
     * Finds each view by id under source, checking its class and failing with the quoted field
     * name if the view is missing.
     */
    public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.exchange_record_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.exchange_record_tab_indicator, "field 'mTabIndicator'", TabIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.exchange_record_view_pager, "field 'mViewPager'", ViewPagerCompat.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
        ExchangeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTabIndicator = null;
        target.mViewPager = null;
    }
}
