/*
 * Connects the title bar, list and bottom layout of GameBoardVotingDetailActivity to its fields
 * and clears them again. The constructor finds each view by id under source, casts it to the
 * field's type and fails with an exception naming the field if the id is missing or the type
 * differs. unbind nulls the three fields and the activity reference; a second call throws
 * IllegalStateException.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.game_board.view.widget.VotingGameBoardBottomLayout;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class GameBoardVotingDetailActivity_ViewBinding implements Unbinder {
  private GameBoardVotingDetailActivity target;

  public GameBoardVotingDetailActivity_ViewBinding(GameBoardVotingDetailActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_game_board, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mGameBoardVotingDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_game_board, "field 'mGameBoardVotingDetailRecyclerView'", RecyclerView.class);
    // The bottom layout must be a VotingGameBoardBottomLayout, or the cast check fails.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.game_detail_bottom_layout, "field 'mBottomLayout'", VotingGameBoardBottomLayout.class);
  }

  @Override
  public void unbind() {
  	GameBoardVotingDetailActivity target = this.target;
  	if (target == null) throw new IllegalStateException("Bindings already cleared.");
  	// Cleared first, so showGames later sees a null mBottomLayout and a repeated unbind throws.
  	this.target = null;

  	target.mTitleBar = null;
  	target.mGameBoardVotingDetailRecyclerView = null;
  	target.mBottomLayout = null;
  }
}
