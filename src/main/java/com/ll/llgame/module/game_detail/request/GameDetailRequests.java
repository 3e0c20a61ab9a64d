/*
 * Packs game detail requests into the shared request packet through BaseRequest.packRequest, and
 * sends them with RequestManager to WebUrls.SEARCH_URL.
 */
package com.ll.llgame.module.game_detail.request;

import com.proto.model.Cmd2001Proto;
import com.proto.model.ProductInfo;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.ll.llgame.repository.BaseRequest;

import config.WebUrls;

/**
 * Requests of the game detail page.
 */
public class GameDetailRequests extends BaseRequest {

    /**
     * Asks command 2001 for one game's detail, by id when it is non-zero, else by package name; the
     * answer is a Cmd2001Proto.Response. Returns false when the request was not sent.
     */
    public static boolean requestGameInfo(String pkgName, long appId, HttpCallback callback) {
        // The id is always set, including 0 when the caller has none.
        Cmd2001Proto.Request.Builder request = Cmd2001Proto.Request.newBuilder().setGameId(appId);
        // Protobuf builders reject null strings, so a null package name is left out. An empty
        // string is still set.
        if (pkgName != null) {
            request.setPackageName(pkgName);
        }
        // The serialized request is wrapped under command 2001 before sending. The boolean from
        // sendRequest is returned as is.
        ProductInfo.RequestPacket packet = packRequest(2001, request.build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.SEARCH_URL, packet.toByteArray(), callback);
    }
}
