/*
 * Uses the item view itself as a vertical RecyclerView and shows a group's children through a
 * WonderContentAdapter built and configured once in the constructor.
 */
package com.ll.llgame.module.main.view.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.d_2;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.ll.llgame.module.main.model.GroupItem;
import com.ll.llgame.module.main.view.adapter.WonderContentAdapter;

/**
 * @brief RecyclerView的ViewHolder
 */
public class WonderContentHolder extends d_2<GroupItem> {

  private WonderContentAdapter adapter;
  private RecyclerView recyclerView;

  public WonderContentHolder(final View view) {
    super(view);

    // The cast requires the inflated item view to be a RecyclerView.
    recyclerView = (RecyclerView) view;
    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
    adapter = new WonderContentAdapter();
    b_2 config = new b_2();
    config.a(view.getContext());
    config.a("精彩内容，敬请期待");
    adapter.a(config);
    adapter.c(false);
    adapter.b(false);
  }

  @Override
  public void a(final GroupItem item) {
    super.a(item);

    // The loader set on each bind ignores the page index and size and passes the same children
    // list to the callback whenever it is asked.
    adapter.a(new f<c_2>() {
      @Override
      public void a(int pageIndex, int pageSize, e<c_2> callback) {
        callback.a(item.getChildren());
      }
    });
    // The same adapter instance is set again on every bind, after its loader has been replaced.
    recyclerView.setAdapter(adapter);
  }
}
