/*
 * Builds protobuf pay messages under command 1 with sub commands 1 (query order), 3 (pay), 5
 * (create order) and 7 (query pay status). Each message is wrapped by the inherited packRequest as
 * request 1056 and sent to the pay URL. The boolean methods send in the background, return whether
 * the request went out and deliver the answer to the HttpCallback. The AsyncResult methods use
 * postSync, block the calling thread and return the answer directly.
 */
package com.ll.llgame.module.pay.request;

import com.ll.llgame.module.gp_pay.model.GpPayRequest;
import com.ll.llgame.module.pay.center.PayCenter;
import com.ll.llgame.module.pay.model.PayRequest;
import com.ll.llgame.repository.BaseRequest;
import com.proto.model.ProductInfo;
import com.proto.model.PayProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.garrofen.utils.log.Logger;

import config.WebUrls;

public class PayCenterRequest extends BaseRequest {

  /**
   * 查询订单信息
   */
  public static boolean queryOrder(String qOrderNum, HttpCallback hc) {
    // The query flag is always set to true for order queries.
    PayProto.QueryOrderReq.Builder orderRequest = PayProto.QueryOrderReq.newBuilder().setQueryFlag(true)
        .setOrderNum(qOrderNum);

    PayProto.PayMsg.Builder body = PayProto.PayMsg.newBuilder().setCmd(1).setSubCmd(1)
        .setQueryOrderReq(orderRequest.build());
    // The serialized PayMsg becomes the payload of a request packet with command id 1056; every
    // method here uses the same id.
    ProductInfo.RequestPacket message = packRequest(1056, body.build().toByteArray());

    return RequestManager.getInstance().sendRequest(WebUrls.PAY_URL, message.toByteArray(),
        hc, "YOUR_REQUEST_KEY");
  }

  /**
   * The total price sent is count times price, without rate or voucher; the amount to pay is
   * worked out separately below.
   */
  public static AsyncResult createPayRequest(final PayRequest param, final boolean hasCoupon, final PayProto.Voucher voucher) {
    Logger.d("PayCenterRequest", "请求参数：" + param.toString());
    PayProto.CreateOrderReq.Builder createPayRequest = PayProto.CreateOrderReq.newBuilder()
        .setPaySource(param.paySource)
        .setPayChannel(PayCenter.toProtoChannel(param.channel))
        .setSerialNumber(param.mSerialNumber)
        .setTotalPrice(param.mItemCount * param.mItemPrice)
        .setItemId(param.mItemId)
        .setItemName(param.mItemName)
        .setExtInfo("")
        .setItemOrigPrice(param.mItemOrigPrice)
        .setItemPrice(param.mItemPrice)
        .setItemCount(param.mItemCount)
        .setPaymentDes(param.mPaymentDes)
        .setReserved(param.mReserved)
        .setUseCoupon(hasCoupon)
        .setRate(param.rate);
    // 没有兑换卡
    float m = param.mItemPrice * param.mItemCount * param.rate;
    // A voucher is deducted only when no coupon is used and a voucher is given. For example, price
    // 10, count 3, rate 0.5 and voucher value 5 give (30 - 5) * 0.5 = 12.5; with a coupon or
    // without a voucher the amount is 30 * 0.5 = 15.
    if (!hasCoupon && null != voucher) {
      // 如果有兑换卡
      m = (param.mItemPrice * param.mItemCount - voucher.getValue()) * param.rate;
    }

    // A voucher worth more than the items is clamped: with value 40 the amount is (30 - 40) * 0.5
    // = -5, which becomes 0.
    if (m < 0) {
      m = 0;
    }

    createPayRequest.setPayAmount(m);
    // The voucher id is attached whenever a voucher is given, even when a coupon is used and its
    // value was not deducted.
    if(voucher != null){
      createPayRequest.setVoucherId(voucher.getId());
      Logger.d("PayCenterRequest", "mVoucher id:" + voucher.getId());
    }

    PayProto.PayMsg.Builder body = PayProto.PayMsg.newBuilder().setCmd(1).setSubCmd(5)
        .setCreateOrderReq(createPayRequest);
    ProductInfo.RequestPacket message = packRequest(1056, body.build().toByteArray());
    // Blocks until the answer arrives, with no callback; the caller reads the AsyncResult.
    return RequestManager.getInstance().postSync(WebUrls.PAY_URL,
        message.toByteArray(), null, "YOUR_REQUEST_KEY", null);
  }


  /**
   * 查询订单状态
   */
  public static boolean queryPayStatus(String qOrderNum, HttpCallback hc) {
    // Sends the same sub command 7 message as queryOrderSync, but in the background, with the
    // answer going to the callback.
    PayProto.QueryPayStatusReq.Builder orderRequest = PayProto.QueryPayStatusReq.newBuilder()
        .setOrderNum(qOrderNum);

    PayProto.PayMsg.Builder body = PayProto.PayMsg.newBuilder().setCmd(1).setSubCmd(7)
        .setQueryPayStatusReq(orderRequest.build());
    ProductInfo.RequestPacket message = packRequest(1056, body.build().toByteArray());

    return RequestManager.getInstance().sendRequest(WebUrls.PAY_URL, message.toByteArray(),
        hc, "YOUR_REQUEST_KEY");
  }

  /**
   * Pays a product or a voucher order (sub command 3); the answer carries the order's pay config
   * and, for a product paid from the balance, its pay result.
   */
  public static boolean requestPay(GpPayRequest request, int paySource, HttpCallback hc) {
    // Unlike createPayRequest, no channel, rate or voucher is set; the pay amount is taken as
    // given, and the ext info carries the order id.
    PayProto.CreateOrderReq.Builder payRequest = PayProto.CreateOrderReq.newBuilder()
        .setPaySource(paySource)
        .setSerialNumber(request.orderNo)
        .setTotalPrice(request.price * request.quantity)
        .setItemId(request.productId)
        .setItemName(request.subject)
        .setExtInfo(request.orderId)
        .setItemOrigPrice(request.originalPrice)
        .setItemPrice(request.price)
        .setItemCount(request.quantity)
        .setPaymentDes(request.body)
        .setReserved(request.reserved)
        .setPayAmount(request.amount);

    PayProto.PayMsg.Builder body = PayProto.PayMsg.newBuilder().setCmd(1).setSubCmd(3)
        .setCreateOrderReq(payRequest);
    ProductInfo.RequestPacket message = packRequest(1056, body.build().toByteArray());

    return RequestManager.getInstance().sendRequest(WebUrls.PAY_URL, message.toByteArray(),
        hc, "YOUR_REQUEST_KEY");
  }

  /**
   * Asks for a recharge's state on the calling thread (sub command 7, the answer's pay_serial).
   */
  public static AsyncResult queryOrderSync(String serialNumber, int payType) {
    // Blocks the calling thread until the server answers.
    PayProto.QueryPayStatusReq.Builder orderRequest = PayProto.QueryPayStatusReq.newBuilder()
        .setOrderNum(serialNumber);

    PayProto.PayMsg.Builder body = PayProto.PayMsg.newBuilder().setCmd(1).setSubCmd(7)
        .setQueryPayStatusReq(orderRequest.build());
    ProductInfo.RequestPacket message = packRequest(1056, body.build().toByteArray());

    return RequestManager.getInstance().postSync(WebUrls.PAY_URL,
        message.toByteArray(), null, "YOUR_REQUEST_KEY", null);
  }
}
