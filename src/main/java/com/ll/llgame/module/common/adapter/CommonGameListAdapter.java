/*
 * Extends c_2 and overrides b to pass the holder_common_game_list_item layout and the parent group
 * to a, then wrap the result in a new CommonGameListHolder.
 */
package com.ll.llgame.module.common.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.CommonGameListHolder;

public class CommonGameListAdapter extends c_2 {
    @Override
    protected d_2 b(ViewGroup viewGroup, int i) {
        return new CommonGameListHolder<>(a(R.layout.holder_common_game_list_item, viewGroup));
    }
}
