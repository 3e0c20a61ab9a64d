/*
 * Wraps an HttpCallback and checks the owner at every delivery, so a request can outlive its
 * screen without reaching it. Pass this wrapper, not the bare callback, to RequestManager.
 */
package com.proto.model.net;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Hands the answer on to the callback only while the owning screen is alive.
 */
public class CancelableRequest implements HttpCallback {

    private final HttpCallback callback;
    private final ActivityView owner;

    public CancelableRequest(HttpCallback callback) {
        this(callback, null);
    }

    public CancelableRequest(HttpCallback callback, ActivityView owner) {
        this.callback = callback;
        this.owner = owner;
    }

    /**
     * A null owner, or one that is neither an Activity nor a Fragment, is never cancelled. An
     * activity counts as gone as soon as it starts finishing; a fragment counts as gone once it is
     * no longer added.
     */
    private boolean isCancelled() {
        if (owner instanceof Activity) {
            return ((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed();
        }
        if (owner instanceof Fragment) {
            return !((Fragment) owner).isAdded();
        }
        return false;
    }

    /**
     * The check runs at delivery time, which for sendRequest is on the main thread.
     */
    @Override
    public void onSuccess(AsyncResult result) {
        if (!isCancelled()) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(AsyncResult result) {
        if (!isCancelled()) {
            callback.onFailure(result);
        }
    }

    @Override
    public void onProgress(int current, int total) {
        if (!isCancelled()) {
            callback.onProgress(current, total);
        }
    }
}
