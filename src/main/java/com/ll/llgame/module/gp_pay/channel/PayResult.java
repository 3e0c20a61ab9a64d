/*
 * A plain mutable holder. For the 1001 answer, GpPayManager copies the order's channel into
 * channel.
 */
package com.ll.llgame.module.gp_pay.channel;

/**
 * A channel's answer: 9000 paid, 6001 cancelled, 4000 failed, 8000 unknown, 1001 bad order,
 * 1003 WeChat missing, 1004 log-in expired.
 */
public class PayResult {

    public int resultCode;
    public String message;
    public String detailMessage;
    public String extra;
    public int channel;
}
