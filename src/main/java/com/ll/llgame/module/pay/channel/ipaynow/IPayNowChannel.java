/*
 * Carries the iPayNow pay string beside the copied payment fields; PayChannelFactory copies it
 * into PayNowParams.url for the gp_pay handler.
 */
package com.ll.llgame.module.pay.channel.ipaynow;

import com.ll.llgame.module.pay.api.GPSDKGamePayment;
import com.ll.llgame.module.pay.model.PayRequest;

/**
 * An iPayNow WeChat payment: the signed pay string the server gave.
 */
public class IPayNowChannel extends PayRequest {

    public String payString;

    public IPayNowChannel(GPSDKGamePayment payment, String payString) {
        super(payment);
        this.payString = payString;
    }
}
