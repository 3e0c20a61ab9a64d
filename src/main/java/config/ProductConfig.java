/*
 * Holds static product settings, namely the channel, the current app id and a list of app ids. The
 * product id is read each time from AppConfig.productType's number.
 */
package config;

import com.ll.llgame.config.AppConfig;

/**
 * This build's product: its id (the product type's number), its app-store channel and its app id
 * among the LiuLiu apps that register by phone.
 */
public class ProductConfig {

    // app-store channel of this package, empty outside app stores
    public static String channelId = "";
    // this app's id, and the ids of the apps that register by phone only
    public static int currentAppId;
    /**
     * The list starts empty, so a lookup in it finds nothing until it is filled in.
     */
    public static int[] liuLiuAppIds = {};

    public static int getProductId() {
        return AppConfig.productType.getNumber();
    }
}
