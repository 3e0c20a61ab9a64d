/*
 * Picks the view holder for each row of the played-games and rights list by its numeric view type,
 * and gives each holder its own layout. Five types are handled, and any other type falls through
 * to a null return.
 */
package com.ll.llgame.module.my_game.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.my_game.adapter.holder.MarginGameListHolder;
import com.ll.llgame.module.my_game.adapter.holder.MyRightsGameHolder;
import com.ll.llgame.module.my_game.adapter.holder.MyRightsGameTitleHolder;
import com.ll.llgame.module.my_game.adapter.holder.MyRightsGameTopTabHolder;
import com.ll.llgame.module.open_server.OpenServerContentHolder;

/**
 * 我的玩过的游戏、权益记录的adapter
 */
public class MyGameAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

  @Override
  protected d_2 b(ViewGroup parent, int viewType) {
    // Case 16 is the value MyRightsGameItem.g() returns. Case 15 uses the platform two-line list
    // layout, whose text1 and text2 views MyRightsGameTitleHolder looks up.
    switch (viewType) {
      case 16:
        return new MyRightsGameHolder(a(R.layout.holder_my_rights_game, parent));
      case 14: // 顶部tab
        return new MyRightsGameTopTabHolder(a(R.layout.holder_my_rights_game_top_tab, parent));
      case 15:
        return new MyRightsGameTitleHolder(
            a(android.R.layout.simple_list_item_2, parent));
      case 12:
        return new MarginGameListHolder(a(R.layout.holder_common_game_list_item, parent));
      case 11:
        return new OpenServerContentHolder(
            a(R.layout.holder_game_open_server_content, parent));
      default:
        break;
    }
    return null;
  }

}
