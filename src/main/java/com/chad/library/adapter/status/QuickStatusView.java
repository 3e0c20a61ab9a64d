/*
 * Status panel using the quick_view_load_status layout with four codes bound by layout id: 4 load
 * failed, 1 loading, 2 no data and 3 no net.
 */
package com.chad.library.adapter.status;

import com.chad.library.R;

public class QuickStatusView extends com.chad.library.a.a.d.e {

    @Override
    protected void initStatusViews() {
        bindStatusView(4, R.id.load_filed);
        bindStatusView(1, R.id.load_loading);
        bindStatusView(2, R.id.load_no_data);
        bindStatusView(3, R.id.load_no_net);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_status;
    }
}
