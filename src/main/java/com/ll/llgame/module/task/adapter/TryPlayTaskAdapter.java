/*
 * Maps view type 1001, the value TryPlayTaskItem reports, to a TryPlayTaskHolder built on the
 * holder_try_play_task_item layout.
 */
package com.ll.llgame.module.task.adapter;

import android.support.v4.widget.NestedScrollView;
import android.view.ViewGroup;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.task.adapter.holder.TryPlayTaskHolder;

public class TryPlayTaskAdapter extends b_2<c_2, d_2> {
    public TryPlayTaskAdapter(NestedScrollView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected d_2 b(ViewGroup viewGroup, int type) {
        switch (type) {
            // view type reported by TryPlayTaskItem
            case 1001:
                return new TryPlayTaskHolder(a(R.layout.holder_try_play_task_item, viewGroup));
            default:
                // Any type other than 1001 throws, so a new item kind needs its own case here
                // before the list can show it.
                throw new IllegalArgumentException("viewType is not defined");
        }
    }
}
