/*
 * A process-wide singleton holding at most one listener. setObserver replaces any earlier
 * listener, and notifyResult takes and clears it under the lock, then calls it outside the lock. A
 * result that arrives while no listener is set is dropped.
 */
package com.ll.llgame.module.pay.center;

import com.ll.llgame.module.pay.model.ChannelPayResult;

/**
 * Carries a web payment's answer from the pay web view back to the channel waiting for it. One
 * observer at a time; it hears one answer and is then dropped.
 */
public class PayResultManager {

    public interface PayResultListener {
        void onPayResult(ChannelPayResult payResult);
    }

    private static final PayResultManager INSTANCE = new PayResultManager();

    private PayResultListener observer;

    public static PayResultManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setObserver(PayResultListener observer) {
        this.observer = observer;
    }

    public void notifyResult(ChannelPayResult result) {
        PayResultListener listener;
        synchronized (this) {
            listener = observer;
            // Cleared under the lock, so two results arriving together cannot both reach the same
            // listener.
            observer = null;
        }
        if (listener != null) {
            listener.onPayResult(result);
        }
    }
}
