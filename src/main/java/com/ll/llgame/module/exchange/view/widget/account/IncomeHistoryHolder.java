/*
 * Binds an ItemNode's income-history item into a row: its title, its date and time, and a signed,
 * colored amount. The amount is formatted to two decimals.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.proto.model.SaleItemProto;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.ItemNode;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.utils.NumberFormatter;

public class IncomeHistoryHolder extends d_2<ItemNode> {

  private TextView timeText;
  private TextView titleText;
  private TextView changeAmountText;

  public IncomeHistoryHolder(View itemView) {
    super(itemView);
    timeText = (TextView) itemView.findViewById(R.id.exchange_income_history_item_time);
    titleText = (TextView) itemView.findViewById(R.id.exchange_income_history_item_title);
    changeAmountText = (TextView) itemView.findViewById(R.id.exchange_income_history_item_change_amount);
  }

  @Override
  public void a(ItemNode node) {
    super.a(node);
    // A null item returns early and leaves the texts from the previous binding on the recycled
    // row.
    if (node.getItem() == null) {
      return;
    }

    SaleItemProto.IncomeHistoryItem item = node.getItem();
    titleText.setText(item.getTitle());
    // The creation time is in seconds, so it is scaled to milliseconds as a long.
    timeText.setText(DateFormatter.formatDateTime(item.getCreateTime() * 1000L));
    // A change type of 1 or more uses the increase string and the first color. Zero or a negative
    // value falls to the decrease string and the second color.
    if (item.getChangeType() >= 1) {
      changeAmountText.setTextColor(Color.parseColor("#15B2A1"));
      changeAmountText.setText(b_4.getString(R.string.exchange_income_history_increase,
          NumberFormatter.formatPrice(item.getAmount(), 2)));
    } else {
      changeAmountText.setTextColor(Color.parseColor("#FA4C46"));
      changeAmountText.setText(b_4.getString(R.string.exchange_income_history_decrease,
          NumberFormatter.formatPrice(item.getAmount(), 2)));
    }
  }
}
