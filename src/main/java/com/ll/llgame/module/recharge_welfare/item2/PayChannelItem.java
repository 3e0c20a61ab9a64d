/*
 * List item for one payment channel. Setting the channel type fills in a display name and loads a
 * matching icon, and getPayType exposes the channel's protobuf number. The setters return this for
 * chaining, and the overrides return constants, with g() giving 1, the same number the adapter
 * uses as the card row view type.
 */
package com.ll.llgame.module.recharge_welfare.item2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ll.llgame.module.gp_pay.util.PayIconLoader;
import com.proto.model.PayProto;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.log.Logger;

public class PayChannelItem extends com.chad.library.a.a.c.c_2 {
    private Drawable icon;
    private String name;
    private String tip;
    private int index = -1;
    private PayProto.XXPAYChannel channelType;
    private int weight;

    public PayChannelItem setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public PayChannelItem setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public PayProto.XXPAYChannel getChannelType() {
        return channelType;
    }

    /**
     * Setting the type derives the name and icon at once, so the type must be non-null for the
     * switch. Calling it again replaces only the fields the new type sets.
     */
    public PayChannelItem setChannelType(PayProto.XXPAYChannel channelType) {
        this.channelType = channelType;
        applyChannelInfo();
        return this;
    }

    private void applyChannelInfo() {
        // The WeChat icon is the default, so the three WeChat-backed channels and Swiftpass need
        // not set one.
        String iconFile = "icon_channel_wechat.png";
        switch (channelType) {
            case XXPAYChannel_IPayNow:
            case XXPAYChannel_Cmbc:
            case XXPAYChannel_HeePay:
                name = "微信支付";
                break;
            // Swiftpass still displays as WeChat Pay with its icon, but is logged as an invalid
            // channel.
            case XXPAYChannel_SwiftpassPay:
                name = "微信支付";
                Logger.log("PayData", "invalid ChannelInfo : " + channelType);
                break;
            case XXPAYChannel_QrCodePay:
                name = "扫码支付";
                iconFile = "icon_channel_qr_code.png";
                break;
            case XXPAYChannel_AliPay:
                name = "支付宝";
                iconFile = "icon_channel_alipay.png";
                break;
            case XXPAYChannel_YinHangkaPay:
                name = "银行卡";
                iconFile = "icon_channel_bank_card.png";
                break;
            // Unknown types load no icon and set no name, so both keep whatever they held before,
            // which is null on a fresh item.
            default:
                iconFile = "";
                Logger.log("PayData", "invalid ChannelInfo : " + channelType);
                break;
        }
        if (!TextUtils.isEmpty(iconFile)) {
            icon = PayIconLoader.loadIcon(iconFile, AppContext.getContext());
        }
    }

    /**
     * The row's pay type is its channel, with getPayType() its code (-1 when none is set).
     */
    public PayChannelItem getPayTypeInfo() {
        return this;
    }

    public int getPayType() {
        return channelType == null ? -1 : channelType.getNumber();
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 1;
    }
}
