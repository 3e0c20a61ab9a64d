/*
 * Fills each @BindView field of GameBoardDetailHolder from the row view and clears them again. The
 * constructor looks up all fifteen views by id. Utils.findRequiredViewAsType throws when an id is
 * missing or the view has the wrong type, and the quoted field name goes into that error message.
 * unbind sets every field and the target to null. A second call finds target already null and
 * throws IllegalStateException, so each binding can be cleared exactly once.
 */
package com.ll.llgame.module.game_board.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.ExpandableTextView;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.CommonGameListItemView;
import com.ll.llgame.view.widget.LikeButton;

public class GameBoardDetailHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private GameBoardDetailHolder target;

  public GameBoardDetailHolder_ViewBinding(GameBoardDetailHolder target, View source) {
    this.target = target;


    target.mRankerTxt = Utils.findRequiredViewAsType(source, R.id.rank_holder_game_board_voting_detail, "field 'mRankerTxt'", TextView.class);
    target.mFavoriteValueTxt = Utils.findRequiredViewAsType(source, R.id.favorite_holder_game_board_voting_detail, "field 'mFavoriteValueTxt'", TextView.class);
    target.mCommenterTxt = Utils.findRequiredViewAsType(source, R.id.voting_people_num_holder_game_board_voting_detail, "field 'mCommenterTxt'", TextView.class);
    target.mCommentVoteFavoriteValue = Utils.findRequiredViewAsType(source, R.id.comment_voting_favorite_holder_game_board, "field 'mCommentVoteFavoriteValue'", TextView.class);
    target.mShareCommentFavoriteValue = Utils.findRequiredViewAsType(source, R.id.share_comment_favorite_holder_game_board, "field 'mShareCommentFavoriteValue'", TextView.class);
    target.mCommentVotingRoot = Utils.findRequiredViewAsType(source, R.id.root_comment_voting, "field 'mCommentVotingRoot'", RelativeLayout.class);
    // The untyped lookup is used because this field is a plain View, so no cast check is needed.
    target.mEventDivider = Utils.findRequiredView(source, R.id.divider_event_holder_game_board_voting_detail, "field 'mEventDivider'");
    target.mShareCommentRoot = Utils.findRequiredViewAsType(source, R.id.root_share_comment, "field 'mShareCommentRoot'", RelativeLayout.class);
    target.mLayoutVotingRoot = Utils.findRequiredViewAsType(source, R.id.event_holder_game_board_voting_detail, "field 'mLayoutVotingRoot'", LinearLayout.class);
    target.mCommentRoot = Utils.findRequiredViewAsType(source, R.id.comment_holder_game_board_voting_detail, "field 'mCommentRoot'", RelativeLayout.class);
    target.mCommentTxt = Utils.findRequiredViewAsType(source, R.id.comment_txt, "field 'mCommentTxt'", ExpandableTextView.class);
    target.mCommentImage = Utils.findRequiredViewAsType(source, R.id.comment_image, "field 'mCommentImage'", CommonImageView.class);
    target.mCommentName = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'mCommentName'", TextView.class);
    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.comment_like, "field 'mLikeButton'", LikeButton.class);
    target.mGameListItemView = Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item, "field 'mGameListItemView'", CommonGameListItemView.class);
  }

  @Override
  public void unbind() {
    GameBoardDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind fails at the check above.
    this.target = null;

    target.mRankerTxt = null;
    target.mFavoriteValueTxt = null;
    target.mCommenterTxt = null;
    target.mCommentVoteFavoriteValue = null;
    target.mShareCommentFavoriteValue = null;
    target.mCommentVotingRoot = null;
    target.mEventDivider = null;
    target.mShareCommentRoot = null;
    target.mLayoutVotingRoot = null;
    target.mCommentRoot = null;
    target.mCommentTxt = null;
    target.mCommentImage = null;
    target.mCommentName = null;
    target.mLikeButton = null;
    target.mGameListItemView = null;
  }
}
