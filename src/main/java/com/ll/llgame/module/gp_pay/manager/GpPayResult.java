/*
 * Holds the outcome of an order request as plain public fields; callers check code before reading
 * orderNo and payParams.
 */
package com.ll.llgame.module.gp_pay.manager;

import com.proto.model.PayProto;

/**
 * The answer to an order request: code 10000 when the server made the order (then orderNo and
 * payParams are set), else the error code (1001 log-in expired) and the server's message.
 */
public class GpPayResult {

    public int code;
    public int errorCode;
    public String message;
    public String orderNo;
    public PayProto.RechargeRes payParams;
}
