/*
 * A channel takes a prepared PayRequest and returns its outcome directly as a ChannelPayResult,
 * not through a callback.
 */
package com.ll.llgame.module.pay.api;

import com.ll.llgame.module.pay.model.ChannelPayResult;
import com.ll.llgame.module.pay.model.PayRequest;

/**
 * One payment channel; paySync blocks until the channel answers, so it runs off the main thread.
 */
public interface IGPPay {

    ChannelPayResult paySync(PayRequest request);
}
