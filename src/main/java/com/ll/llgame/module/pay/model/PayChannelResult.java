/*
 * A flat holder for every channel's order data at once. A reader picks the fields of the chosen
 * channel, for example aliPayOrder for Alipay or heePayTokenId with heePayParam for HeePay, and
 * ignores the rest.
 */
package com.ll.llgame.module.pay.model;

/**
 * The server's answer to an order request (PayCenter.requestRecharge): 0 or an error code, and
 * what each channel needs to pay the order.
 */
public class PayChannelResult {

    public int errorCode;
    public String errorMsg;
    public String notifyUrl;
    public String rechargeNum;
    public String payInfo;
    public String payExtra;
    public String payData;
    public String sign;
    public String iPayNowSign;
    public String aliPayOrder;
    public String heePayTokenId;
    public String qrCodePayUrl;
    public String heePayParam;
    public String heePayExtra;
    public String swiftpassPayUrl;
    public int swiftpassPayType;
    public String cmbcPayUrl;
    public int cmbcPayType;
    public int queryTimes;
}
