/*
 * Shows a section title with an optional subtitle taken from the item's content.
 */
package com.ll.llgame.module.recharge_welfare.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.recharge_welfare.item.VoucherHeaderItem;

public class RechargeTitleHolder extends d_2<VoucherHeaderItem> {

    private TextView title;

    private TextView subtitle;

    public RechargeTitleHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.tv_title);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
    }

    @Override
    public void a(VoucherHeaderItem item) {
        super.a(item);
        title.setText(item.getTitle());
        // Visibility is set in both branches because holders are recycled. A row without content
        // must hide a subtitle that an earlier bind made visible, and the reverse. Null and empty
        // content both count as empty.
        if (TextUtils.isEmpty(item.getContent())) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(item.getContent());
        }
    }
}
