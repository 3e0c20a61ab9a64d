/*
 * A single mutable error code; readers compare it against the listed values.
 */
package com.ll.llgame.module.pay.api;

/**
 * What a recharge ends with, as PayCenter.notifyPayFinish hands it to the observer: 0 or 7 paid,
 * 4 cancelled, 1000 failed or left.
 */
public class GPPayResult {

    public int mErrCode;
}
