/*
 * Connects the title bar and the list of GameBoardHistoryListActivity to its fields and clears
 * them again. The constructor looks up each view by id under source and casts it to the field's
 * type, failing with an exception that names the field when the id is missing or the type differs.
 * unbind nulls both fields and the activity reference, and a second call throws.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class GameBoardHistoryListActivity_ViewBinding implements Unbinder {
  private GameBoardHistoryListActivity target;

  public GameBoardHistoryListActivity_ViewBinding(GameBoardHistoryListActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_game_board_history_list, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mGameBoardHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_game_board_history_list, "field 'mGameBoardHistoryRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  	GameBoardHistoryListActivity target = this.target;
  	if (target == null) throw new IllegalStateException("Bindings already cleared.");
  	// Cleared before the fields so the guard catches any repeated call.
  	this.target = null;

  	target.mTitleBar = null;
  	target.mGameBoardHistoryRecyclerView = null;
  }
}
