/*
 * Pairs a GameSoftData, fixed at construction, with two optional listeners. A style number decides
 * the value g returns.
 */
package com.ll.llgame.module.main.model;

import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.proto.model.GameProto;
import com.ll.llgame.view.widget.download.DownloadProgressBar;

public class DownloadProgressItem extends c_2 {
    private DownloadProgressBar.DownloadClickCallback progressListener;
    private View.OnClickListener clickListener;
    /**
     * 102 is the starting style and has no case of its own in g, so an item whose style is never
     * set reports 20002.
     */
    private int style = 102;
    private GameProto.GameSoftData gameInfo;

    /**
     * gameInfo has no setter, so the game stays the one passed here.
     */
    public DownloadProgressItem(GameProto.GameSoftData gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GameProto.GameSoftData getGameInfo() {
        return gameInfo;
    }

    public DownloadProgressItem setStyle(int style) {
        this.style = style;
        return this;
    }

    public DownloadProgressBar.DownloadClickCallback getProgressListener() {
        return progressListener;
    }

    public DownloadProgressItem setProgressListener(DownloadProgressBar.DownloadClickCallback progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public DownloadProgressItem setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public int g() {
        // Maps style to a constant: 103 gives 5006, 104 gives 12, and every other style, including
        // the default 102, gives 20002.
        switch (style) {
            case 103:
                return 5006;
            case 104:
                return 12;
        }

        return 20002;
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
}
