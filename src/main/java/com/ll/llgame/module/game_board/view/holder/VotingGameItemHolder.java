/*
 * Plain RecyclerView holder for one game in the voting list. bindGame loads the icon with a
 * default placeholder, then swaps in the bitmap processed for the game's icon style, and sets the
 * game name. A tap opens the comment page for that game.
 */
package com.ll.llgame.module.game_board.view.holder;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_board.node.GameBoardGame;
import com.ll.llgame.utils.BitmapProcessor;

public class VotingGameItemHolder extends RecyclerView.ViewHolder {

  private CommonImageView iconView;
  private TextView nameView;

  public VotingGameItemHolder(View itemView) {
    super(itemView);
    iconView = (CommonImageView) itemView.findViewById(R.id.voting_game_board_game_item_icon);
    nameView = (TextView) itemView.findViewById(R.id.voting_game_board_game_item_name);
  }

  /**
   * The item must be non-null with game info present, since the icon, the name and the click
   * handler all read it without checks.
   */
  public void bindGame(final GameBoardGame item) {
    iconView.load(item.getGameInfo().getBase().getIcon().getUrl(), DefaultIcon.getDefaultIconId(),
        new ImageLoadCallback() {
      @Override
      public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap == null) {
          // A null bitmap skips the swap and leaves the icon as load set it.
          return;
        }
        iconView.setImageBitmap(BitmapProcessor.processBitmap(item.getGameInfo().getIconStyle(), bitmap));
      }
    });
    nameView.setText(item.getGameInfo().getBase().getAppName());
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the game info id, then the item's own game id and game name, then the app name
        // and icon URL from the game info.
        ViewJumpManager.openComment(item.getGameInfo().getId()
            , item.getGameId(), item.getGameName(), item.getGameInfo().getBase().getAppName(),
            item.getGameInfo().getBase().getIcon().getUrl());
      }
    });
  }
}
