/*
 * Shows one payment channel row's icon and name, filled from the PayChannelItem passed to its a()
 * override.
 */
package com.ll.llgame.module.recharge_welfare.holder2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.recharge_welfare.item2.PayChannelItem;

public class PayChannelHolder extends d_2<PayChannelItem> {
    private ImageView iconView;
    private TextView nameView;

    public PayChannelHolder(View itemView) {
        super(itemView);
        a(R.id.layout_pay_type);
        iconView = itemView.findViewById(R.id.iv_pay_icon);
        nameView = itemView.findViewById(R.id.tv_pay_name);
    }

    @Override
    public void a(PayChannelItem value) {
        super.a(value);
        // A channel type with no icon file leaves getIcon() null, which clears the image.
        iconView.setImageDrawable(value.getIcon());
        nameView.setText(value.getName());
    }
}
