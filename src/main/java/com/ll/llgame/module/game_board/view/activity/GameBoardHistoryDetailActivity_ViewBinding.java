/*
 * Connects the four views of GameBoardHistoryDetailActivity to its fields and clears them again.
 * The constructor looks up each view by id under source and assigns it cast to the field's type;
 * Utils.findRequiredViewAsType throws, naming the field, when the id is absent or the type does
 * not match. unbind drops the activity reference and nulls the same fields, and may be called only
 * once.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class GameBoardHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what the guard in unbind tests.
   */
  private GameBoardHistoryDetailActivity target;

  public GameBoardHistoryDetailActivity_ViewBinding(GameBoardHistoryDetailActivity target,
      View source) {
    this.target = target;

    // Every id must exist in the layout inflated by setContentView, or binding fails here.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_game_board_previous, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mGameBoarHistoryDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_game_board_previous, "field 'mGameBoarHistoryDetailRecyclerView'", RecyclerView.class);
    target.mGoToVoteGameBoardRoot = Utils.findRequiredViewAsType(source, R.id.root_game_board_previous, "field 'mGoToVoteGameBoardRoot'", RelativeLayout.class);
    target.mGoToVoteGameBoardTitle = Utils.findRequiredViewAsType(source, R.id.title_game_board_previous, "field 'mGoToVoteGameBoardTitle'", TextView.class);
  }

  @Override
  public void unbind() {
  	GameBoardHistoryDetailActivity target = this.target;
  	// A second unbind finds target null and throws instead of clearing again.
  	if (target == null) throw new IllegalStateException("Bindings already cleared.");
  	this.target = null;

  	target.mTitleBar = null;
  	target.mGameBoarHistoryDetailRecyclerView = null;
  	target.mGoToVoteGameBoardRoot = null;
  	target.mGoToVoteGameBoardTitle = null;
  }
}
