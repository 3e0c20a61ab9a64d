package com.ll.llgame.module.gp_pay.cmbc;

import com.ll.llgame.module.gp_pay.channel.GpPayOrder;

/**
 * A payment on the bank's web page (CMBC, and SwiftPass alike): url is the page.
 */
public class CmbcPayParams extends GpPayOrder {
}
