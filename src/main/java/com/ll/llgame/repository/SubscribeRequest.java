/*
 * Sends a subscription for the given id: a Subscribe message inside a SubscribeInfoRequest of
 * request type 1, packed as command 1515 and posted to the SUBSCRIBE URL. The return value reports
 * whether the send was accepted, and the outcome comes through the callback.
 */
package com.ll.llgame.repository;

import com.proto.model.ProductInfo;
import com.proto.model.SubscribeInfoProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

import config.WebUrls;

/**
 * Description: 订阅业务接口请求
 */
public class SubscribeRequest extends BaseRequest {

  /**
   * 订阅
   */
  public static boolean subscribe(long id, HttpCallback callback) {
    SubscribeInfoProto.Subscribe subscribe = SubscribeInfoProto.Subscribe.newBuilder()
        .setId(id)
        .build();
    SubscribeInfoProto.SubscribeInfoRequest subscribeRequest = SubscribeInfoProto.SubscribeInfoRequest.newBuilder()
        .setResult(0)
        .setRequestType(1)
        .setSubscribe(subscribe)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1515, subscribeRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.SUBSCRIBE, packRequest.toByteArray(), callback);
  }


}
