package com.ll.llgame.module.main.model;

import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.proto.model.BannerProto.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List row holding a group of games; g() returns type code 1001.
 */
public class GameListItem extends c_2 {

    private boolean showHeader = false;
    /**
     * Public and mutable; setGames replaces the reference without copying, so outside changes to
     * that list show here.
     */
    public List<BannerItem> games = new ArrayList<>();
    private View.OnClickListener clickListener;
    /**
     * 0 until setSpanCount is called.
     */
    private int spanCount = 0;
    private int topMargin = 0;

    /**
     * Throws if setGames was given null.
     */
    public int getCount() {
        return games.size();
    }

    public GameListItem setGames(List<BannerItem> games) {
        this.games = games;
        return this;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public GameListItem setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public GameListItem setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public GameListItem setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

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

    @Override
    public int g() {
        return 1001;
    }
}
