package com.ll.llgame.module.main.model;

import com.game.proto.info.GameInfo;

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
