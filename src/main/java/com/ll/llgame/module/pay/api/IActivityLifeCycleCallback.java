/*
 * Passes two screen events on to the channel: the outside app's activity result and the moment the
 * paying screen resumes.
 */
package com.ll.llgame.module.pay.api;

import android.content.Intent;

/**
 * What a payment channel hears from the screen it pays on (LifeCycleCallbackActivity,
 * RechargeActivity) while an outside app handles the payment.
 */
public interface IActivityLifeCycleCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onActivityResume();
}
