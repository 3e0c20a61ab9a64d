/*
 * Builds view holders for the suggestion list shown while typing: b() maps view type 5004 to a
 * FuzzyGameHolder and 5005 to a FuzzySearchHolder, each wrapping the view a() returns for its
 * layout.
 */
package com.ll.llgame.module.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.search.view.widget.FuzzyGameHolder;
import com.ll.llgame.module.search.view.widget.FuzzySearchHolder;

/**
 * 联想搜索列表的 adapter
 */
public class SearchMainAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

  @Override
  protected d_2 b(ViewGroup parent, int viewType) {
    d_2 holder = null;

    // These cases match the values from SearchGameItem.g() and SearchHistoryItem.g(); any other
    // type returns null.
    switch (viewType) {
      case 5004: {
        View view = a(R.layout.holder_fuzzy_search_game, parent);
        holder = new FuzzyGameHolder(view);
        break;
      }
      case 5005: {
        View view = a(R.layout.holder_fuzzy_search_name, parent);
        holder = new FuzzySearchHolder(view);
        break;
      }
    }
    return holder;
  }
}
