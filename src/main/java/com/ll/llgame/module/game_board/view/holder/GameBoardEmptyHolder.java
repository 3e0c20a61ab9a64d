/*
 * Row holder for GameBoardNoListItem that binds no data and only passes the row view to the
 * superclass constructor.
 */
package com.ll.llgame.module.game_board.view.holder;

import android.view.View;

import com.chad.library.a.a.d_2;
import com.ll.llgame.module.game_board.node.GameBoardNoListItem;

public class GameBoardEmptyHolder extends d_2<GameBoardNoListItem> {

  public GameBoardEmptyHolder(View itemView) {
    super(itemView);
  }
}
