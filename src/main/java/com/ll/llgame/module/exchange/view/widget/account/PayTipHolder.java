/*
 * Binds a tip row, setting the title from the node's title and rendering its subtitle as HTML
 * through TextHelper.toHtmlSpanned into the content view.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.LinkNode;
import com.garrofen.utils.TextHelper;

public class PayTipHolder extends d_2<LinkNode> {

    TextView titleText;
    TextView contentText;

    public PayTipHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.account_pay_tip_title);
        contentText = itemView.findViewById(R.id.account_pay_tip_content);
    }

    @Override
    public void a(LinkNode linkNode) {
        super.a(linkNode);
        titleText.setText(linkNode.getTitle());
        contentText.setText(TextHelper.toHtmlSpanned(linkNode.getSubtitle()));
    }
}
