/*
 * Adds the serial number used to query the recharge's state to the common GpPayOrder fields.
 */
package com.ll.llgame.module.gp_pay.qrcode;

import com.ll.llgame.module.gp_pay.channel.GpPayOrder;

/**
 * A QR-code payment: url is the QR page, serialNumber the recharge whose state is asked after.
 */
public class QrPayParams extends GpPayOrder {

    public String serialNumber;
}
