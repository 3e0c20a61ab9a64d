/*
 * Shows the single tip text of a GameBoardTextItem. The TextView is found once in the constructor,
 * and data must be non-null because a( ) reads it without a check.
 */
package com.ll.llgame.module.game_board.view.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.game_board.model.GameBoardTextItem;

public class GameBoardNoListHolder extends d_2<GameBoardTextItem> {

  private TextView tipsView;

  public GameBoardNoListHolder(View itemView) {
    super(itemView);
    tipsView = (TextView) itemView.findViewById(R.id.holder_game_board_no_list_tips);
  }

  @Override
  public void a(GameBoardTextItem data) {
    super.a(data);
    tipsView.setText(data.getText());
  }
}
