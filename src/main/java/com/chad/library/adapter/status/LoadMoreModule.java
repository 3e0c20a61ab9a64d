/*
 * Contract for adding load-more and pull-to-refresh to a RecyclerView: a refresh listener, enable
 * and auto-load switches, and attachment.
 */
package com.chad.library.adapter.status;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

public interface LoadMoreModule {
    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener);
    void setEnableLoadMore(boolean isEnableLoadMore);
    boolean isEnableLoadMore();
    void setAutoLoadMore(boolean isAutoLoadMore);
    void attachToRecyclerView(RecyclerView recyclerView);
}
