/*
 * Singleton that drives a recharge in stages. requestRecharge asks the server for an order and
 * copies every channel's order data into a PayChannelResult. createChannelPay turns such a result
 * and an int channel code into a channel-specific PayRequest, and payByChannel runs a request
 * through PayChannelFactory. notifyPayFinish hands the outcome to the registered observer on the
 * main thread. The payment, observer, channel list, rate and selected channel live on the one
 * shared instance and are set by callers. isChannelSupported, toProtoChannel and createChannelPay
 * each handle the same six channel codes, so adding a channel means changing all three.
 */
package com.ll.llgame.module.pay.center;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.proto.model.Cmd1056Proto;
import com.proto.model.PayProto;
import com.proto.model.net.AsyncResult;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.module.pay.api.GPPayResult;
import com.ll.llgame.module.pay.api.GPSDKGamePayment;
import com.ll.llgame.module.pay.api.IGPPayObsv;
import com.ll.llgame.module.pay.channel.alipay.AliPayChannel;
import com.ll.llgame.module.pay.channel.cmbc.CmbcPayChannel;
import com.ll.llgame.module.pay.channel.heepay.HeePayChannel;
import com.ll.llgame.module.pay.channel.ipaynow.IPayNowChannel;
import com.ll.llgame.module.pay.gpswiftpass.SwiftpassPayChannel;
import com.ll.llgame.module.pay.model.ChannelPayResult;
import com.ll.llgame.module.pay.model.PayChannelResult;
import com.ll.llgame.module.pay.model.PayRequest;
import com.ll.llgame.module.pay.request.PayCenterRequest;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 支付中心，应完成包括去服务器请求订单号，具体支付渠道完成三个层次
 */

public class PayCenter {

    /**
     * Only written and read through setChannel and getChannel; no method here branches on it.
     */
    private int channel;
    /**
     * Channel list from the server; null until setChannels is called, and getAvailableChannels
     * iterates it, so it must be set first.
     */
    private List<PayProto.PayChannelInfo> channels;
    private float rate;
    private GPSDKGamePayment payment;
    private IGPPayObsv observer;
    protected String tag = "GPPayCenter";

    private boolean enabled = true;

    public boolean debugMode = false;

    private static PayCenter instance;


    private PayCenter() {
    }

