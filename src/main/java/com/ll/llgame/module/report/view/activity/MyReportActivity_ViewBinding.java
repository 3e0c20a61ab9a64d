/*
 * Binds and releases the three views of MyReportActivity for ButterKnife. The constructor assigns
 * each field from the source view by id, and findRequiredViewAsType throws if a view is missing or
 * has the wrong type. unbind nulls the same fields and may run only once, since a second call
 * finds target already null and throws.
 */
package com.ll.llgame.module.report.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class MyReportActivity_ViewBinding implements Unbinder {
    private MyReportActivity target;

    public MyReportActivity_ViewBinding(MyReportActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.my_report_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mReportDataView = Utils.findRequiredViewAsType(source, R.id.my_report_data_list, "field 'mReportDataView'", RecyclerView.class);
        target.mReportTopTip = Utils.findRequiredViewAsType(source, R.id.my_report_top_tip, "field 'mReportTopTip'", TextView.class);
    }

    @Override
    public void unbind() {
        MyReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mReportDataView = null;
        target.mReportTopTip = null;
    }
}
