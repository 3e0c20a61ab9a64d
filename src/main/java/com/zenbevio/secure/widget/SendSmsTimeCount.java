/*
 * Keeps one SMS countdown per integer key in a class-wide map, created on first lookup and dropped
 * all at once by clear. Each instance remembers its listener so a replacement timer can be wired
 * to it again.
 */
package com.zenbevio.secure.widget;

import android.util.SparseArray;

public class SendSmsTimeCount {
    /**
     * Shared by all callers and touched only inside the two static synchronized methods.
     */
    private static SparseArray counts;
    private OnTimeTick mOnTimeTick;
    private SmsCountDownTimer mSmsCountDownTimer;

    static {
        counts = new SparseArray();
    }

    private SendSmsTimeCount() {
        mOnTimeTick = null;
        mSmsCountDownTimer = new SmsCountDownTimer();
    }

    public static synchronized void clear() {
        counts.clear();
    }

    /**
     * Repeated calls with the same index, such as getTimeCount(1) twice, return the same instance
     * until clear runs.
     */
    public static synchronized SendSmsTimeCount getTimeCount(int index) {
        SendSmsTimeCount st;
        if (null == counts.get(index)) {
            counts.put(index, new SendSmsTimeCount());
        }
        st = (SendSmsTimeCount) counts.get(index);
        return st;
    }

    // Detaches the listener from the running timer, replaces the timer and reports finish to the listener
    public void finish() {
        // Without this, the discarded timer could still send ticks to the listener.
        mSmsCountDownTimer.setTimeTickListener(null);
        mSmsCountDownTimer = new SmsCountDownTimer();
        mSmsCountDownTimer.setTimeTickListener(mOnTimeTick);
        mSmsCountDownTimer.onFinish();
    }

    public boolean isFinish() {
        return mSmsCountDownTimer.finished;
    }

    public void setTimeTickListener(OnTimeTick timeTick) {
        mOnTimeTick = timeTick;
        if (null != mSmsCountDownTimer) {
            mSmsCountDownTimer.setTimeTickListener(timeTick);
        }
    }

    public void start() {
        mSmsCountDownTimer.startCount();
    }
}
