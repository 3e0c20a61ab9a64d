/*
 * Builds and sends the reservation network requests. Each method fills one sub-request message and
 * wraps it in a ReservationMsg with result 0 and its own command number. The inherited packRequest
 * packs those bytes with 1505, and the packet is posted to WebUrls.RESERVATION_URL. The returned
 * boolean is sendRequest's answer; ReservationGameListBaseActivity ends a page load at once when
 * it is false, and replies come back through the given HttpCallback. No method keeps state, so the
 * calls can be made in any order.
 */
package com.ll.llgame.module.reservation.request;

import com.ll.llgame.repository.BaseRequest;
import com.proto.model.ProductInfo;
import com.proto.model.ReservationMsgProtos;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

import config.WebUrls;

import java.util.List;

public class ReservationRequest extends BaseRequest {
    /**
     * 获取预约游戏列表
     */
    public static boolean requestReserveGame(int offset, int pageSize, HttpCallback callback) {
        // offset and pageSize are forwarded unchanged from the list's paging.
        // AllReservationGameList sends offset 0 for its first page, and that is also when it
        // refreshes the unread count.
        ReservationMsgProtos.GetReserveGameListReq pager = ReservationMsgProtos.GetReserveGameListReq.newBuilder()
                .setOffset(offset).setPageSize(pageSize).build();
        ProductInfo.RequestPacket request = packRequest(1505, ReservationMsgProtos.ReservationMsg.newBuilder().setResult(0)
                .setCommand(21).setGetReserveGameListReq(pager).build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.RESERVATION_URL, request.toByteArray(), callback);
    }

    /**
     * 分页获取我的预约列表
     */
    public static boolean requestReserveStatus(int offset, int pageSize, boolean isMainFragmentJump, HttpCallback callback) {
        ReservationMsgProtos.GetMyReserveListReq pager = ReservationMsgProtos.GetMyReserveListReq.newBuilder()
                .setOffset(offset).setPageSize(pageSize).build();
        // Same paging shape as requestReserveGame, but with command 23. MyReservationGameList
        // sends this for every page it loads.
        ProductInfo.RequestPacket request = packRequest(1505, ReservationMsgProtos.ReservationMsg.newBuilder()
                .setGetMyReserveListReq(pager).setResult(0).setCommand(23).build().toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.RESERVATION_URL, request.toByteArray(), callback);
    }

    /**
     * 获取预约包详情
     */
    public static boolean requestReserveById(long  id, HttpCallback callback) {
        ReservationMsgProtos.GetReserveByIdReq pager = ReservationMsgProtos.GetReserveByIdReq.newBuilder().setId(id).build();
        ProductInfo.RequestPacket request = packRequest(1505, ReservationMsgProtos.ReservationMsg.newBuilder().
                setGetReserveByIdReq(pager).setResult(0).setCommand(5).build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.RESERVATION_URL, request.toByteArray(), callback);
    }

    /**
     * 获取所有的预约包
     */
    public static boolean requestReserveAll(HttpCallback callback) {
        // Paging is fixed at offset 0 and page size 5, so this asks only for the first five
        // entries and a caller has no way to page further.
        ReservationMsgProtos.GetAllReserveReq pager = ReservationMsgProtos.GetAllReserveReq.newBuilder()
                .setOffset(0).setPageSize(5).build();
        ProductInfo.RequestPacket request = packRequest(1505, ReservationMsgProtos
                .ReservationMsg.newBuilder().setGetAllReserveReq(pager).setResult(0).setCommand(25).build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.RESERVATION_URL, request.toByteArray(), callback);
    }

    public static boolean requestCancelReserve(boolean all, List<Long> ids, HttpCallback callback) {
        ReservationMsgProtos.CancelReserveReq.Builder builder = ReservationMsgProtos.CancelReserveReq.newBuilder();
        builder.setCancelAll(all);
        // When all is true the ids list is never read, so it may be null. When all is false it is
        // added in full, and protobuf's addAllIds rejects a null list.
        if (!all)
            builder.addAllIds(ids);
        builder.build();
        // The builder itself is passed to setCancelReserveReq, which builds it there, so the
        // cancel flag and ids set above are what gets sent.
        ProductInfo.RequestPacket request = packRequest(1505,
                ReservationMsgProtos.ReservationMsg.newBuilder().setCancelReserveReq(builder).setResult(0).setCommand(17).build().toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.RESERVATION_URL, request.toByteArray(), callback);
    }

    /**
     * 我的预约
     */
    public static boolean requestMyReservations(HttpCallback callback) {
        // The sub-request carries no fields, so only command 19 sets this call apart from the
        // others.
        ReservationMsgProtos.GetMyReservationsReq mine = ReservationMsgProtos.GetMyReservationsReq.newBuilder().build();
        ProductInfo.RequestPacket request = packRequest(1505, ReservationMsgProtos
                .ReservationMsg.newBuilder().setGetMyReservationsReq(mine).setResult(0).setCommand(19).build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.RESERVATION_URL, request.toByteArray(), callback);
    }

    /**
     * 查询预约包详情
     */
    public static boolean requestReserveDetail(long reservationId, HttpCallback callback) {
        ReservationMsgProtos.GetReserveDetailReq request = ReservationMsgProtos.GetReserveDetailReq.newBuilder()
                .setReservationId(reservationId).build();
        ProductInfo.RequestPacket packet = packRequest(1505, ReservationMsgProtos.ReservationMsg.newBuilder()
                .setGetReserveDetailReq(request).setResult(0).setCommand(27).build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.RESERVATION_URL, packet.toByteArray(), callback);
    }

    public static boolean requestReserveByName(String keyword, String gameName,
                                               HttpCallback callback) {
        // Protobuf string setters reject null, so both keyword and gameName must be non-null. Pass
        // an empty string when a value is absent.
        ReservationMsgProtos.GetReserveByNameReq request = ReservationMsgProtos.GetReserveByNameReq.newBuilder()
                .setKeyword(keyword).setGameName(gameName)
                .build();
        ProductInfo.RequestPacket packet = packRequest(1505, ReservationMsgProtos.ReservationMsg.newBuilder()
                .setGetReserveByNameReq(request).setResult(0).setCommand(29).build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.RESERVATION_URL, packet.toByteArray(), callback);
    }

    /**
     * 预约提醒: the user's reserved games that have come on shelf, for the reminder dialog.
     */
    public static boolean requestReservationRemind(HttpCallback callback) {
        // No sub-request is attached at all: the message holds only result 0 and command 31.
        ProductInfo.RequestPacket packet = packRequest(1505, ReservationMsgProtos.ReservationMsg.newBuilder()
                .setResult(0).setCommand(31).build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.RESERVATION_URL, packet.toByteArray(), callback);
    }
}
