/*
 * Wraps a single BannerItem; setGame returns this for chaining.
 */
package com.ll.llgame.module.main.model;

import com.proto.model.BannerProto.BannerItem;

public class GameWrapper {

    /**
     * Null until setGame runs.
     */
    private BannerItem game;

    public BannerItem getGame() {
        return game;
    }

    public GameWrapper setGame(BannerItem game) {
        this.game = game;
        return this;
    }
}
