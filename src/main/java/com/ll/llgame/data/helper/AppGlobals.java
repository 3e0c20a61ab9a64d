package com.ll.llgame.data.helper;

import appconfig.ChannelInfo;

/**
 * Values the web pages are told about the app: its channel.
 */
public class AppGlobals {

    public static class Config extends ChannelInfo {
        public static final App app = new App();
    }

    /**
     * The app as the web pages and reports know it: its id is the channel id.
     */
    public static class App {
        public String getId() {
            return String.valueOf(ChannelInfo.channelId);
        }
    }
}
