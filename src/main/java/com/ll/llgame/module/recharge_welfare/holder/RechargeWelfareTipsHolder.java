/*
 * Shows a notice row whose root view is itself the TextView; each bind sets its text from the
 * item's notice.
 */
package com.ll.llgame.module.recharge_welfare.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.module.recharge_welfare.item.NoticeItem;

public class RechargeWelfareTipsHolder extends d_2<NoticeItem> {

    public RechargeWelfareTipsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void a(NoticeItem item) {
        super.a(item);
        ((TextView)itemView).setText(item.getNotice());
    }
}
