/*
 * Sends the start-up request: a UserPacket of request type 1 carrying InitInfo, packed as command
 * 1507 and posted to the USER URL. The return value says whether the send was accepted.
 */
package com.ll.llgame.repository;

import android.text.TextUtils;

import com.proto.model.ProductInfo;
import com.proto.model.UserProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.garrofen.utils.log.Logger;

import com.ll.llgame.data.helper.GlobalInfo.AppInfo;
import config.WebUrls;

/**
 * Description: 初始请求接口
 */
public class InitRequest extends BaseRequest {
  public static boolean sendInitRequest(HttpCallback callback) {
    // The ext field is only set when AppInfo.extField is non-empty, and it is also logged.
    UserProto.InitInfo.Builder initInfo = UserProto.InitInfo.newBuilder();
    Logger.log("InitRequest","ext:"+AppInfo.extField);
    if(!TextUtils.isEmpty(AppInfo.extField))initInfo.setExt(AppInfo.extField);
    initInfo.build();
    UserProto.UserPacket initRequest = UserProto.UserPacket.newBuilder()
        .setResult(0)
        .setInitInfo(initInfo)
        .setRequestType(1)
        .build();

    // Command 1507 is also used by TopicRequest for its category, summary, likes and reply
    // queries, which are told apart by request type.
    ProductInfo.RequestPacket packRequest = packRequest(1507, initRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.USER, packRequest.toByteArray(), callback);
  }
}
