/*
 * Holds one past board, its BoardDetail and its list of BoardGameData. Both are stored and
 * returned by reference without copying, so changes made to the list through the getter show
 * through. g() returns 1003, the only value GameBoardHistoryAdapter builds a holder for.
 */
package com.ll.llgame.module.game_board.node;

import com.proto.model.BoardProto;
import com.chad.library.a.a.c.c_2;

import java.util.ArrayList;

public class GameBoardHistoryItem extends c_2 {
    private BoardProto.BoardDetail historyData;
    private ArrayList<BoardProto.BoardGameData> historyList;

    public BoardProto.BoardDetail getHistoryData() {
        return historyData;
    }

    public void setHistoryData(BoardProto.BoardDetail historyData) {
        this.historyData = historyData;
    }

    public ArrayList<BoardProto.BoardGameData> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(ArrayList<BoardProto.BoardGameData> historyList) {
        this.historyList = historyList;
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
        return 1003;
    }
}
