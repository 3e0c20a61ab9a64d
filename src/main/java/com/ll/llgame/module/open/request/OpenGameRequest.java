/*
 * Builds the reminder-related requests and sends them to WebUrls.GAME_SERVER_URL. Each method
 * fills one NotificationProto sub-request and places it in a NotificationPacket with result 0 and
 * the cmd number paired with that sub-request. The packet bytes are wrapped by packRequest under
 * command 1504, and the serialized RequestPacket goes to RequestManager. The boolean returned is
 * sendRequest's answer, and the callers shown treat false as "not sent" and report it themselves.
 */
package com.ll.llgame.module.open.request;

import config.WebUrls;

import com.ll.llgame.repository.BaseRequest;
import com.proto.model.ProductInfo;
import com.proto.model.NotificationProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

public class OpenGameRequest extends BaseRequest {
    /**
     * Cmd 9 with a GetNotificationListReq. OpenGameManager passes start 0, count Integer.MAX_VALUE
     * and qqType 0; the presenter passes its page offset, size and server type.
     */
    public static boolean requestNotificationSettings(int currentIndex, int requestCount, int qqType, HttpCallback callback) {
        NotificationProto.GetNotificationListReq isNotificationReq = NotificationProto.GetNotificationListReq.newBuilder()
                .setStartIndex(currentIndex)
                .setCount(requestCount)
                .setServerType(qqType)
                .build();

        // All six methods share outer command 1504; only the inner cmd and the sub-request differ.
        ProductInfo.RequestPacket getMyNotificationListReq = packRequest(1504,
                NotificationProto.NotificationPacket.newBuilder()
                        .setResult(0)
                        .setCmd(9)
                        .setGetNotificationListReq(isNotificationReq)
                        .build()
                        .toByteArray()
        );

        // Only the outer RequestPacket is serialized here; the inner packet was already turned
        // into bytes for packRequest.
        return RequestManager.getInstance().sendRequest(WebUrls.GAME_SERVER_URL, getMyNotificationListReq.toByteArray(), callback);
    }

    /**
     * Cmd 1 with a SetNotificationReq carrying the paging values, the app id taken from mblogId,
     * and qqType as the server type.
     */
    public static boolean requestSetNotification(int currentIndex, int requestCount, int qqType, long mblogId, HttpCallback callback) {
        NotificationProto.SetNotificationReq setNotificationReq = NotificationProto.SetNotificationReq.newBuilder()
                .setStartIndex(currentIndex)
                .setCount(requestCount)
                .setAppId(mblogId)
                .setServerType(qqType)
                .build();

        ProductInfo.RequestPacket setMyNotificationReq = packRequest(1504,
                NotificationProto.NotificationPacket.newBuilder()
                        .setResult(0)
                        .setCmd(1)
                        .setSetNotificationReq(setNotificationReq)
                        .build()
                        .toByteArray()
        );

        return RequestManager.getInstance().sendRequest(WebUrls.GAME_SERVER_URL, setMyNotificationReq.toByteArray(), callback);
    }

    /**
     * Cmd 17 with a SendOpenMsgReq of app id and content text; the order of the builder setters
     * does not change the packet.
     */
    public static boolean requestSendMessage(long appId, String content, HttpCallback callback) {
        NotificationProto.SendOpenMsgReq sendMsgReq = NotificationProto.SendOpenMsgReq.newBuilder()
                .setAppId(appId)
                .setContent(content)
                .build();

        ProductInfo.RequestPacket sendMsgRsp = packRequest(1504,
                NotificationProto.NotificationPacket.newBuilder()
                        .setResult(0)
                        .setSendOpenMsgReq(sendMsgReq)
                        .setCmd(17)
                        .build()
                        .toByteArray()
        );

        return RequestManager.getInstance().sendRequest(WebUrls.GAME_SERVER_URL, sendMsgRsp.toByteArray(), callback);
    }

    /**
     * Cmd 5 with a DeleteNotificationReq holding only the app id; the presenter's cancel uses it.
     */
    public static boolean requestDeleteNotification(long appId, HttpCallback callback) {
        NotificationProto.DeleteNotificationReq deleteMyNotification = NotificationProto.DeleteNotificationReq.newBuilder()
                .setAppId(appId)
                .build();

        ProductInfo.RequestPacket deleteMyNotificationReq = packRequest(1504,
                NotificationProto.NotificationPacket.newBuilder()
                        .setResult(0)
                        .setDeleteNotificationReq(deleteMyNotification)
                        .setCmd(5)
                        .build()
                        .toByteArray()
        );

        return RequestManager.getInstance().sendRequest(WebUrls.GAME_SERVER_URL, deleteMyNotificationReq.toByteArray(), callback);
    }

    /**
     * Cmd 7 with a ServerListReq of mode, page index, page count and game id.
     */
    public static boolean requestServerList(int mode, int pageIndex, int pageCount, long gameId, HttpCallback callback) {
        NotificationProto.ServerListReq serverListReq = NotificationProto.ServerListReq.newBuilder()
                .setMode(mode)
                .setPageIndex(pageIndex)
                .setPageCount(pageCount)
                .setGameId(gameId)
                .build();

        ProductInfo.RequestPacket serverListRequest = packRequest(1504,
                NotificationProto.NotificationPacket.newBuilder()
                        .setResult(0)
                        .setServerListReq(serverListReq)
                        .setCmd(7)
                        .build()
                        .toByteArray()
        );

        return RequestManager.getInstance().sendRequest(WebUrls.GAME_SERVER_URL, serverListRequest.toByteArray(), callback);
    }

    /**
     * Cmd 3 with an AddNotificationReq holding only the app id.
     */
    public static boolean requestAddNotification(long appId, HttpCallback callback) {
        NotificationProto.AddNotificationReq addNotification = NotificationProto.AddNotificationReq.newBuilder()
                .setAppId(appId)
                .build();

        ProductInfo.RequestPacket addNotificationReq = packRequest(1504,
                NotificationProto.NotificationPacket.newBuilder()
                        .setResult(0)
                        .setAddNotificationReq(addNotification)
                        .setCmd(3)
                        .build()
                        .toByteArray()
        );

        return RequestManager.getInstance().sendRequest(WebUrls.GAME_SERVER_URL, addNotificationReq.toByteArray(), callback);
    }
}
