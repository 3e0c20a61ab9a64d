/*
 * resultCode starts at 0, which is none of the listed codes, until a channel sets it; message and
 * detail stay null when only the code is set.
 */
package com.ll.llgame.module.pay.model;

/**
 * A channel's answer: 9000 paid, 6001 cancelled, 4000 failed, 1001 bad request, 1003 WeChat missing.
 */
public class ChannelPayResult {

    public int resultCode;
    public String message;
    public String detail;
}
