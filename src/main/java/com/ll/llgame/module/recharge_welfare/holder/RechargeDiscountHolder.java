/*
 * Binds a discount tip row with an icon and text. On tap it opens the discount-report screen for
 * the bound recharge app's name and logs a report event with that app and package name.
 */
package com.ll.llgame.module.recharge_welfare.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.recharge_welfare.item.DiscountTipItem;

public class RechargeDiscountHolder extends d_2<DiscountTipItem> {

    private ImageView icon;
    private TextView desc;

    public RechargeDiscountHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        desc = (TextView) itemView.findViewById(R.id.tv_desc);

        // The click handler reads the field c when tapped, so after a rebind it uses the newest
        // bound item rather than the one present at construction.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager.openReportDiscount(c.getRechargeInfo().getBase().getAppName());

                DataReport.getInstance().newEvent()
                        .put("appName", c.getRechargeInfo().getBase().getAppName())
                        .put("pkgName", c.getRechargeInfo().getBase().getPackageName())
                        .send(1702);
            }
        });
    }

    @Override
    public void a(DiscountTipItem item) {
        super.a(item);
        // The icon is a drawable resource id supplied by the item.
        icon.setImageResource(item.getIconResId());
        desc.setText(item.getTip());
    }
}
