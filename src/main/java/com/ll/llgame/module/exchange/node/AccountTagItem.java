/*
 * Carries a list of image URLs for one fixed-type row. setTags returns this so it chains after the
 * constructor, and d, e and f all return false.
 */
package com.ll.llgame.module.exchange.node;

import java.util.ArrayList;

/**
 * @explain: 账号图片列表
 */
public class AccountTagItem extends com.chad.library.a.a.c.c_2 {

    /**
     * Starts as an empty list, so getImageUrls is non-null until setTags is given null.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    public AccountTagItem() {
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Replaces the whole list with the one passed in rather than adding to it, and stores it under
     * imageUrls despite the tags name.
     */
    public AccountTagItem setTags(ArrayList<String> tags) {
        this.imageUrls = tags;
        return this;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        // Fixed value 103, the image list row.
        return 103;
    }
}
