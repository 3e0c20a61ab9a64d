/*
 * Callback pair that SmsCountDownTimer calls with the whole seconds left on each tick, and once
 * when its run ends.
 */
package com.zenbevio.secure.widget;

/**
 * Told by the SMS count-down of each second left and of its end.
 */
public interface OnTimeTick {

    void onTick(long secondsLeft);

    void onFinish();
}
