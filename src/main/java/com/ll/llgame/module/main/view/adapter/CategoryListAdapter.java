/*
 * Chooses a holder for a list row by its view type. 20002 gives a game list item holder and 20001
 * a title holder, each built on the result of a with its layout and the parent.
 */
package com.ll.llgame.module.main.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.CommonGameListHolder;
import com.ll.llgame.module.main.view.widget.TitleHolder;

public class CategoryListAdapter extends c_2 {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {

        d_2 holder = null;
        switch (viewType) {
            case 20002:
                holder = new CommonGameListHolder<>(a(R.layout.holder_common_game_list_item,
                        parent));
                break;

            case 20001: {
                holder = new TitleHolder(a(R.layout.holder_title, parent));
                break;
            }
            default:
                break;
        }

        // Any other view type leaves holder null, so null is returned.
        return holder;
    }
}
