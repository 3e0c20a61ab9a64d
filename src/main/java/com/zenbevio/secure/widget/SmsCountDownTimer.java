/*
 * A CountDownTimer of 60 s that ticks every second. It passes each tick on as whole seconds to an
 * optional OnTimeTick, and keeps a flag that shows whether a count is running.
 */
package com.zenbevio.secure.widget;

import android.os.CountDownTimer;

/**
 * 60 second wait before an SMS code may be asked for again, ticking each second.
 */
public class SmsCountDownTimer extends CountDownTimer {
    /**
     * This flag is true before the first startCount and again after onFinish. It is visible to the
     * rest of the package.
     */
    boolean finished = true;
    private OnTimeTick listener;

    public SmsCountDownTimer() {
        super(60 * 1000, 1000);
    }

    public void setTimeTickListener(OnTimeTick listener) {
        this.listener = listener;
    }

    public void startCount() {
        finished = false;
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            // Integer division rounds down, so 59,400 ms left reports 59.
            listener.onTick(millisUntilFinished / 1000);
        }
    }

    @Override
    public void onFinish() {
        finished = true;
        if (listener != null) {
            listener.onFinish();
        }
    }
}
