/*
 * An observer with a single method, so a recharge's end can be handled by a lambda.
 */
package com.ll.llgame.module.pay.api;

/**
 * Hears how a recharge ended, on the main thread.
 */
public interface IGPPayObsv {

    void onPayFinish(GPPayResult result);
}
