/*
 * Builds gift requests that all go out as command 1519 to the GIFT URL. Each wraps one GiftProto
 * sub-request in a Cmd1519Proto.Response message with its own request type: receive 1, by type 3,
 * game list 5, default 7, search 9, detail 26. Two private helpers hold the shared shapes.
 * fetchGiftByFlag serves fetchGiftDefault with game id -1. fetchGiftByType serves the got and
 * out-of-date listings, which differ only in the gift type enum. Each method returns whether the
 * send was accepted.
 */
package com.ll.llgame.repository;

import com.proto.model.Cmd1519Proto;
import com.proto.model.GiftProto;
import com.proto.model.GiftTypeProto;
import com.proto.model.ProductInfo;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

import config.WebUrls;

/**
 * Description: 游戏礼包相关接口
 */
public class GameGiftRequest extends BaseRequest {


  /**
   * 拉取指定的游戏礼包
   *
   * @param gameId   游戏id
   * @param giftId   礼包id
   * @param callback 回调
   */
  public static boolean receiveGift(long gameId, long giftId, int orderId, HttpCallback callback) {
    // orderId is an int while gameId and giftId are longs. All three are set exactly as passed.
    GiftProto.GiftReceiveRequest receiver = GiftProto.GiftReceiveRequest.newBuilder()
        .setGameId(gameId)
        .setOrderId(orderId)
        .setGiftId(giftId)
        .build();

    // Outgoing bodies for command 1519 are all built from this Response message type.
    Cmd1519Proto.Response giftRequest = Cmd1519Proto.Response.newBuilder()
        .setResult(0)
        .setReceiveRequest(receiver)
        .setRequestType(1)
        .build();

    ProductInfo.RequestPacket packRequest = packRequest(1519, giftRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.GIFT, packRequest.toByteArray(), callback);
  }

  /**
   * 根据游戏ID查询相关的礼包列表
   */
  public static boolean fetchGiftList(long gift, HttpCallback callback) {
    // The parameter named gift is set as the game id.
    GiftProto.GameGiftRequest forGameID = GiftProto.GameGiftRequest.newBuilder()
        .setGameId(gift)
        .build();

    Cmd1519Proto.Response request = Cmd1519Proto.Response.newBuilder()
        .setResult(0)
        .setGameGiftRequest(forGameID)
        .setRequestType(5)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1519, request.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.GIFT, packRequest.toByteArray(), callback);
  }

  /**
   * 获取指定礼包的所有信息
   *
   * @param giftId   礼包id
   * @param callback 回调
   */
  public static boolean fetchGiftDetail(long giftId, HttpCallback callback) {

    GiftProto.GiftDetailRequest detailRequest = GiftProto.GiftDetailRequest.newBuilder()
        .setGiftId(giftId)
        .build();
    Cmd1519Proto.Response giftRequest = Cmd1519Proto.Response.newBuilder()
        .setResult(0)
        .setDetailRequest(detailRequest)
        .setRequestType(26)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1519, giftRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.GIFT, packRequest.toByteArray(), callback);

  }


  /**
   * isDefault is encoded as 1 or 0 for the protobuf field.
   */
  private static boolean fetchGiftByFlag(boolean isDefault, long gameID, HttpCallback callback) {
    GiftProto.GiftDefaultRequest defaultRequest = GiftProto.GiftDefaultRequest.newBuilder()
        .setGameId(gameID)
        .setIsDefault(isDefault ? 1 : 0)
        .build();
    Cmd1519Proto.Response giftRequest = Cmd1519Proto.Response.newBuilder()
        .setResult(0)
        .setDefaultRequest(defaultRequest)
        .setRequestType(7)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1519, giftRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.GIFT, packRequest.toByteArray(), callback);
  }

  /**
   * 获取默认礼包信息页列表
   */
  public static boolean fetchGiftDefault(HttpCallback callback) {
    // Passes -1 as the game id and isDefault true, which becomes 1.
    return fetchGiftByFlag(true, -1, callback);
  }

  /**
   * 根据游戏名字返回对应的礼包列表
   * 首字母，首拼，拼音，名字，礼包所有名字
   *
   * @param gid      游戏id
   * @param name     游戏名
   * @param callback 回调
   */
  public static boolean fetchGiftByName(long gid, String name, HttpCallback callback) {
    // gid and name are sent as given; no normalisation of the name happens here.
    GiftProto.GiftSearchRequest g = GiftProto.GiftSearchRequest.newBuilder()
        .setGameId(gid)
        .setName(name)
        .build();

    Cmd1519Proto.Response giftRequest = Cmd1519Proto.Response.newBuilder()
        .setResult(0)
        .setSearchRequest(g)
        .setRequestType(9)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1519, giftRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.GIFT, packRequest.toByteArray(), callback);
  }

  /**
   * 获取礼包信息
   *
   * @param type     礼包类型
   * @param offset   分页偏移
   * @param callback 回调
   */
  private static boolean fetchGiftByType(GiftTypeProto.MyGameGiftType type, long id, int offset,
      HttpCallback callback) {

    // id, type and offset go into one typed request. No page size is set, unlike the
    // offset-and-pageSize calls elsewhere.
    GiftProto.GiftTypeRequest typeRequest = GiftProto.GiftTypeRequest.newBuilder()
        .setId(id)
        .setType(type)
        .setOffset(offset)
        .build();

    Cmd1519Proto.Response giftRequest = Cmd1519Proto.Response.newBuilder()
        .setResult(0)
        .setTypeRequest(typeRequest)
        .setRequestType(3)
        .build();

    ProductInfo.RequestPacket packRequest = packRequest(1519, giftRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.GIFT, packRequest.toByteArray(), callback);
  }

  /**
   * 拉取一段已领取的礼包信息
   *
   * @param offset   分页起始位置
   * @param callback 回调
   */
  public static boolean fetchGiftGot(long id, int offset, HttpCallback callback) {
    // fetchGiftGot and fetchGiftOutOfDate pass the same id and offset and differ only in this enum
    // value.
    return fetchGiftByType(GiftTypeProto.MyGameGiftType.LiuLiuXMyGameGiftType_Got, id, offset,
        callback);
  }

  /**
   * 拉取一段已过期的礼包信息
   *
   * @param offset   字段起始位置
   * @param callback 回调
   */
  public static boolean fetchGiftOutOfDate(long id, int offset, HttpCallback callback) {
    return fetchGiftByType(GiftTypeProto.MyGameGiftType.LiuLiuXMyGameGiftType_OutOfDate, id, offset, callback);
  }

}
