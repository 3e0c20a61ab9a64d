/*
 * Short-named pass-throughs to BaseStatusView. a(int) goes through showStatus, which subclasses
 * may override, while showStatusInPlace always runs BaseStatusView's own version.
 */
package com.chad.library.a.a.d;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.status.BaseStatusView;

/**
 * Status view of the adapter and the screens: the BaseStatusView under the names they call
 * (1 loading, 2 no data, 3 no network, 4 load failed, 5 not logged in; 6 shows none).
 */
public abstract class e extends BaseStatusView {

    public void a(int status) {
        showStatus(status);
    }

    /**
     * BaseStatusView's showStatus alone: shows the status in this view, leaving where the view sits.
     */
    protected final void showStatusInPlace(int status) {
        // super reaches BaseStatusView's showStatus past any override, so d.a_2 can call this from
        // its own showStatus without looping back into itself.
        super.showStatus(status);
    }

    protected void a(int status, int viewId) {
        bindStatusView(status, viewId);
    }

    public void i() {
        hideAll();
    }

    public e b(Context context) {
        return (e) createView(context);
    }

    public int j() {
        return getStatus();
    }

    public View k() {
        return getRootView();
    }

    public void h(int layoutId) {
        setLayoutId(layoutId);
    }

    public boolean l() {
        return isShowing();
    }
}
