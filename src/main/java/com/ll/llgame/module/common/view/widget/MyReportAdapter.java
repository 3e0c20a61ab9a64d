/*
 * Holder creation for the report list: method b builds every row's holder as a MyReportHolder from
 * my_report_table_item, whatever the view type.
 */
package com.ll.llgame.module.common.view.widget;

import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.module.report.view.holder.MyReportHolder;

/**
 * 我的报告列表adapter
 */
public class MyReportAdapter extends com.chad.library.a.a.c_2<com.chad.library.a.a.c.c_2, com.chad.library.a.a.d_2> {

    @Override
    public com.chad.library.a.a.d_2 b(ViewGroup parent, int viewType) {
        return new MyReportHolder(a(R.layout.my_report_table_item, parent));
    }
}
