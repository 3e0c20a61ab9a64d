/*
 * Adds nothing to SwiftpassPayChannel; its own type only tells CMBC requests apart, while payUrl
 * and jumpMode work the same way.
 */
package com.ll.llgame.module.pay.channel.cmbc;

import com.ll.llgame.module.pay.api.GPSDKGamePayment;
import com.ll.llgame.module.pay.gpswiftpass.SwiftpassPayChannel;

/**
 * China Minsheng Bank's WeChat payment, paid on its web page like SwiftPass's.
 */
public class CmbcPayChannel extends SwiftpassPayChannel {

    public CmbcPayChannel(GPSDKGamePayment payment, String payUrl, int jumpMode) {
        super(payment, payUrl, jumpMode);
    }
}
