/*
 * Shows an AccountDescItem's timestamp as a formatted release date in the item view, which is
 * itself the TextView.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.AccountDescItem;
import com.ll.llgame.utils.DateFormatter;

public class ReleaseDateHolder extends d_2<AccountDescItem> {

    private TextView dateView;

    public ReleaseDateHolder(View view) {
        super(view);

        // The item view must be a TextView, or this cast throws ClassCastException.
        dateView = (TextView) view;
    }

    @Override
    public void a(AccountDescItem node) {
        super.a(node);

        // The timestamp is multiplied by the long 1000L, so the product is computed in long
        // arithmetic and passed on as milliseconds.
        dateView.setText(b_4.getString(R.string.account_detail_release_date, DateFormatter.formatDateTime(node.getTimestamp() * 1000L)));
    }
}
