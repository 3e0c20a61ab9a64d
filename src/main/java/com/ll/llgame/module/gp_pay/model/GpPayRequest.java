/*
 * Collects what a purchase needs in public fields. String fields start as empty strings rather
 * than null, quantity starts at 1, and the setters only assign.
 */
package com.ll.llgame.module.gp_pay.model;

import android.app.Activity;

/**
 * What is bought: the product (or the server's order id of a voucher order), its name and
 * description, price, face amount and count, and the client's own order number.
 */
public class GpPayRequest {

    /**
     * No default: stays null until the caller sets it.
     */
    public Activity activity;
    public String orderId = "";
    public String orderNo = "";
    public String productId = "";
    public String subject = "";
    public String body = "";
    public String reserved = "";
    public float price;
    public float originalPrice;
    public float amount;
    public int quantity = 1;
    public int type;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductName(String productName) {
        // The product name is stored in subject; there is no separate name field.
        this.subject = productName;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
