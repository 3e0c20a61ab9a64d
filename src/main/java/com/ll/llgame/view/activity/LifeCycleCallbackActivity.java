/*
 * Keeps one optional callback and forwards onResume and onActivityResult to it after BaseActivity
 * has handled them. With no callback set, the screen behaves exactly like BaseActivity.
 */
package com.ll.llgame.view.activity;

import android.content.Intent;

import com.ll.llgame.module.pay.api.IActivityLifeCycleCallback;

/**
 * A screen that hands its resume and activity results to one callback, which a payment channel
 * sets while it waits for an outside app to answer.
 */
public class LifeCycleCallbackActivity extends BaseActivity {

    private IActivityLifeCycleCallback lifeCycleCallback;

    /**
     * Replaces any earlier callback, and null stops forwarding. The callback stays referenced
     * until it is replaced.
     */
    public void setLifeCycleCallback(IActivityLifeCycleCallback callback) {
        lifeCycleCallback = callback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs the first time the screen is shown, so a callback set by then is
        // called at that point too, not only on return from another app.
        if (lifeCycleCallback != null) {
            lifeCycleCallback.onActivityResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lifeCycleCallback != null) {
            lifeCycleCallback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
