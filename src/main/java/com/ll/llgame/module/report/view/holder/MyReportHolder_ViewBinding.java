/*
 * Looks up each of MyReportHolder's six view fields in the row view by resource id and assigns it
 * with the expected type, and sets them back to null on unbind. Utils.findRequiredViewAsType
 * throws when a view is missing or has another type, so a layout without one of these ids fails at
 * holder creation rather than later.
 */
package com.ll.llgame.module.report.view.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class MyReportHolder_ViewBinding implements Unbinder {
    /**
     * This stays non-null until unbind runs, so a null value means the bindings were already
     * cleared.
     */
    private MyReportHolder target;

    public MyReportHolder_ViewBinding(MyReportHolder target, View source) {
        this.target = target;

        target.mTableItemLayout = Utils.findRequiredViewAsType(source, R.id.my_report_table_item_layout, "field 'mTableItemLayout'", RelativeLayout.class);
        target.mContentText = Utils.findRequiredViewAsType(source, R.id.my_report_table_item_content, "field 'mContentText'", TextView.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, R.id.my_report_table_item_time, "field 'mTimeText'", TextView.class);
        target.mRemarkText = Utils.findRequiredViewAsType(source, R.id.my_report_table_item_remark, "field 'mRemarkText'", TextView.class);
        target.mCoinText = Utils.findRequiredViewAsType(source, R.id.my_report_table_item_coin, "field 'mCoinText'", TextView.class);
        target.mStateTag = Utils.findRequiredViewAsType(source, R.id.my_report_soloved, "field 'mStateTag'", TextView.class);
    }

    @Override
    public void unbind() {
        MyReportHolder target = this.target;
        // A second unbind throws instead of passing silently, because target was nulled by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTableItemLayout = null;
        target.mContentText = null;
        target.mTimeText = null;
        target.mRemarkText = null;
        target.mCoinText = null;
        target.mStateTag = null;
    }
}
