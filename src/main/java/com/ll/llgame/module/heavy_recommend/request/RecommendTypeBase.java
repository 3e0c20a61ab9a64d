/*
 * Sends one recommend request per game id. The id goes into an ItemKey and the key into a
 * RequestBody. The inherited packRequest wraps the body's bytes, and the packet goes to
 * HEAVY_RECOMMEND with the caller's callback.
 */
package com.ll.llgame.module.heavy_recommend.request;

import com.proto.model.ProductInfo;
import com.proto.model.RequestProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.ll.llgame.repository.BaseRequest;

import config.WebUrls;

public class RecommendTypeBase extends BaseRequest {
    /**
     * Sends the recommend request for one game; returns whatever RequestManager.send reports, so
     * false is passed back unchanged.
     */
    public static boolean requestRecommend(long gameId, HttpCallback callback) {
        RequestProto.ItemKey itemKey = RequestProto.ItemKey.newBuilder()
                .setGameId(gameId)
                .build();

        // Offset is fixed at 0, so every call asks from the start. The body travels as raw bytes
        // inside the outer packet, tagged with the code 1501.
        ProductInfo.RequestPacket request = packRequest(1501,
                RequestProto.RequestBody.newBuilder()
                        .setOffset(0)
                        .setType(23)
                        .setItemKey(itemKey)
                        .build()
                        .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.HEAVY_RECOMMEND, request.toByteArray(), callback);
    }
}
