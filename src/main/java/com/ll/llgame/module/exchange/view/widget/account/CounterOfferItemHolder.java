/*
 * Binds an ExpandableNode's item into one counter-offer list row: the buyer name, a short date and
 * a price. The price is formatted to two decimals, inserted into an HTML string resource and
 * rendered as spanned text.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.ExpandableNode;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.utils.NumberFormatter;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.TextHelper;

public class CounterOfferItemHolder extends d_2<ExpandableNode> {

  private TextView nameText;
  private TextView timeText;
  private TextView priceText;

  public CounterOfferItemHolder(View itemView) {
    super(itemView);
    nameText = (TextView) itemView.findViewById(R.id.counter_offer_list_item_name);
    timeText = (TextView) itemView.findViewById(R.id.counter_offer_list_item_time);
    priceText = (TextView) itemView.findViewById(R.id.counter_offer_list_item_price);
  }

  @Override
  public void a(ExpandableNode node) {
    super.a(node);
    nameText.setText(node.getItem().getBuyerName());
    // The item's creation time is in seconds and is turned into milliseconds as a long before
    // formatting.
    timeText
        .setText(DateFormatter.formatDateShort(node.getItem().getCreateTime() * 1000L));
    // The string comes from AppContext, not from the row's own context.
    priceText.setText(TextHelper.toHtmlSpanned(AppContext.getContext()
        .getString(R.string.counter_offer_list_price, NumberFormatter.formatPrice(node.getItem().getPrice(), 2))));
  }
}
