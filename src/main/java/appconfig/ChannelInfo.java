/*
 * Keeps the channel id and name as mutable static fields, starting at
 * CommonData.DEFAULT_CHANNEL_ID and "default". The shared channel instance reads the static id, so
 * later changes to channelId show through it.
 */
package appconfig;

import com.ll.llgame.module.common.data.CommonData;

/**
 * The channel the app was shipped under, sent with every request header. The channel id starts at
 * the default channel and is replaced by the one kept for this device (DeviceInfoHelper).
 */
public class ChannelInfo {
    public static int channelId = CommonData.DEFAULT_CHANNEL_ID;
    public static String channelName = "default";
    public static final ChannelInfo channel = new ChannelInfo();

    public int getChannelId() {
        return channelId;
    }
}