    /**
     * Creates the instance lazily with the whole check under the class lock, so concurrent first
     * calls share one instance, at the cost of taking the lock on every call.
     */
    public static PayCenter getInstance() {
        synchronized (PayCenter.class) {
            if (instance == null) {
                instance = new PayCenter();
            }
            return instance;
        }
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public GPSDKGamePayment getPayment() {
        return payment;
    }

    public IGPPayObsv getObserver() {
        return observer;
    }

    public void setObserver(IGPPayObsv observer) {
        this.observer = observer;
    }

    public void setPayment(GPSDKGamePayment payment) {
        this.payment = payment;
    }

    public void setChannels(List<PayProto.PayChannelInfo> channels) {
        this.channels = channels;
    }

    /**
     * The loop only logs in debug builds; the same list is returned in every case.
     */
    public List<PayProto.PayChannelInfo> getChannels() {
        if (Logger.DEBUG) {
            for (PayProto.PayChannelInfo channelInfo: channels) {
                Logger.log(tag, "后台支持的渠道:" + channelInfo.getChannel());
            }
        }

        return channels;
    }


    /*
     * step 1 ：去服务器请求充值订单，并返回订单号
     *
     */
    public PayChannelResult requestRecharge(PayRequest payRequest, boolean bindMobile, PayProto.Voucher iapType) {
        Logger.log(tag, "请求订单号");
        PayChannelResult payChannelResult = new PayChannelResult();
        // The result comes back from this call directly, and the method waits for it before
        // reading any order data.
        AsyncResult protoResult = PayCenterRequest.createPayRequest(payRequest, bindMobile, iapType);

        // Only code 1000 counts as success; any other value is copied into errorCode with an empty
        // message, and no order fields are filled.
        if (protoResult.code != 1000) {
            Logger.log(tag, String.format("ProtoResult errorCode = %1$s", protoResult.code));
            payChannelResult.errorCode = protoResult.code;
            payChannelResult.errorMsg = "";
            return payChannelResult;
        }
        Cmd1056Proto.Response response = (Cmd1056Proto.Response) protoResult.data;
        // serverRecharge
        PayProto.RechargeRes rechargeRes = response.getRechargeRes();
        // A second error code inside the recharge response; a non-zero value stops here in the
        // same way.
        if (rechargeRes.getErrorCode() != 0) {
            payChannelResult.errorCode = rechargeRes.getErrorCode();
            payChannelResult.errorMsg = "";
            return payChannelResult;
        }

        Logger.log(tag, "rechargeRes.getNotifyUrl()" + rechargeRes.getNotifyUrl());
        Logger.log(tag, "rechargeRes.getRechargeNum() " + rechargeRes.getRechargeNum());
        Logger.log(tag, "rechargeRes.getIPayNowSign() " + rechargeRes.getIPayNowSign());
        Logger.log(tag, "rechargeRes.getHeePayTokenId() " + rechargeRes.getHeePayTokenId());
        Logger.log(tag, "rechargeRes.getQrCodePayUrl()" + rechargeRes.getQrCodePayUrl());
        Logger.log(tag, "rechargeRes.getSwiftpassPayUrl()" + rechargeRes.getSwiftpassPayUrl());
        Logger.log(tag, "rechargeRes.getCmbcPayUrlBytes()" + rechargeRes.getCmbcPayUrl());


        // Copies the order data for every channel regardless of which one was chosen;
        // createChannelPay later reads only the fields for its channel code.
        payChannelResult.notifyUrl = rechargeRes.getNotifyUrl();
        payChannelResult.rechargeNum = rechargeRes.getRechargeNum();

        payChannelResult.payInfo = rechargeRes.getPayInfo();
        payChannelResult.payExtra = rechargeRes.getPayExtra();
        payChannelResult.iPayNowSign = rechargeRes.getIPayNowSign();
        payChannelResult.aliPayOrder = rechargeRes.getAliPayOrder();
        payChannelResult.heePayTokenId = rechargeRes.getHeePayTokenId();

        payChannelResult.qrCodePayUrl = rechargeRes.getQrCodePayUrl();

        // 三方渠道支付相关参数
        payChannelResult.heePayParam = rechargeRes.getHeePayParam();
        payChannelResult.heePayExtra = rechargeRes.getHeePayExtra();
        payChannelResult.swiftpassPayUrl = rechargeRes.getSwiftpassPayUrl();
        payChannelResult.swiftpassPayType = rechargeRes.getSwiftpassPayType();
        payChannelResult.cmbcPayUrl = rechargeRes.getCmbcPayUrl();
        payChannelResult.cmbcPayType = rechargeRes.getCmbcPayType();


        // The server value is used only when it is positive; 0 or a negative count falls back to
        // 3.
        if (rechargeRes.getQueryTimes() > 0) {
            payChannelResult.queryTimes = rechargeRes.getQueryTimes();
        } else {
            payChannelResult.queryTimes = 3;
        }

        // Always 0 at this point, because non-zero codes returned earlier.
        payChannelResult.errorCode = rechargeRes.getErrorCode();

        return payChannelResult;
    }


    /**
     * Describe: 调用三方渠道支付
     */
    public ChannelPayResult payByChannel(PayRequest payRequest) {
        // Builds a channel object from payRequest.channel and waits until its paySync returns
        // before logging and returning the result.
        ChannelPayResult payResult = PayChannelFactory.create(payRequest.channel).paySync(payRequest);

        Logger.log(tag, "payByChannel errorCode： " + payResult.resultCode);

        return payResult;
    }

    /*
     * 三方渠道类型转换
     */
    public static PayProto.XXPAYChannel toProtoChannel(int channel) {
        // Unknown codes keep this default instead of failing; for example 2 returns
        // XXPAYChannel_None.
        PayProto.XXPAYChannel protoChannel = PayProto.XXPAYChannel.XXPAYChannel_None;
        switch (channel) {
            case 1:
                protoChannel = PayProto.XXPAYChannel.XXPAYChannel_AliPay;
                break;
            case 512:
                protoChannel = PayProto.XXPAYChannel.XXPAYChannel_IPayNow;
                break;
            case 8192:
                protoChannel = PayProto.XXPAYChannel.XXPAYChannel_HeePay_AliPay;
                break;
            case 1024:
                protoChannel = PayProto.XXPAYChannel.XXPAYChannel_HeePay;
                break;
            case 131072:
                protoChannel = PayProto.XXPAYChannel.XXPAYChannel_SwiftpassPay;
                break;
            case 262146:
                protoChannel = PayProto.XXPAYChannel.XXPAYChannel_Cmbc;
                break;
            default:
                break;
        }

        return protoChannel;
    }

    /**
     * Filters the server list through isChannelSupported and keeps server order; a code the client
     * cannot handle is logged and dropped, so server codes 1, 4, 512 yield [1, 512].
     */
    public List<Integer> getAvailableChannels() {
        List<Integer> availChannels = new ArrayList<>();
        for (PayProto.PayChannelInfo channelInfo: channels) {
            Logger.log(tag, "getChannels: 后台支持的渠道：" + channelInfo.getChannel());
            if (isChannelSupported(channelInfo.getChannel())) {
                availChannels.add(channelInfo.getChannel());
            } else {
                Logger.log(tag, "getChannels: 客户端不支持的渠道：" + channelInfo.getChannel());
            }
        }
        return availChannels;
    }

    /**
     * Describe: 获取具体的Channel
     */
    public PayRequest createChannelPay(int channelType, GPSDKGamePayment payment, int payId, PayChannelResult payChannelResult, Activity payFragment) {

        // Stays null for an unknown code, so callers get null rather than an exception.
        PayRequest channelPay = null;

        String urlOrOrder = null;
        String heePayParam = null;
        int orderType = 0;
        switch (channelType) {
            case 1:
                // payChannelResult may be null; the channel is then built with a null order
                // string.
                if (payChannelResult != null) {
                    urlOrOrder = payChannelResult.aliPayOrder;
                }
                channelPay = new AliPayChannel(payment, urlOrOrder);
                break;

            case 512:
                if (payChannelResult != null) {
                    urlOrOrder = payChannelResult.iPayNowSign;
                }
                channelPay = new IPayNowChannel(payment, urlOrOrder);
                break;

            case 8192:
                // 支付宝
                if (payChannelResult != null) {
                    urlOrOrder = payChannelResult.heePayTokenId;
                }
                if (payChannelResult != null) {
                    heePayParam = payChannelResult.heePayParam;
                }
                // Codes 8192 and 1024 build the same channel class from the same token and param
                // fields, differing only in the fixed type string passed ("22" versus "30").
                channelPay = new HeePayChannel(payment, "22", urlOrOrder, heePayParam);
                break;

            case 1024:
                if (payChannelResult != null) {
                    urlOrOrder = payChannelResult.heePayTokenId;
                }
                if (payChannelResult != null) {
                    heePayParam = payChannelResult.heePayParam;
                }
                channelPay = new HeePayChannel(payment, "30", urlOrOrder, heePayParam);
                break;

            case 131072:
                if (payChannelResult != null) {
                    urlOrOrder = payChannelResult.swiftpassPayUrl;
                }
                if (payChannelResult != null) {
                    // The order type comes from the matching type field of the result and stays 0
                    // when the result is null.
                    orderType = payChannelResult.swiftpassPayType;
                }
                channelPay = new SwiftpassPayChannel(payment, urlOrOrder, orderType);
                break;

            case 262146:
                if (payChannelResult != null) {
                    urlOrOrder = payChannelResult.cmbcPayUrl;
                }
                if (payChannelResult != null) {
                    orderType = payChannelResult.cmbcPayType;
                }
                channelPay = new CmbcPayChannel(payment, urlOrOrder, orderType);
                break;

            default:
                break;
        }

        // payId is set after construction, so every non-null request gets it whatever its channel.
        if (channelPay != null) {
            channelPay.payId = payId;
        }

        return channelPay;
    }


    public void notifyPayFinish(final int code) {

        // The observer is read once here, so the posted Runnable uses the observer set at call
        // time even if setObserver replaces it before the post runs.
        final IGPPayObsv observer = PayCenter.getInstance().getObserver();

        // Codes 0 and 7 start a user-info refresh on the calling thread before the result is
        // posted.
        if (code == 0 || code == 7) {// 刷新用户信息
            UserCenterEngine.getInstance().fetchUserInfo();
        }

        // The observer callback always runs on the main looper; with no observer registered
        // nothing is delivered, but the refresh above still happens.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    GPPayResult result = new GPPayResult();
                    result.mErrCode = code;
                    observer.onPayFinish(result);
                }
            }
        });
    }


    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * Must list the same codes as toProtoChannel and createChannelPay; a code accepted here but
     * missing there would give a None proto channel or a null request.
     */
    public boolean isChannelSupported(int channel) {
        switch (channel) {
            case 1:
            case 512:
            case 1024:
            case 8192:
            case 131072:
            case 262146:
                return true;
        }
        return false;
    }

}
