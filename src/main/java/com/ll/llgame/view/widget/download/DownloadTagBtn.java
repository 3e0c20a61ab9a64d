/*
 * Keeps the last game given to setSoftData so that updateState can bind it again after its state
 * changes elsewhere. Drawing and click handling stay in DownloadProgressBar.
 */
package com.ll.llgame.view.widget.download;

import android.content.Context;
import android.util.AttributeSet;

import com.proto.model.GameProto;

/**
 * The small download button of game list rows: a DownloadProgressBar without the progress bar.
 */
public class DownloadTagBtn extends DownloadProgressBar {

    private GameProto.GameSoftData softData;

    public DownloadTagBtn(Context context) {
        super(context);
        // Both constructors turn progress off, so the bar stays hidden whichever constructor
        // inflation uses.
        setNeedShowProgress(false);
    }

    public DownloadTagBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNeedShowProgress(false);
    }

    public void setSoftData(GameProto.GameSoftData softData) {
        this.softData = softData;
        bind(softData);
    }

    /**
     * Only forwards to the inherited setClickCallback.
     */
    public void setDownloadProgressBarClickCallback(DownloadClickCallback callback) {
        setClickCallback(callback);
    }

    /**
     * Redraws the button from the bound game's current download, install and reservation state.
     */
    public void updateState() {
        bind(softData);
    }
}
