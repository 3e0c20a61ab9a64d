/*
 * Builds a request from a game payment by copying its item, player, server and rate fields, then
 * adds the channel-side fields that the order flow fills in later.
 */
package com.ll.llgame.module.pay.model;

import com.ll.llgame.module.pay.api.GPSDKGamePayment;

import java.io.Serializable;

/**
 * One payment's request: the game payment it pays, the channel code (PayCenter.toProtoChannel),
 * the amount and ratio, and the order id the server gave. Only its own fields travel in an intent;
 * the payment's (the activity among them) stay behind.
 */
public class PayRequest extends GPSDKGamePayment implements Serializable {

    public int channel;
    public int paySource;
    public int payId;
    /**
     * Empty until the server gives an order id; HandlerPay copies it into the order's orderNo.
     */
    public String orderId = "";
    public float amount;
    public float rate;
    public String payData;
    public String sign;

    /**
     * The copy is field by field: the activity and string references are shared with the payment,
     * not duplicated.
     */
    public PayRequest(GPSDKGamePayment payment) {
        mItemName = payment.mItemName;
        mPaymentDes = payment.mPaymentDes;
        mItemPrice = payment.mItemPrice;
        mItemOrigPrice = payment.mItemOrigPrice;
        mItemId = payment.mItemId;
        mItemCount = payment.mItemCount;
        mSerialNumber = payment.mSerialNumber;
        mReserved = payment.mReserved;
        mCurrentActivity = payment.mCurrentActivity;
        mPlayerNickName = payment.mPlayerNickName;
        mPlayerId = payment.mPlayerId;
        mServerId = payment.mServerId;
        mServerName = payment.mServerName;
        mRate = payment.mRate;
        // The rate is stored twice, in the inherited mRate and in this class's own rate field, so
        // it is also kept among the request's own fields.
        rate = payment.mRate;
    }
}
