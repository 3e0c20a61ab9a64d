/*
 * The single contract that GpPayManager.pay dispatches each order to.
 */
package com.ll.llgame.module.gp_pay.channel;

/**
 * One payment channel; pay blocks until the channel answers, so it runs off the main thread.
 */
public interface PayChannel {

    PayResult pay(GpPayOrder order);
}
