/*
 * Plain value holder for one game in the voting list, read by VotingBottomAdapter when it binds a
 * row. Each setter returns this, so a game can be built in one chain, e.g. new
 * GameBoardGame().setGameId(1).setGameName(name).
 */
package com.ll.llgame.module.game_board.node;

import com.proto.model.GameProto;

public class GameBoardGame {
    private long gameId;
    private String gameName;
    private GameProto.GameSoftData gameInfo;

    public long getGameId() {
        return gameId;
    }

    public GameBoardGame setGameId(long gameId) {
        this.gameId = gameId;
        return this;
    }

    public String getGameName() {
        return gameName;
    }

    public GameBoardGame setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public GameProto.GameSoftData getGameInfo() {
        return gameInfo;
    }

    public GameBoardGame setGameInfo(GameProto.GameSoftData gameInfo) {
        this.gameInfo = gameInfo;
        return this;
    }
}
