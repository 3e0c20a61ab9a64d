/*
 * Wraps one game from a suggestion response so it can be placed in the suggestion list; the setter
 * returns the item so calls can be chained.
 */
package com.ll.llgame.module.search.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.GameProto;

/**
 * 联想搜索列表中游戏item
 */
public class SearchGameItem extends c_2 {
    private GameProto.GameSoftData game;

    public GameProto.GameSoftData getGame() {
        return game;
    }

    public SearchGameItem setGame(GameProto.GameSoftData game) {
        this.game = game;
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

    /**
     * 5004 is the view type that SearchMainAdapter.b() turns into a FuzzyGameHolder.
     */
    @Override
    public int g() {
        return 5004;
    }
}
