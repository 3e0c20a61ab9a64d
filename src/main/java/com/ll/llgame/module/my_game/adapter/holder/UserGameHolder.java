/*
 * Shows one played game. It builds a UserGameViewData from the item's game info and click listener
 * and hands it to the UserGameListItem view inside the row.
 */
package com.ll.llgame.module.my_game.adapter.holder;

import android.view.View;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.my_game.adapter.item.UserGameItem;
import com.ll.llgame.module.my_game.adapter.item.UserGameViewData;
import com.ll.llgame.module.my_game.view.UserGameListItem;

public class UserGameHolder extends d_2<UserGameItem> {

  private UserGameListItem listItem;

  public UserGameHolder(View itemView) {
    super(itemView);
    // Looked up once per holder, so each data call only pushes fresh view data into it.
    this.listItem = (UserGameListItem) itemView.findViewById(R.id.holder_user_game);
  }

  @Override
  public void a(UserGameItem data) {
    super.a(data);
    listItem.setData(
        new UserGameViewData()
            .bindGameInfo(data.getGameInfo())
            .setClickListener(data.getClickListener()));
  }
}
