/*
 * Holder for the channel list header; it shows a TitleItem's title in the row's root view.
 */
package com.ll.llgame.module.recharge_welfare.holder2;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.module.recharge_welfare.item2.TitleItem;

public class TitleHolder extends d_2<TitleItem> {
    private TextView textView;

    public TitleHolder(View itemView) {
        super(itemView);
        // The root is cast directly, so the title layout must have a TextView as its root.
        textView = (TextView) itemView;
    }

    @Override
    public void a(TitleItem value) {
        super.a(value);
        textView.setText(value.getTitle());
    }
}
