/*
 * Fills a recommendation header row with a fixed title, a count string built from
 * node.getPosition(), and the node's own click listener on the "more" view.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.ActionNode;

public class RecommendHolder extends d_2<ActionNode> {

    private TextView titleView;
    private TextView countView;
    private TextView moreView;

    public RecommendHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.holder_account_detail_recommend_title);
        countView = itemView.findViewById(R.id.holder_account_detail_recommend_count);
        moreView = itemView.findViewById(R.id.holder_account_detail_recommend_more);
    }

    @Override
    public void a(ActionNode node) {
        super.a(node);

        titleView.setText(b_4.getString(R.string.account_detail_recommend_title));
        // node.getPosition() supplies the count string's format argument; the holder's adapter
        // position is not used here.
        countView.setText(b_4.getString(R.string.account_detail_recommend_count, node.getPosition()));
        moreView.setOnClickListener(node.getClickListener());
    }
}
