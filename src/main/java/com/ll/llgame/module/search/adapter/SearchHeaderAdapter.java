/*
 * Builds the view holders for the search page header list: b() takes a view type, passes that
 * type's layout and the parent to a(), and wraps the returned view in the holder for that type.
 */
package com.ll.llgame.module.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.TitleHolder;
import com.ll.llgame.module.search.view.widget.HotCategoryHolder;
import com.ll.llgame.module.search.view.widget.SearchHistoryHolder;
import com.ll.llgame.module.search.view.widget.SearchKeyHolder;

/**
 * 热搜词和搜索历史的 header adapter
 */
public class SearchHeaderAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {
  @Override
  protected d_2 b(ViewGroup parent, int viewType) {
    d_2 holder = null;

    // 5002 and 5003 are the values returned by SearchHistoryTitleItem.g() and
    // SearchKeyListItem.g().
    switch (viewType) {
      case 20001: {
        View view = a(R.layout.holder_title, parent);
        holder = new TitleHolder(view);
        break;
      }
      case 5002: {
        View view = a(R.layout.holder_search_history_title, parent);
        holder = new SearchHistoryHolder(view);
        break;
      }

      case 5003: {
        View view = a(R.layout.holder_search_key, parent);
        holder = new SearchKeyHolder(view);
        break;
      }

      case 5007: {
        View view = a(R.layout.holder_search_hot_category, parent);
        holder = new HotCategoryHolder(view);
        break;
      }
    }

    // A view type with no matching case leaves holder null, and null is returned.
    return holder;
  }
}
