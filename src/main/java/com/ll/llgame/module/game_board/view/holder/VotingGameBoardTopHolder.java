/*
 * Header of the voting board: it shows the title and a start-to-end date range, and its question
 * icon reports event 3110 and then opens the board rule page in a web view. The views are looked
 * up once in the constructor, and a( ) reads the header data without a null check.
 */
package com.ll.llgame.module.game_board.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_board.model.GameBoardVotingHeader;
import com.ll.llgame.utils.DateFormatter;
import config.WebUrls;

public class VotingGameBoardTopHolder extends d_2<GameBoardVotingHeader> {

  private TextView titleView;
  private TextView timeView;
  private ImageView questionView;

  public VotingGameBoardTopHolder(View itemView) {
    super(itemView);
    titleView = (TextView) itemView.findViewById(R.id.holder_voting_game_board_top_title);
    timeView = (TextView) itemView.findViewById(R.id.holder_voting_game_board_top_time);
    questionView = (ImageView) itemView.findViewById(R.id.holder_voting_game_board_top_question);
  }

  @Override
  public void a(GameBoardVotingHeader data) {
    super.a(data);
    titleView.setText(data.getHeaderData().getTitle());
    // Both times are multiplied by 1000L as longs, and the two formatted dates are joined with
    // "至".
    timeView.setText(String.format("%s至%s", DateFormatter.formatDate(data.getHeaderData().getStartTime() * 1000L),
        DateFormatter.formatDate(data.getHeaderData().getEndTime() * 1000L)));

    // A new listener is installed on each bind; it calls showRules and uses no bound data.
    questionView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showRules();
      }
    });
  }

  private void showRules() {
    DataReport.getInstance().newEvent().report(3110);

    ViewJumpManager.openWebView(b_4, "", WebUrls.GAME_BOARD_RULE_URL);
  }
}
