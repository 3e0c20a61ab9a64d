/*
 * Fills the four @BindView fields of GameBoardHistoryListHolder from the row view, throwing if an
 * id is missing or has the wrong type, and nulls them again in unbind. A second unbind finds
 * target already null and throws IllegalStateException.
 */
package com.ll.llgame.module.game_board.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class GameBoardHistoryListHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards marks the binding as cleared.
   */
  private GameBoardHistoryListHolder target;

  public GameBoardHistoryListHolder_ViewBinding(GameBoardHistoryListHolder target, View source) {
    this.target = target;


    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_game_board_history, "field 'mTitle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date_game_board_history, "field 'mDate'", TextView.class);
    target.mImageRoot = Utils.findRequiredViewAsType(source, R.id.root_image_game_board_history, "field 'mImageRoot'", LinearLayout.class);
    target.mCommentDetail = Utils.findRequiredViewAsType(source, R.id.comment_detail_game_board_history, "field 'mCommentDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    GameBoardHistoryListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDate = null;
    target.mImageRoot = null;
    target.mCommentDetail = null;
  }
}
