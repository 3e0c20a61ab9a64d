/*
 * A process-wide single slot that passes one PayResult to whoever registered last.
 */
package com.ll.llgame.module.gp_pay.channel.callback;

import com.ll.llgame.module.gp_pay.channel.PayResult;

/**
 * Carries a web payment's answer from the pay web view back to the handler waiting for it. One
 * listener at a time; it hears one answer and is then dropped.
 */
public class PayCallbackCenter {

    public interface Listener {
        void onResult(PayResult result);
    }

    private static final PayCallbackCenter INSTANCE = new PayCallbackCenter();

    private Listener listener;

    public static PayCallbackCenter getInstance() {
        return INSTANCE;
    }

    /**
     * A new registration replaces the old listener, which then never hears a result.
     */
    public synchronized void register(Listener listener) {
        this.listener = listener;
    }

    public void notifyResult(PayResult result) {
        Listener current;
        // The listener is taken and cleared under the lock, so only one notifyResult call can
        // deliver to it.
        synchronized (this) {
            current = listener;
            listener = null;
        }
        // With no listener registered, the result is dropped; the callback runs outside the lock.
        if (current != null) {
            current.onResult(result);
        }
    }
}
