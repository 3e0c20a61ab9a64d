/*
 * Creates row holders for the comment list, choosing the layout and holder class by view type.
 * Type 20001 inflates a comment message row into CommentMessageHolder, and type 20002 inflates a
 * tips row into PlaceholderHolder. Any other type falls through to the default branch and returns
 * null.
 */
package com.ll.llgame.module.message.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.message.view.holder.CommentMessageHolder;
import com.ll.llgame.module.message.view.holder.PlaceholderHolder;

/**
 *
 * 消息-点评
 *
 */

public class CommentAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {
    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        d_2 holder = null;
        View view;
        switch (viewType) {
            case 20001:
                view = a(R.layout.holder_comment_message, parent);
                holder = new CommentMessageHolder(view);
                break;
            case 20002:
                view = a(R.layout.holder_comment_tips, parent);
                holder = new PlaceholderHolder(view);
                break;
            default:
        }
        return holder;
    }
}
