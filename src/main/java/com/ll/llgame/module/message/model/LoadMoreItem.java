/*
 * Has no fields, so one instance can close any list; the adapter tells it apart from the
 * notification rows only by its view type.
 */
package com.ll.llgame.module.message.model;

import com.chad.library.a.a.c.c_2;

/**
 * The footer row closing a list of comment notifications once no more pages follow.
 */
public class LoadMoreItem extends c_2 {

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    /**
     * Item view type 20002, the tips row of CommentAdapter.
     */
    @Override
    public int g() {
        return 20002;
    }
}
