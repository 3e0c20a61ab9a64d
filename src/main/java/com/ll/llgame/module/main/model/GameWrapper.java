package com.ll.llgame.module.main.model;

import com.proto.model.GameInfo;

/**
 * Holder for one GameInfo; setGame chains.
 */
public class GameWrapper {

    private GameInfo game;

    public GameInfo getGame() {
        return game;
    }

    public GameWrapper setGame(GameInfo game) {
        this.game = game;
        return this;
    }
}
