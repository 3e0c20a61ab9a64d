package com.ll.llgame.module.gp_pay.paynow;

import com.ll.llgame.module.gp_pay.channel.GpPayOrder;

/**
 * An iPayNow WeChat payment: url is the signed pay string the plugin takes.
 */
public class PayNowParams extends GpPayOrder {
}
