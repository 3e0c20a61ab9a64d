/*
 * Sends vote queries as command 1510 to the VOTE endpoint. Each method builds one VoucherProto
 * sub-request and places it in a Cmd1510Proto wrapper with version 1 and a type that selects it: 3
 * rank, 1 channel, 5 summary, 17 detail, 19 status. packRequestFromMessage packs it with the
 * stored uin and login key, and the method returns sendRequest's result.
 */
package com.ll.llgame.repository;

import config.WebUrls;
import com.proto.model.ProductInfo;
import com.proto.model.Cmd1510Proto;
import com.proto.model.VoucherProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

public class VoteRequest extends BaseRequest {

    /**
     * Page, size and type are copied unchanged; this inner type is separate from the wrapper's
     * type 3.
     */
    public static boolean sendRankRequest(int type, int page, int size, HttpCallback httpCallback) {
        VoucherProto.RankRequest voteRequest = VoucherProto.RankRequest.newBuilder()
                .setPage(page)
                .setSize(size)
                .setType(type)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1510, Cmd1510Proto.Response.newBuilder()
                .setRankRequest(voteRequest)
                .setVersion(1)
                .setType(3)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(WebUrls.VOTE, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * This uin goes into the body and can differ from the header's uin, which always comes from
     * UserInfoManager.
     */
    public static boolean sendChannelRequest(int type, int size, long uin, HttpCallback httpCallback) {
        VoucherProto.ChannelRequest voteRequest = VoucherProto.ChannelRequest.newBuilder()
                .setUin(uin)
                .setType(type)
                .setSize(size)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1510, Cmd1510Proto.Response.newBuilder()
                .setChannelRequest(voteRequest)
                .setVersion(1)
                .setType(1)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(WebUrls.VOTE, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * The summary, detail and status requests each carry only an id and differ only in their
     * sub-request field and wrapper type (5, 17 or 19).
     */
    public static boolean sendSummaryRequest(long id, HttpCallback httpCallback) {
        VoucherProto.SummaryRequest resultRequest = VoucherProto.SummaryRequest.newBuilder()
                .setId(id)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1510, Cmd1510Proto.Response.newBuilder()
                .setSummaryRequest(resultRequest)
                .setVersion(1)
                .setType(5)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(WebUrls.VOTE, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Wrapper type 17, with the id carried in a DetailRequest.
     */
    public static boolean sendDetailRequest(long id, HttpCallback httpCallback) {
        VoucherProto.DetailRequest resultRequest = VoucherProto.DetailRequest.newBuilder()
                .setId(id)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1510, Cmd1510Proto.Response.newBuilder()
                .setDetailRequest(resultRequest)
                .setVersion(1)
                .setType(17)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(WebUrls.VOTE, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Same single-id shape as sendSummaryRequest and sendDetailRequest, with wrapper type 19 and a
     * StatusRequest.
     */
    public static boolean sendStatusRequest(long id, HttpCallback httpCallback) {
        VoucherProto.StatusRequest resultRequest = VoucherProto.StatusRequest.newBuilder()
                .setId(id)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1510, Cmd1510Proto.Response.newBuilder()
                .setStatusRequest(resultRequest)
                .setVersion(1)
                .setType(19)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(WebUrls.VOTE, httpRequest.toByteArray(), httpCallback);
    }
}
