/*
 * Builds record queries. Each wraps one sub-request in a RecordInfoRequest, packs it as command
 * 1524 and posts it to the RECORD URL. The request types are range 1, single record 3, all records
 * 7 and page 9. ForumRequest.fetchCommentDetail uses the same command and URL with type 5. Each
 * method returns whether the send was accepted, and the result arrives through the callback.
 */
package com.ll.llgame.repository;

import com.proto.model.ProductInfo;
import com.proto.model.RecordProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

import config.WebUrls;

/**
 * Description: 礼包，贝壳，游戏操作记录
 */
public class RecordRequest extends BaseRequest {

  /**
   * @param offset   分页起始位置
   * @param pageSize 分页大小
   * @param callback 回调
   */
  public static boolean fetchRecordByRange(int offset, int pageSize, HttpCallback callback) {
    // The range and page requests take the same offset and pageSize pair but use different
    // sub-request messages and types.
    RecordProto.RecordRangeRequest record = RecordProto.RecordRangeRequest.newBuilder()
        .setOffset(offset)
        .setPageSize(pageSize)
        .build();

    RecordProto.RecordInfoRequest build = RecordProto.RecordInfoRequest.newBuilder()
        .setResult(0)
        .setRangeRequest(record)
        .setRequestType(1)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1524, build.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.RECORD, packRequest.toByteArray(), callback);
  }


  /**
   * 获取指定记录
   *
   * @param recordId 记录id
   * @param callback 回调
   */
  public static boolean fetchRecordById(long recordId, HttpCallback callback) {
    // delRequest holds a RecordGetRequest that carries recordId.
    RecordProto.RecordGetRequest delRequest = RecordProto.RecordGetRequest.newBuilder()
        .setRecordId(recordId)
        .build();
    RecordProto.RecordInfoRequest d = RecordProto.RecordInfoRequest.newBuilder()
        .setResult(0)
        .setGetRequest(delRequest)
        .setRequestType(3)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1524, d.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.RECORD, packRequest.toByteArray(), callback);
  }


  /**
   * 获取当前用户所有的操作记录
   */
  public static boolean fetchRecordAll(HttpCallback callback) {

    // This sub-request carries no fields; only request type 7 sets it apart.
    RecordProto.RecordAllRequest getAllRequest = RecordProto.RecordAllRequest.newBuilder()
        .build();
    RecordProto.RecordInfoRequest build = RecordProto.RecordInfoRequest.newBuilder()
        .setResult(0)
        .setAllRequest(getAllRequest)
        .setRequestType(7)
        .build();

    ProductInfo.RequestPacket packRequest = packRequest(1524, build.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.RECORD, packRequest.toByteArray(), callback);
  }

  /**
   * @param offset   起始位置
   * @param pageSize 页面大小
   */
  public static boolean fetchRecordByPage(int offset, int pageSize, HttpCallback callback) {

    RecordProto.RecordPageRequest pageRequest = RecordProto.RecordPageRequest.newBuilder()
        .setOffset(offset)
        .setPageSize(pageSize)
        .build();
    RecordProto.RecordInfoRequest build = RecordProto.RecordInfoRequest.newBuilder()
        .setResult(0)
        .setPageRequest(pageRequest)
        .setRequestType(9)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1524, build.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.RECORD, packRequest.toByteArray(), callback);
  }

}
