package com.ll.llgame.module.my_game.request;

import com.proto.model.GameProto;
import com.proto.model.ProductInfo;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.ll.llgame.repository.BaseRequest;
import config.WebUrls;

public class MyGameRequest extends BaseRequest {

  /**
   * Builds one page of the user's game list; the return value is whatever RequestManager.post reports
   * for queuing the request, and the response arrives later through callback.
   */
  public static boolean requestUserGames(int page, int pageSize, HttpCallback callback) {
    GameProto.PageInfo pageInfo = GameProto.PageInfo.newBuilder()
        .setPage(page)
        .setPageSize(pageSize)
        .build();

    // The inner list request is serialized first and wrapped by packRequest with command 1501, and
    // the wrapped envelope is what gets posted.
    ProductInfo.RequestPacket product = BaseRequest.packRequest(1501, GameProto.UserGameListRequest.newBuilder()
        .setType(0)
        .setPageInfo(pageInfo)
        .setCategory(25)
        .build()
        .toByteArray());

    return RequestManager.getInstance().sendRequest(WebUrls.USER_GAMES,
        product.toByteArray(), callback);
  }

}
