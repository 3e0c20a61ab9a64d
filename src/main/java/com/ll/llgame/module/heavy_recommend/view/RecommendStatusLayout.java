/*
 * Status view built on the heavy_recommend_view_status layout. c pairs the integers 1 to 5 with
 * the loading, no-data, no-network, load-failed and no-login view ids, then makes four no-argument
 * calls.
 */
package com.ll.llgame.module.heavy_recommend.view;

import com.ll.llgame.R;

public class RecommendStatusLayout extends com.chad.library.a.a.d.b_2 {

    public RecommendStatusLayout() {
        h(R.layout.heavy_recommend_view_status);
    }

    @Override
    protected void c() {
        a(4, R.id.layout_load_failed);
        a(1, R.id.layout_loading);
        a(2, R.id.layout_no_data);
        a(3, R.id.layout_no_net);
        a(5, R.id.layout_no_login);

        g();
        f();
        e();
        d();
    }
}
