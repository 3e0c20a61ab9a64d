/*
 * Holds a list of BannerItem games. setGames stores the given list and returns this, and the
 * overrides return true, true, false and 1002.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.BannerProto.BannerItem;

import java.util.List;

public class GameGroupItem extends c_2 {

    /**
     * Null until setGames runs.
     */
    private List<BannerItem> games;

    public List<BannerItem> getGames() {
        return games;
    }

    public GameGroupItem setGames(List<BannerItem> games) {
        this.games = games;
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
        return 1002;
    }
}
