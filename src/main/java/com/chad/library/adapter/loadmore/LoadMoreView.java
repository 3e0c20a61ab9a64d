package com.chad.library.adapter.loadmore;

import com.chad.library.a.a.d_2;

/**
 * A load more view, described by its layout and the ids of its
 * loading, fail and end views.
 */
public abstract class LoadMoreView {

    /**
     * whether loading has ended; only used when there is an end view
     */
    private boolean loadEnd = false;

    /**
     * Status codes read by applyStatus: 1 hides all three views, 2 is loading, 3 is load failed, 4
     * is load end. Starts at 1.
     */
    private int status = 1;

    /**
     * set layout status
     */
    public void setStatus(int status) {
        // No range check here. A value outside 1 to 4 makes applyStatus leave the views as they
        // are.
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * shows the views that belong to the current status
     */
    public void applyStatus(d_2 holder) {

        // Every case sets all three views, so the result never depends on what the recycled holder
        // showed before.
        switch (status) {
            case 1:
                setLoadingVisible(holder, false);
                setFailVisible(holder, false);
                setEndVisible(holder, false);
                break;
            case 2: // loading
                setLoadingVisible(holder, true);
                setFailVisible(holder, false);
                setEndVisible(holder, false);
                break;
            case 3: // load failed
                setLoadingVisible(holder, false);
                setFailVisible(holder, true);
                setEndVisible(holder, false);
                break;
            case 4: // load end
                setLoadingVisible(holder, false);
                setFailVisible(holder, false);
                setEndVisible(holder, true);
                break;
        }
    }

    private void setLoadingVisible(d_2 holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }

    private void setFailVisible(d_2 holder, boolean visible) {
        holder.setVisible(getFailViewId(), visible);
    }

    private void setEndVisible(d_2 holder, boolean visible) {
        // An end view id of 0 means there is no end view, so setVisible is never called with it.
        int endId = getLoadEndViewId();
        if (endId != 0) {
            holder.setVisible(endId, visible);
        }
    }

    /**
     * implement this method to return layout id
     */
    public abstract int getLoadMoreLayoutId();

    /**
     * implement this method to set visible view when loading
     */
    protected abstract int getLoadingViewId();

    /**
     * implement this method to set visible view load fail
     */
    protected abstract int getFailViewId();

    /**
     * implement this methods to set visible view when load all
     * if this method return 0, it will not show loadEndView
     */
    protected abstract int getLoadEndViewId();


    /**
     * set whether loading has ended
     *
     * @param loadEnd
     */
    public final void setLoadEnd(boolean loadEnd) {
        this.loadEnd = loadEnd;
    }

    /**
     * whether loading has ended
     */
    public final boolean isLoadEnd() {
        //without an end view, loadEnd is always true
        int endId = getLoadEndViewId();
        // Without an end view, callers always see loading as ended, whatever setLoadEnd stored.
        if (endId == 0) {
            return true;
        } else {
            return loadEnd;
        }
    }
}
