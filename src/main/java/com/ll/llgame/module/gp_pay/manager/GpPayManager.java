/*
 * A singleton that holds the current request, the chosen pay type and the channel list the server
 * offers, shared by all callers until reset. setPayConfig fills the list. createOrder posts the
 * order synchronously and turns the reply into a GpPayResult, buildPayOrder turns that result into
 * a channel-specific order, and pay picks the handler by payType and runs it. createOrder and pay
 * both block the calling thread.
 */
package com.ll.llgame.module.gp_pay.manager;

import android.app.Activity;

import com.ll.llgame.module.gp_pay.channel.GpPayOrder;
import com.ll.llgame.module.gp_pay.channel.PayChannel;
import com.ll.llgame.module.gp_pay.channel.PayResult;
import com.ll.llgame.module.gp_pay.cmbc.CmbcPayHandler;
import com.ll.llgame.module.gp_pay.cmbc.CmbcPayParams;
import com.ll.llgame.module.gp_pay.heepay.HeePayHandler;
import com.ll.llgame.module.gp_pay.heepay.HeePayParams;
import com.ll.llgame.module.gp_pay.model.GpPayRequest;
import com.ll.llgame.module.gp_pay.paynow.PayNowHandler;
import com.ll.llgame.module.gp_pay.paynow.PayNowParams;
import com.ll.llgame.module.gp_pay.qrcode.QrCodeHandler;
import com.ll.llgame.module.gp_pay.qrcode.QrPayParams;
import com.ll.llgame.repository.BaseRequest;
import com.proto.model.Cmd1056Proto;
import com.proto.model.PayProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.RequestManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import config.WebUrls;

/**
 * Runs one payment of the recharge welfare screen: the channels the server offers (pay config
 * {"channels":[512,2048,...]}), the order made on the server (command 1056, sub command 5), the
 * channel's order built from its answer and the channel's handler that pays it.
 */
public class GpPayManager {

    private static final GpPayManager INSTANCE = new GpPayManager();

    private GpPayRequest request;
    /**
     * -1 means no type has been chosen yet; reset returns it to this value.
     */
    private int payType = -1;
    private final List<Integer> channelList = new ArrayList<>();

    public static GpPayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clears all three shared values, so the next payment starts without the previous request,
     * type or channels.
     */
    public void reset() {
        request = null;
        payType = -1;
        channelList.clear();
    }

    public void setRequest(GpPayRequest request) {
        this.request = request;
    }

    public GpPayRequest getRequest() {
        return request;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayConfig(String payConfig) {
        // Each call rebuilds the list instead of appending to it.
        channelList.clear();
        try {
            JSONArray channels = new JSONObject(payConfig).getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                channelList.add(channels.getInt(i));
            }
        } catch (Exception e) {
            // Any exception empties the list rather than leaving it half filled: for
            // {"channels":[512,"x"]}, 512 is added, then getInt on "x" throws, and the list ends
            // up empty.
            channelList.clear();
        }
    }

    /**
     * Returns the live list, not a copy, so a later setPayConfig or reset changes what callers
     * hold.
     */
    public List<Integer> getChannelList() {
        return channelList;
    }

