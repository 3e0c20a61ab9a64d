package com.ll.llgame.utils.share;

public interface ShareListener {
    /**
     * Called from ShareManager.onShareFinished, which then drops the listener.
     */
    void onShareResult(ShareResult result);
}
