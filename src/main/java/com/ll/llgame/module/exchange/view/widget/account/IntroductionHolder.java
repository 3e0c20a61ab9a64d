/*
 * Shows a TextNode's title and, below it, its subtitle. The content line is hidden when the
 * subtitle is null or empty, so recycled rows do not keep stale text.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.TextNode;

public class IntroductionHolder extends d_2<TextNode> {

  private TextView titleText;
  private TextView contentText;

  public IntroductionHolder(View itemView) {
    super(itemView);
    titleText = (TextView) itemView.findViewById(R.id.account_detail_introduction_title);
    contentText = (TextView) itemView.findViewById(R.id.account_detail_introduction_content);
  }

  @Override
  public void a(TextNode node) {
    super.a(node);
    titleText.setText(node.getTitle());

    if (node.getSubtitle() != null && !node.getSubtitle().equals("")) {
      contentText.setVisibility(View.VISIBLE);
      contentText.setText(node.getSubtitle());
    } else {
      contentText.setVisibility(View.GONE);
    }
  }
}
