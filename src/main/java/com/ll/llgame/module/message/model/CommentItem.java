/*
 * Holds one comment or notification row as a chainable bean: each setter returns this, so
 * presenters build an item in one expression. It overrides four base-class hooks with the fixed
 * values true, true, false and 20001.
 */
package com.ll.llgame.module.message.model;

import com.chad.library.a.a.c.c_2;

public class CommentItem extends c_2 {
    private String title;
    private String author;
    private long time;
    /**
     * CommentPresenter casts the server's like count to int before storing it here, while
     * NotificationPresenter never sets it, so it stays 0 there.
     */
    private int likeCount;
    /**
     * Filled from the presenter's getType: 10002 from CommentPresenter and 10001 from
     * NotificationPresenter, so one item class serves both lists.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public CommentItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getAuthor() {
        return author;
    }

    public CommentItem setAuthor(String author) {
        this.author = author;
        return this;
    }

    public long getTime() {
        return time;
    }

    public CommentItem setTime(long time) {
        this.time = time;
        return this;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public CommentItem setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    public int getType() {
        return type;
    }

    public CommentItem setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 20001;
    }
}
