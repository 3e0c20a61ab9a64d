/*
 * Holds three HeePay strings beside the copied payment fields. PayChannelFactory moves payType
 * into HeePayParams, tokenId into its url and heePayParam into its orderInfo.
 */
package com.ll.llgame.module.pay.channel.heepay;

import com.ll.llgame.module.pay.api.GPSDKGamePayment;
import com.ll.llgame.module.pay.model.PayRequest;

/**
 * A HeePay payment: payType "30" WeChat or "22" Alipay, the server's token id and pay parameters.
 */
public class HeePayChannel extends PayRequest {

    public String payType;
    public String tokenId;
    public String heePayParam;

    public HeePayChannel(GPSDKGamePayment payment, String payType, String tokenId, String heePayParam) {
        super(payment);
        this.payType = payType;
        this.tokenId = tokenId;
        this.heePayParam = heePayParam;
    }
}
