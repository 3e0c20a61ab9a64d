/*
 * Holds the voting board's detail for one header row. The setter returns this so it chains. d
 * returns true, e and f return false.
 */
package com.ll.llgame.module.game_board.model;

import com.proto.model.BoardProto;
import com.chad.library.a.a.c.c_2;

/**
 * Header row of the voting board: title and date range.
 */
public class GameBoardVotingHeader extends c_2 {
    /**
     * Null until setHeaderData runs. The getter hands back the detail as stored.
     */
    private BoardProto.BoardDetail headerData;

    public BoardProto.BoardDetail getHeaderData() {
        return headerData;
    }

    public GameBoardVotingHeader setHeaderData(BoardProto.BoardDetail headerData) {
        this.headerData = headerData;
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
        return 1004;
    }
}
