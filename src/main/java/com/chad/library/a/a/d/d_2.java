package com.chad.library.a.a.d;

import com.chad.library.R;

/**
 * Default status view of c_2, on R.layout.quick_view_load_status; binds statuses 1 to 4.
 */
public class d_2 extends e {

    @Override
    protected void c() {
        a(4, R.id.load_filed);
        a(1, R.id.load_loading);
        a(2, R.id.load_no_data);
        a(3, R.id.load_no_net);
    }

    @Override
    public int m() {
        return R.layout.quick_view_load_status;
    }
}
