/*
 * Holder for the pay-now row; it shows a RightNowItem's title in the row's root view.
 */
package com.ll.llgame.module.recharge_welfare.holder2;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.module.recharge_welfare.item2.RightNowItem;

public class RightNowHolder extends d_2<RightNowItem> {
    private TextView textView;
    public RightNowHolder(View itemView) {
        super(itemView);
        // The inflated root itself is cast, so the pay-now layout's root view must be a TextView.
        textView = (TextView) itemView;
    }

    @Override
    public void a(RightNowItem value) {
        super.a(value);
        textView.setText(value.getTitle());
    }

}
