/*
 * Holds the page URL and the jump mode beside the copied payment fields. Both are stored as given,
 * with no check on the URL or on the mode's value.
 */
package com.ll.llgame.module.pay.gpswiftpass;

import com.ll.llgame.module.pay.api.GPSDKGamePayment;
import com.ll.llgame.module.pay.model.PayRequest;

/**
 * A payment made on the channel's web page (GpSwiftpassPay opens it): jumpMode 0 opens it in the
 * system browser, any other value in the app's pay web view.
 */
public class SwiftpassPayChannel extends PayRequest {

    public String payUrl;
    public int jumpMode;

    public SwiftpassPayChannel(GPSDKGamePayment payment, String payUrl, int jumpMode) {
        super(payment);
        this.payUrl = payUrl;
        this.jumpMode = jumpMode;
    }
}
