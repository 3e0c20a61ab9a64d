/*
 * Adds the HeePay fields. Its String payType hides the inherited int payType, so code reading
 * through a GpPayOrder reference gets the int.
 */
package com.ll.llgame.module.gp_pay.heepay;

import com.ll.llgame.module.gp_pay.channel.GpPayOrder;

/**
 * A HeePay payment: url is the token id, payType "30" WeChat or "22" Alipay (the plugin's codes).
 */
public class HeePayParams extends GpPayOrder {

    public String orderInfo = "";
    public String merchantNo = "";
    public String payType;
}
