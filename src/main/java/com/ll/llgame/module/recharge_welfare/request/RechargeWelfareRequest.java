/*
 * Builds and sends recharge requests. Each method fills one sub-message, wraps it in a
 * RechargeMessage with result 0 and a type code, and packs that under command 8001 with
 * packRequest. It then sends the bytes to RECHARGE_URL with the caller's callback. The four
 * methods share the command, the URL and this flow, and differ only in sub-message and type: 1
 * discount query, 5 discount order, 3 activity query and 7 notice upload.
 */
package com.ll.llgame.module.recharge_welfare.request;

import com.proto.model.ProductInfo;
import com.proto.model.RechargeProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.ll.llgame.repository.BaseRequest;
import com.garrofen.utils.log.Logger;
import config.WebUrls;

public class RechargeWelfareRequest extends BaseRequest {


    /**
     * Asks for the game's discount info; the presenter reads the reply as a Cmd8001Proto.Response.
     */
    public static boolean requestRechargeInfo(int gameId, String pkgName, HttpCallback callback) {
        RechargeProto.RechargeQuery query = RechargeProto.RechargeQuery.newBuilder()
                .setPackageName(pkgName)
                .setGameId(gameId)
                .build();
        // Type 1 marks this message as a discount query.
        ProductInfo.RequestPacket request = packRequest(8001,
                RechargeProto.RechargeMessage.newBuilder()
                        .setRechargeQuery(query)
                        .setResult(0)
                        .setType(1)
                        .build().toByteArray());
        // Returns whether RequestManager accepted the request, not whether the server succeeded. The
        // result arrives later through the callback.
        return RequestManager.getInstance().sendRequest(WebUrls.RECHARGE_URL, request.toByteArray(), callback);
    }

    /**
     * Places a discount order, storing payChannel and discountId in the order's cardType and
     * cardId fields, which match the labels in the log lines below.
     */
    public static boolean requestDiscountOrder(int gameId, String pkgName,int payChannel, int discountId, int amount, float discountAmount,HttpCallback callback){
        Logger.d("GameDiscountRequest","gameId : "+gameId);
        Logger.d("GameDiscountRequest","pkgName : "+pkgName);
        Logger.d("GameDiscountRequest","cardType : "+payChannel);
        Logger.d("GameDiscountRequest","cardId : "+discountId);
        Logger.d("GameDiscountRequest","amount : "+amount);
        Logger.d("GameDiscountRequest","discountAmount : "+discountAmount);
        // amount is an int while discountAmount is a float, so the discounted amount can carry a
        // fraction.
        RechargeProto.DiscountOrder order = RechargeProto.DiscountOrder.newBuilder()
                .setPackageName(pkgName)
                .setGameId(gameId)
                .setCardType(payChannel)
                .setCardId(discountId)
                .setAmount(amount)
                .setDiscountAmount(discountAmount)
                .build();
        // Type 5 marks the message as an order.
        ProductInfo.RequestPacket request = packRequest(8001,
                RechargeProto.RechargeMessage.newBuilder()
                        .setDiscountOrder(order)
                        .setResult(0)
                        .setType(5)
                        .build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.RECHARGE_URL,request.toByteArray(),callback);
    }

    /**
     * Same shape as requestRechargeInfo, but with an ActivityQuery and type 3.
     */
    public static boolean requestActivityInfo(int gameId,String pkgName,HttpCallback callback){
        RechargeProto.ActivityQuery query = RechargeProto.ActivityQuery.newBuilder()
                .setPackageName(pkgName)
                .setGameId(gameId)
                .build();
        ProductInfo.RequestPacket request = packRequest(8001,
                RechargeProto.RechargeMessage.newBuilder()
                        .setActivityQuery(query)
                        .setResult(0)
                        .setType(3)
                        .build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.RECHARGE_URL,request.toByteArray(),callback);

    }

    /**
     * Type 7 leaves a contact (QQ, WeChat or phone) to be told when the game's discount drops.
     */
    public static boolean uploadNotice(int gameId, String account, HttpCallback callback) {
        // The account string is sent as given, with no format check on the contact here.
        RechargeProto.NoticeUpload notice = RechargeProto.NoticeUpload.newBuilder()
                .setGameId(gameId)
                .setAccount(account)
                .build();
        ProductInfo.RequestPacket request = packRequest(8001,
                RechargeProto.RechargeMessage.newBuilder()
                        .setNoticeUpload(notice)
                        .setResult(0)
                        .setType(7)
                        .build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.RECHARGE_URL, request.toByteArray(), callback);
    }
}
