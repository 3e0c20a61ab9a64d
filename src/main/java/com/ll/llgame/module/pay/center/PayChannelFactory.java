/*
 * Maps a channel code to an IGPPay that pays synchronously, and every call to create returns a new
 * payer. Alipay is paid inline with PayTask.payV2. iPayNow and HeePay go through HandlerPay, which
 * turns the PayRequest into a gp_pay order via toOrder, copies the activity, channel and order id
 * into it, and maps the handler's PayResult back. Codes 131072 and 262146 go to GpSwiftpassPay.
 * The Alipay payer keeps 1001 when the request is not an AliPayChannel, and an unknown code always
 * answers 1001.
 */
package com.ll.llgame.module.pay.center;

import com.alipay.sdk.app.PayTask;
import com.ll.llgame.module.gp_pay.channel.GpPayOrder;
import com.ll.llgame.module.gp_pay.channel.PayChannel;
import com.ll.llgame.module.gp_pay.channel.PayResult;
import com.ll.llgame.module.gp_pay.heepay.HeePayHandler;
import com.ll.llgame.module.gp_pay.heepay.HeePayParams;
import com.ll.llgame.module.gp_pay.paynow.PayNowHandler;
import com.ll.llgame.module.gp_pay.paynow.PayNowParams;
import com.ll.llgame.module.pay.api.IGPPay;
import com.ll.llgame.module.pay.channel.alipay.AliPayChannel;
import com.ll.llgame.module.pay.channel.heepay.HeePayChannel;
import com.ll.llgame.module.pay.channel.ipaynow.IPayNowChannel;
import com.ll.llgame.module.pay.gpswiftpass.GpSwiftpassPay;
import com.ll.llgame.module.pay.model.ChannelPayResult;
import com.ll.llgame.module.pay.model.PayRequest;

import java.util.Map;

/**
 * The payer of each channel code: Alipay through its SDK, iPayNow and HeePay through the gp_pay
 * handlers, SwiftPass and CMBC on their web pages. An unknown code answers 1001.
 */
public class PayChannelFactory {

    public static IGPPay create(int channelType) {
        switch (channelType) {
            case 1:
                return new IGPPay() {
                    @Override
                    public ChannelPayResult paySync(PayRequest request) {
                        ChannelPayResult result = new ChannelPayResult();
                        // The default answer, kept when the request is not an AliPayChannel.
                        result.resultCode = 1001;
                        if (request instanceof AliPayChannel) {
                            // payV2 blocks until Alipay answers, so this whole method waits on the
                            // caller's thread.
                            Map<String, String> answer = new PayTask(request.mCurrentActivity)
                                    .payV2(((AliPayChannel) request).orderInfo, true);
                            // resultStatus arrives as a numeric string such as 9000 or 6001. An
                            // absent or non-numeric value makes Integer.parseInt throw
                            // NumberFormatException out of paySync.
                            result.resultCode = Integer.parseInt(answer.get("resultStatus"));
                            result.message = answer.get("memo");
                        }
                        return result;
                    }
                };
            case 512:
                return new HandlerPay(new PayNowHandler()) {
                    @Override
                    GpPayOrder toOrder(PayRequest request) {
                        PayNowParams params = new PayNowParams();
                        // The request must be an IPayNowChannel; the cast throws
                        // ClassCastException for any other type.
                        params.url = ((IPayNowChannel) request).payString;
                        return params;
                    }
                };
            case 1024:
            // Both HeePay codes share one payer; the payType carried in the request tells the
            // handler which kind of HeePay payment it is.
            case 8192:
                return new HandlerPay(new HeePayHandler()) {
                    @Override
                    GpPayOrder toOrder(PayRequest request) {
                        HeePayChannel channel = (HeePayChannel) request;
                        HeePayParams params = new HeePayParams();
                        params.payType = channel.payType;
                        // The HeePay token id travels in the order's url field and the pay
                        // parameters in orderInfo.
                        params.url = channel.tokenId;
                        params.orderInfo = channel.heePayParam;
                        return params;
                    }
                };
            case 131072:
            case 262146:
                // Both web-page codes share GpSwiftpassPay, which also receives CMBC requests
                // because CmbcPayChannel extends SwiftpassPayChannel.
                return new GpSwiftpassPay();
            default:
                // A null handler makes HandlerPay answer 1001 without calling toOrder.
                return new HandlerPay(null) {
                    @Override
                    GpPayOrder toOrder(PayRequest request) {
                        return null;
                    }
                };
        }
    }

    /**
     * Pays a request through a gp_pay handler and hands back its answer.
     */
    private abstract static class HandlerPay implements IGPPay {
        private final PayChannel handler;

        HandlerPay(PayChannel handler) {
            this.handler = handler;
        }

        /**
         * Fills only the channel-specific fields; returning null refuses the request, and paySync
         * then answers 1001.
         */
        abstract GpPayOrder toOrder(PayRequest request);

        @Override
        public ChannelPayResult paySync(PayRequest request) {
            ChannelPayResult result = new ChannelPayResult();
            // The null check on handler comes first, so toOrder is never reached by the default
            // payer.
            GpPayOrder order = handler == null ? null : toOrder(request);
            if (order == null) {
                result.resultCode = 1001;
                return result;
            }
            // These three fields are set here for every channel, after toOrder; note that the
            // request's orderId becomes the order's orderNo.
            order.activity = request.mCurrentActivity;
            order.channel = request.channel;
            order.orderNo = request.orderId;
            // Blocks on the caller's thread until the handler returns its PayResult.
            PayResult answer = handler.pay(order);
            result.resultCode = answer.resultCode;
            result.message = answer.message;
            // The handler's detailMessage is passed on as detail.
            result.detail = answer.detailMessage;
            return result;
        }
    }
}
