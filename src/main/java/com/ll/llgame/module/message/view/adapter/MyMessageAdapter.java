/*
 * Creates holders for the message list: view type 1 inflates holder_my_message into a
 * MyMessageHolder. Any other type throws IllegalArgumentException, so every item in this adapter
 * must report type 1.
 */
package com.ll.llgame.module.message.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.message.view.holder.MyMessageHolder;

/**
 * 我的消息
 *
 */

public class MyMessageAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {
    /**
     * This is the only view type the adapter accepts.
     */
    private static final int VIEW_TYPE_MY_MESSAGE = 1;

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        d_2 viewHolder = null;

        switch (viewType) {
            case VIEW_TYPE_MY_MESSAGE:
                View view = a(R.layout.holder_my_message, parent);
                viewHolder = new MyMessageHolder(view);
                break;
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }

        return viewHolder;
    }
}
