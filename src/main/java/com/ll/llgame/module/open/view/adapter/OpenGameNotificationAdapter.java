/*
 * Builds the view holder for each row type of the reminder list.
 */
package com.ll.llgame.module.open.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.TitleHolder;
import com.ll.llgame.module.open.view.holder.OpenGameNotificationHolder;

public class OpenGameNotificationAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        d_2 baseViewHolder;

        // Type 2004 matches OpenGameNotificationItem.g and builds the reminder row; 20001 builds a
        // title row; any other type throws IllegalArgumentException.
        switch (viewType) {
            case 20001:
                baseViewHolder = new TitleHolder(a(R.layout.holder_title, parent));
                break;
            case 2004:
                baseViewHolder = new OpenGameNotificationHolder(a(R.layout.holder_my_notification, parent));
                break;
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }

        return baseViewHolder;
    }
}
