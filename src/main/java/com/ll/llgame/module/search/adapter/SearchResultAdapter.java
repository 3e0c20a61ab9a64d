/*
 * Builds view holders for the search result list: b() maps view type 5006 to a GamePreviewHolder
 * and 20002 to a CommonGameListHolder, each wrapping the view a() returns for its layout.
 */
package com.ll.llgame.module.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.CommonGameListHolder;
import com.ll.llgame.module.search.view.widget.GamePreviewHolder;

/**
 * 搜索结果的 adapter
 */
public class SearchResultAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {
  @Override
  protected d_2 b(ViewGroup parent, int viewType) {
    d_2 holder = null;

    switch (viewType) {
      case 5006: {
        View view = a(R.layout.holder_search_result_first_item, parent);
        holder = new GamePreviewHolder(view);
        break;
      }

      case 20002: {
        View view = a(R.layout.holder_common_game_list_item, parent);
        holder = new CommonGameListHolder<>(view);
        break;
      }
    }

    // Any other view type reaches this line with holder still null.
    return holder;
  }
}
