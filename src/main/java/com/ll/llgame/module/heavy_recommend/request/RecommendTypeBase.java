package com.ll.llgame.module.heavy_recommend.request;

import com.game.proto.ProtoMsg;
import com.game.proto.RequestProto;
import com.game.proto.net.HttpCallback;
import com.game.proto.net.HttpManager;
import com.ll.llgame.repository.BaseRequest;

import model.WebUrls;

public class RecommendTypeBase extends BaseRequest {
    /**
     * Sends the recommend request for one game; returns whatever HttpManager.send reports, so
     * false is passed back unchanged.
     */
    public static boolean requestRecommend(long gameId, HttpCallback callback) {
        RequestProto.ItemKey itemKey = RequestProto.ItemKey.newBuilder()
                .setGameId(gameId)
                .build();

        // Command 1501 with type 23 and offset 0 always asks for the first page; only the game id
        // varies.
        ProtoMsg.Request request = packRequest(1501,
                RequestProto.RequestBody.newBuilder()
                        .setOffset(0)
                        .setType(23)
                        .setItemKey(itemKey)
                        .build()
                        .toByteArray());

        return HttpManager.getInstance().send(WebUrls.HEAVY_RECOMMEND, request.toByteArray(), callback);
    }
}