    /**
     * Asks the server for an order on the calling thread, so never on the main thread.
     */
    public GpPayResult createOrder(GpPayOrder order, boolean useCoupon, int paySource) {
        // Coupon use and pay source are recorded on the order as well as sent to the server.
        order.useCoupon = useCoupon;
        order.paySource = paySource;
        GpPayRequest req = order.request;
        // forNumber returns null for a number with no enum value, such as -1, and
        // XXPAYChannel_None is then sent.
        PayProto.XXPAYChannel channel = PayProto.XXPAYChannel.forNumber(order.payType);
        PayProto.CreateOrderReq.Builder createOrder = PayProto.CreateOrderReq.newBuilder()
                .setPaySource(paySource)
                .setPayChannel(channel == null ? PayProto.XXPAYChannel.XXPAYChannel_None : channel)
                .setSerialNumber(req.orderNo)
                .setTotalPrice(req.price * req.quantity)
                .setItemId(req.productId)
                .setItemName(req.subject)
                .setExtInfo(req.orderId)
                .setItemOrigPrice(req.originalPrice)
                .setItemPrice(req.price)
                .setItemCount(req.quantity)
                .setPaymentDes(req.body)
                .setReserved(req.reserved)
                .setUseCoupon(useCoupon)
                .setPayAmount(order.amount);
        // The create-order request is wrapped as command 1, sub command 5, and then packed under
        // command 1056.
        PayProto.PayMsg body = PayProto.PayMsg.newBuilder().setCmd(1).setSubCmd(5)
                .setCreateOrderReq(createOrder).build();
        AsyncResult res = RequestManager.getInstance().postSync(WebUrls.PAY_URL,
                BaseRequest.packRequest(1056, body.toByteArray()).toByteArray(), null, "YOUR_REQUEST_KEY", null);

        GpPayResult result = new GpPayResult();
        Cmd1056Proto.Response response = (Cmd1056Proto.Response) res.data;
        if (response != null) {
            // The server message is kept even when the order fails.
            result.message = response.getMsg();
        }
        // Transport failure: a code other than 1000, or no response, makes the transport code the
        // error.
        if (res.code != 1000 || response == null) {
            result.errorCode = res.code;
        } else if (response.getRechargeRes().getErrorCode() != 0) {
            // Transport succeeded but the recharge part failed: with code 1000 and recharge
            // errorCode 3, both errorCode and code become 3.
            result.errorCode = response.getRechargeRes().getErrorCode();
        } else {
            // On success, code is 10000 and errorCode keeps its default value.
            result.code = 10000;
            result.orderNo = response.getRechargeRes().getRechargeNum();
            result.payParams = response.getRechargeRes();
            return result;
        }
        // On either failure, code equals errorCode, so a caller that checks code against 10000
        // sees the failure.
        result.code = result.errorCode;
        return result;
    }

    public GpPayOrder buildPayOrder(int payType, GpPayRequest request, GpPayResult result,
                                    Activity activity, int paySource, boolean useCoupon) {
        // A failed result has no payParams, so the default instance lets the getters below return
        // default values instead of throwing.
        PayProto.RechargeRes res = result.payParams == null
                ? PayProto.RechargeRes.getDefaultInstance() : result.payParams;
        GpPayOrder order;
        switch (payType) {
            case 512:
                order = new PayNowParams();
                order.url = res.getIPayNowSign();
                order.extra = res.getPayExtra();
                break;
            case 1024:
            case 8192:
                HeePayParams hee = new HeePayParams();
                // 1024 maps to "30" and 8192 to "22" in the String field; the inherited int
                // payType is set after the switch.
                hee.payType = payType == 1024 ? "30" : "22";
                hee.orderInfo = res.getHeePayParam();
                order = hee;
                order.url = res.getHeePayTokenId();
                order.extra = res.getHeePayExtra();
                break;
            case 131072:
                order = new CmbcPayParams();
                order.url = res.getSwiftpassPayUrl();
                // openMode comes from the server; per GpPayOrder, 0 opens the system browser.
                order.openMode = res.getSwiftpassPayType();
                break;
            case 262146:
                order = new CmbcPayParams();
                order.url = res.getCmbcPayUrl();
                order.openMode = res.getCmbcPayType();
                break;
            case 2048:
                QrPayParams qr = new QrPayParams();
                // QR orders also carry the server's order number as their serial number.
                qr.serialNumber = result.orderNo;
                order = qr;
                order.url = res.getQrCodePayUrl();
                break;
            default:
                // An unknown type still gets a plain order with no url, and pay later answers it
                // with 1001.
                order = new GpPayOrder();
                break;
        }
        // These shared fields are set for every type after the switch and overwrite nothing set in
        // the cases.
        order.request = request;
        order.payType = payType;
        order.channel = payType;
        order.activity = activity;
        order.orderNo = result.orderNo;
        order.payParams = result.payParams;
        order.paySource = paySource;
        order.useCoupon = useCoupon;
        return order;
    }

    /**
     * Pays on the calling thread through the order's channel; a channel without a handler
     * answers 1001.
     */
    public PayResult pay(GpPayOrder order) {
        PayChannel handler;
        // These numbers must match the cases in buildPayOrder, so a new channel has to be added to
        // both switches.
        switch (order.payType) {
            case 512:
                // A new handler is made for each call, so no handler state carries over between
                // payments.
                handler = new PayNowHandler();
                break;
            case 1024:
            case 8192:
                handler = new HeePayHandler();
                break;
            case 131072:
            case 262146:
                handler = new CmbcPayHandler();
                break;
            case 2048:
                handler = new QrCodeHandler();
                break;
            default:
                PayResult result = new PayResult();
                result.resultCode = 1001;
                // The order's channel is echoed back so the caller can tell which channel had no
                // handler.
                result.channel = order.channel;
                return result;
        }
        // Blocks until the channel answers.
        return handler.pay(order);
    }
}
