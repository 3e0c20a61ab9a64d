package com.ll.llgame.data.helper;

import com.proto.model.ProductInfo;

import appconfig.ChannelInfo;

/**
 * What the app knows about its own package at start-up.
 */
public class GlobalInfo {

    /**
     * The channel fields are ChannelInfo's own, so a channel corrected here is the one requests send.
     */
    public static class AppInfo extends ChannelInfo {
        public static ProductInfo.ProductType productType = ProductInfo.ProductType.PI_LiuLiu_APP;
        public static String commentPackage = "";
        public static String extField = "";
    }
}
