/*
 * Header of the history board: it shows the board title and a fixed description whose last eight
 * characters become a tappable link. Tapping the link reports event 3103 and opens the board rule
 * page in a web view.
 */
package com.ll.llgame.module.game_board.view.holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_board.model.GameBoardHistoryHeader;
import config.WebUrls;

public class GameBoardHistoryTopHolder extends d_2<GameBoardHistoryHeader> {

  private TextView titleView;
  private TextView descView;

  public GameBoardHistoryTopHolder(View itemView) {
    super(itemView);
    // Both views are looked up once here and reused on every bind.
    titleView = (TextView) itemView.findViewById(R.id.holder_history_game_board_top_title);
    descView = (TextView) itemView.findViewById(R.id.holder_history_game_board_top_desc);
  }

  @Override
  public void a(GameBoardHistoryHeader data) {
    // There is no null check, so data must be non-null when bound.
    super.a(data);
    titleView.setText(data.getHeaderData().getTitle());
    String text = b_4.getString(R.string.history_game_board_desc);
    SpannableString spannableString = new SpannableString(text);
    // the last 8 characters of the description act as the link
    spannableString.setSpan(new HistoryLinkSpan(), text.length() - 8, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    descView.setText(spannableString);
    // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
    descView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private class HistoryLinkSpan extends ClickableSpan {

    @Override
    public void onClick(View view) {
      DataReport.getInstance().newEvent().report(3103);
      ViewJumpManager.openWebView(b_4,"",WebUrls.GAME_BOARD_RULE_URL);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      // The link is drawn in a colour parsed from an ARGB hex string and underlined.
      ds.setColor(Color.parseColor("#ccffffff"));
      ds.setUnderlineText(true);
    }
  }
}
