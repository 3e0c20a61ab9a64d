/*
 * Pairs a game id with a title; both setters return this, so the two can be set in one chained
 * expression.
 */
package com.ll.llgame.module.main.model;

public class GameRef {
    private long gameId;
    private String title;

    public long getGameId() {
        return gameId;
    }

    public GameRef setGameId(long gameId) {
        this.gameId = gameId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public GameRef setTitle(String title) {
        this.title = title;
        return this;
    }
}
