/*
 * Maps view type 5003 to a OneGameGiftHolder on the gift layout, and 6 to the same TitleHolder and
 * layout that AccountAdapter uses, so ActionBarItem rows fit in both lists.
 */
package com.ll.llgame.module.game_detail.adapter;

import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.holder.TitleHolder;
import com.ll.llgame.module.gift.view.holder.OneGameGiftHolder;

public class GameGiftAdapter extends com.chad.library.a.a.c_2<com.chad.library.a.a.c.c_2, com.chad.library.a.a.d_2> {
  @Override
  protected com.chad.library.a.a.d_2 b(final ViewGroup parent, int viewType) {
    switch (viewType) {
      case 5003: {
        return new OneGameGiftHolder(a(R.layout.holder_game_gift, parent));
      }

      case 6: {
        return new TitleHolder(a(R.layout.holder_game_detail_title, parent));
      }

      default:
        break;
    }
    // Other view types return null.
    return null;
  }
}
