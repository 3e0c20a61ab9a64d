/*
 * Builds one UserGameListItem for each user game in the TagListItem's tags and adds it to a
 * vertical content layout. Each game is bound through UserGameViewData together with a listener
 * that reports event 2158 with the game's app name.
 */
package com.ll.llgame.module.main.view.widget.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.proto.model.GameProto;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.TagListItem;
import com.ll.llgame.module.my_game.adapter.item.UserGameViewData;
import com.ll.llgame.module.my_game.view.UserGameListItem;

/**
 * 显示用户的游戏
 */
public class MineGameHolder extends d_2<TagListItem> {

  private LinearLayout contentLayout;

  public MineGameHolder(View view) {
    super(view);

    contentLayout = (LinearLayout) view.findViewById(R.id.holder_mine_tab_user_game_content);
  }

  @Override
  public void a(TagListItem tagListItem) {
    super.a(tagListItem);
    // With null or empty tags, nothing is removed, so rows added by an earlier bind stay in the
    // layout.
    if (tagListItem.getTags() != null && tagListItem.getTags().size() > 0) {
      // Clearing comes before adding, so rebinding with a non-empty list replaces the old rows
      // instead of appending to them.
      contentLayout.removeAllViews();
      for (final GameProto.UserGame game : tagListItem.getTags()) {
        UserGameListItem item = new UserGameListItem(b_4);
        item.setRootBackground(null);
        UserGameViewData data = new UserGameViewData()
            .bindGameInfo(game)
            .setClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                DataReport.getInstance().newEvent()
                    .addParam("appName", game.getGame().getBase().getAppName())
                    .send(2158);
              }
            });
        item.setData(data);
        contentLayout.addView(item);
      }
    }
  }
}
