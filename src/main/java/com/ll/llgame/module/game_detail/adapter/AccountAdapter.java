/*
 * Chooses a holder by view type number: 4001 gives a GoodsItemViewHolder on the account goods
 * layout, and 6, the type ActionBarItem returns from g, gives a TitleHolder.
 */
package com.ll.llgame.module.game_detail.adapter;

import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.holder.TitleHolder;
import com.ll.llgame.module.main.view.widget.GoodsItemViewHolder;

public class AccountAdapter extends com.chad.library.a.a.c_2<com.chad.library.a.a.c.c_2, com.chad.library.a.a.d_2> {
  @Override
  protected com.chad.library.a.a.d_2 b(final ViewGroup parent, int viewType) {
    switch (viewType) {
      case 4001: {
        return new GoodsItemViewHolder(a(R.layout.holder_account_goods, parent));
      }

      case 6: {
        return new TitleHolder(a(R.layout.holder_game_detail_title, parent));
      }

      default:
        break;
    }
    // Any other view type yields null.
    return null;
  }
}
