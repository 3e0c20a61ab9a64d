/*
 * Sends the client configuration fetch. The request is wrapped in a config packet, packed, and
 * posted to the CONFIG URL, and the reply is delivered through the callback.
 */
package com.ll.llgame.repository;

import com.proto.model.ProductInfo;
import com.proto.model.ServerData;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

import config.WebUrls;

/**
 * Description: 客户端上传服务器相关接口
 */
public class ConfigRequest extends BaseRequest {

  /**
   * 获取客户端配置
   *
   * @param callback 回调
   */
  public static boolean fetchConfig(HttpCallback callback) {
    // The fetch request is empty; command 1520 with type 1.
    ServerData.ConfigFetchRequest request = ServerData.ConfigFetchRequest.newBuilder()
        .build();
    ServerData.ConfigPacket info = ServerData.ConfigPacket.newBuilder()
        .setFetchRequest(request)
        .setResult(0)
        .setRequestType(1)
        .build();
    // The boolean only tells whether the send was accepted, not whether any configuration came
    // back.
    ProductInfo.RequestPacket packRequest = packRequest(1520, info.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.CONFIG, packRequest.toByteArray(), callback);
  }

}
