/*
 * Keeps one inflated root view and a map from integer status codes to child views, showing at most
 * one at a time. createView inflates the layout, lets the subclass fill the map through
 * initStatusViews and bindStatusView, then hides everything. showStatus and hideAll depend on that
 * having run first. showStatus makes the root visible, hides every mapped view, reveals the one
 * for the code, and notifies the listener if one is set.
 */
package com.chad.library.adapter.status;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseStatusView {

    protected View rootView;
    protected SparseArray<View> statusViews;
    protected int layoutId;
    protected int status;
    private OnStatusChangeListener changeListener;
    private boolean showing = false;

    public void showStatus(int status) {

        rootView.setVisibility(View.VISIBLE);
        this.status = status;
        // Hiding first means a switch from code 2 to code 3 leaves only view 3 visible; it also
        // clears showing, which is set back to true at the end.
        hideAll();
        // status 6 shows no status view
        if (status != 6) {
            statusViews.get(status).setVisibility(View.VISIBLE);
        }

        if (changeListener != null) {
            changeListener.onStatusChanged(status);
        }
        showing = true;
    }

    protected abstract void initStatusViews();

    protected void bindStatusView(int status, int viewId) {
        putStatusView(status, rootView.findViewById(viewId));
    }

    protected void putStatusView(int status, View view) {
        statusViews.put(status, view);
    }

    public void hideAll() {
        for (int i = 0; i < statusViews.size(); i++) {
            statusViews.valueAt(i).setVisibility(View.GONE);
        }
        showing = false;
    }


    public BaseStatusView createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        statusViews = new SparseArray<>();
        initStatusViews();
        hideAll();
        return this;
    }

    public int getStatus() {
        return status;
    }

    public View getRootView() {
        return rootView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public boolean isShowing() {
        return showing;
    }

    public interface OnStatusChangeListener {
        void onStatusChanged(int status);
    }
}
