/*
 * Holds one line of text for a board row. The setter returns this for chaining, d returns true,
 * and e and f return false.
 */
package com.ll.llgame.module.game_board.model;

import com.chad.library.a.a.c.c_2;

/**
 * A row of plain tips text, such as the board's no-data message.
 */
public class GameBoardTextItem extends c_2 {
    /**
     * Null until setText is called. The getter returns it unchanged.
     */
    private String text;

    public String getText() {
        return text;
    }

    public GameBoardTextItem setText(String text) {
        this.text = text;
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
        return 1005;
    }
}
