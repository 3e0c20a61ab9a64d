package com.chad.library.a.a.d;

import com.chad.library.adapter.status.QuickStatusView;

/**
 * Default status view of c_2: the QuickStatusView.
 */
public class d_2 extends QuickStatusView {
}
