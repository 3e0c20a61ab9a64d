/*
 * Holds a row of BannerItem games with a click listener and left and right padding, all set
 * through chained setters. The overrides return true, false, false and 1001.
 */
package com.ll.llgame.module.main.model;

import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.proto.model.BannerProto.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class GameListItem extends c_2 {

    private boolean showHeader = false;
    /**
     * Public and starting as an empty list, so getCount is 0 before setGames. setGames replaces
     * the list object rather than copying into it.
     */
    public List<BannerItem> games = new ArrayList<>();
    private View.OnClickListener clickListener;
    /**
     * 0 until setLeftPadding is called.
     */
    private int leftPadding = 0;
    /**
     * Defaults to 0, as leftPadding does.
     */
    private int rightPadding = 0;

    /**
     * Reads games directly, so passing null to setGames makes this throw NullPointerException.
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

    public int getLeftPadding() {
        return leftPadding;
    }

    public GameListItem setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
        return this;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public GameListItem setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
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
