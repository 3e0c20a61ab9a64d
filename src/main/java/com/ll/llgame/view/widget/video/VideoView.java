/*
 * Adds a pause and a stop call on top of JZVideoPlayerStandard.
 */
package com.ll.llgame.view.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * The app's video player (JiaoZi's standard player) with a pause that keeps the position and a
 * stop that releases the player.
 */
public class VideoView extends JZVideoPlayerStandard {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pauseVideo() {
        // Only a playing video is paused; in any other state the call does nothing, so a second
        // call changes nothing.
        if (currentState == CURRENT_STATE_PLAYING) {
            JZMediaManager.pause();
            // The media is paused first, then onStatePause records the paused state in the player.
            onStatePause();
        }
    }

    public void stopVideo() {
        release();
    }
}
