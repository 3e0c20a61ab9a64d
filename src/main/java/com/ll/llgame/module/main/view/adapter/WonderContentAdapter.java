/*
 * Builds the view holders for the task group. View type 3002 inflates holder_task_item into a
 * TaskHolder and any other type throws IllegalStateException, so only items of type 3002 may be
 * added.
 */
package com.ll.llgame.module.main.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.TaskHolder;

/**
 * Rows of the mine tab's task group: 3002 task items.
 */
public class WonderContentAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        if (viewType == 3002) {
            return new TaskHolder(a(R.layout.holder_task_item, parent));
        }
        throw new IllegalStateException("invalid view type:" + viewType);
    }
}
