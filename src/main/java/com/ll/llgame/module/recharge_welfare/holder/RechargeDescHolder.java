/*
 * Shows a titled instruction row: the constructor looks up the two text views once, and each bind
 * copies the item's title and content into them.
 */
package com.ll.llgame.module.recharge_welfare.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.recharge_welfare.item.InstructionItem;

public class RechargeDescHolder extends d_2<InstructionItem> {

    private TextView title;

    private TextView content;

    public RechargeDescHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.tv_title);
        content = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void a(InstructionItem item) {
        // The base bind runs first, before the views are filled.
        super.a(item);
        title.setText(item.getTitle());
        content.setText(item.getContent());
    }
}
