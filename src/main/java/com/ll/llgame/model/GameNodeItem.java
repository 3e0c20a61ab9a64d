/*
 * Carries one report record with its update time and title, and overrides four inherited methods
 * with fixed results: d and e return true, f returns false and g returns 0.
 */
package com.ll.llgame.model;

import com.proto.model.ReportProto;

public class GameNodeItem extends com.chad.library.a.a.c.c_2 {
    /**
     * All three fields stay unset (null, 0, null) until their setters run.
     */
    private ReportProto.ReportData gameInfo;
    private long updateTime;
    private String title;

    public ReportProto.ReportData getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(ReportProto.ReportData gameInfo) {
        this.gameInfo = gameInfo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public int g() {
        return 0;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }
}
