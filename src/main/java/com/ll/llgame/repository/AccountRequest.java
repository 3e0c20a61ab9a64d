/*
 * Builds protobuf account requests, wraps each in command 1517 through packRequest, and posts the
 * bytes to the ACCOUNT URL. The two methods differ only in the sub-request they set and the
 * request type: 1 for a page, 3 for a single account. Each returns whether RequestManager accepted
 * the send; the reply comes through the callback.
 */
package com.ll.llgame.repository;

import com.proto.model.AccountInfoProto;
import com.proto.model.ProductInfo;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

import config.WebUrls;

/**
 * Description: 账号模块接口请求
 */
public class AccountRequest extends BaseRequest {

  /**
   * 获取用户账号页面数据
   */
  public static boolean requestAccountPage(long userId, int page, int pageSize,
      HttpCallback callback) {
    // userId, page and pageSize are passed on exactly as given, with no range checks.
    AccountInfoProto.AccountPageRequest pageRequest = AccountInfoProto.AccountPageRequest.newBuilder()
        .setPage(page).setPageSize(pageSize)
        .setUserId(userId).build();
    AccountInfoProto.AccountInfoRequest r = AccountInfoProto.AccountInfoRequest.newBuilder()
        .setResult(1)
        .setPageRequest(pageRequest)
        .setRequestType(1)
        .build();
    ProductInfo.RequestPacket pack = packRequest(1517, r.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.ACCOUNT, pack.toByteArray(), callback);
  }

  /**
   * 获取用户账号摘要
   *
   * @param id 账号id
   */
  public static boolean requestAccount(long id, HttpCallback callback) {
    AccountInfoProto.AccountGetRequest getRequest = AccountInfoProto.AccountGetRequest.newBuilder()
        .setAccountId(id)
        .build();

    AccountInfoProto.AccountInfoRequest accountInfoRequest = AccountInfoProto.AccountInfoRequest.newBuilder()
        .setResult(1)
        .setGetRequest(getRequest)
        .setRequestType(3)
        .build();

    ProductInfo.RequestPacket packR = packRequest(1517, accountInfoRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.ACCOUNT, packR.toByteArray(), callback);
  }

}
