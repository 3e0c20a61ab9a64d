/*
 * Carries four int type values and a ShareChannelListener for a share row. setTypeD and setChannel
 * return this for chained building, and the overrides return false three times and 108 from g().
 */
package com.ll.llgame.module.exchange.node;

import com.ll.llgame.utils.share.view.widget.ShareChannelLayout;

/**
 * @explain: 分享模块
 */
public class ShareNode extends com.chad.library.a.a.c.c_2 {

    private int typeA;
    private int typeB;
    private int typeC;
    private int typeD;
    /**
     * Null until setChannel is called; getChannel returns it as stored.
     */
    private ShareChannelLayout.ShareChannelListener channel;

    public ShareNode() {
    }

    public int getTypeA() {
        return typeA;
    }

    public int getTypeB() {
        return typeB;
    }

    public int getTypeC() {
        return typeC;
    }

    public int getTypeD() {
        return typeD;
    }

    /**
     * Accepts any int, and no range check is made.
     */
    public ShareNode setTypeD(int typeD) {
        this.typeD = typeD;
        return this;
    }

    public ShareChannelLayout.ShareChannelListener getChannel() {
        return channel;
    }

    public ShareNode setChannel(ShareChannelLayout.ShareChannelListener channel) {
        this.channel = channel;
        return this;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 108;
    }

}
