/*
 * A mutable record of one payment that GpPayManager fills and hands to a channel handler. The
 * two-argument constructor copies the request's activity, so its request must not be null.
 */
package com.ll.llgame.module.gp_pay.channel;

import android.app.Activity;

import com.ll.llgame.module.gp_pay.model.GpPayRequest;
import com.proto.model.PayProto;

/**
 * An order to pay through one channel: the request it pays, the channel code (PayProto
 * XXPAYChannel number) as payType, the server's order number and pay parameters, the page or sign
 * the channel pays with (url), and openMode 0 for the system browser.
 */
public class GpPayOrder {

    public GpPayRequest request;
    /**
     * -1 means no channel is chosen; the default constructor leaves it that way.
     */
    public int payType = -1;
    public int channel;
    public Activity activity;
    public float amount;
    public String orderNo;
    public PayProto.RechargeRes payParams;
    public String url;
    public String extra;
    public int openMode;
    public int paySource;
    public boolean useCoupon;

    public GpPayOrder() {
    }

    public GpPayOrder(GpPayRequest request, int payType) {
        this.request = request;
        this.payType = payType;
        // channel starts equal to payType, and buildPayOrder keeps the two equal too.
        this.channel = payType;
        this.activity = request.activity;
    }
}
