/*
 * Extends PayRequest with the Alipay order string; the constructor copies the payment's fields
 * through super and then stores the string unchanged.
 */
package com.ll.llgame.module.pay.channel.alipay;

import com.ll.llgame.module.pay.api.GPSDKGamePayment;
import com.ll.llgame.module.pay.model.PayRequest;

/**
 * An Alipay payment: the signed order string the server gave.
 */
public class AliPayChannel extends PayRequest {

    public String orderInfo;

    public AliPayChannel(GPSDKGamePayment payment, String orderInfo) {
        super(payment);
        this.orderInfo = orderInfo;
    }
}
