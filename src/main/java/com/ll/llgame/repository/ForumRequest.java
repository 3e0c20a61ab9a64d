/*
 * Builds forum requests. Every method except fetchCommentDetail sends a ForumInfoRequest as
 * command 1508 to the FORUM URL, and they differ only in the sub-request set and its request type:
 * list 1, by type 3, delete 5, page 7, all 9. fetchCommentDetail instead sends a RecordInfoRequest
 * of type 5 as command 1524 to the RECORD URL. All methods return whether the send was accepted,
 * and replies come through the callback.
 */
package com.ll.llgame.repository;

import android.text.TextUtils;

import com.proto.model.ForumInfoProto;
import com.proto.model.ForumRequestProto;
import com.proto.model.ProductInfo;
import com.proto.model.RecordProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

import config.WebUrls;

/**
 * Description: 圈子模块请求接口
 */
public class ForumRequest extends BaseRequest {


 /**
  * @param content
  * @param forumId
  * @param offset
  * @param limit
  * @param callback
  * @return
  */
  public static boolean postComment(String content, long forumId, int offset, int limit, HttpCallback callback) {

    // Builds a list request whose offset and limit select the window of results.
    ForumInfoProto.ForumListRequest.Builder createIn = ForumInfoProto.ForumListRequest.newBuilder()
        .setOffset(offset)
        .setLimit(limit);

    // A forumId of 0 leaves the field unset, so it keeps its protobuf default.
    if (forumId != 0) {
      createIn
          .setForumId(forumId);
    }
    if (!TextUtils.isEmpty(content)) {
    }

    ForumInfoProto.ForumInfoRequest.Builder build = ForumInfoProto.ForumInfoRequest.newBuilder()
        .setListRequest(createIn
            .build())
        .setResult(0)
        .setRequestType(1);
    ProductInfo.RequestPacket packRequest = packRequest(1508, build
        .build()
        .toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.FORUM, packRequest.toByteArray(), callback);
  }


  /**
   * 获取帖子详情
   *
   * @param forumId  论坛id
   * @param callback 回调
   */
  public static boolean fetchCommentDetail(long forumId, HttpCallback callback) {

    // forumId is sent as the id of the comment detail request.
    RecordProto.CommentDetailRequest g = RecordProto.CommentDetailRequest.newBuilder()
        .setId(forumId)
        .build();

    RecordProto.RecordInfoRequest build = RecordProto.RecordInfoRequest.newBuilder()
        .setResult(0)
        .setRequestType(5)
        .setDetailRequest(g)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1524, build.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.RECORD, packRequest.toByteArray(), callback);
  }

  /**
   * 获取社区列表
   *
   * @param callback 回调
   */
  public static boolean fetchForumList(HttpCallback callback) {

    // This sub-request carries no fields; only request type 9 sets it apart.
    ForumInfoProto.ForumAllRequest forumListRequest = ForumInfoProto.ForumAllRequest.newBuilder()
        .build();
    ForumInfoProto.ForumInfoRequest build = ForumInfoProto.ForumInfoRequest.newBuilder()
        .setResult(0)
        .setRequestType(9)
        .setAllRequest(forumListRequest)
        .build();

    ProductInfo.RequestPacket packRequest = packRequest(1508, build.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.FORUM, packRequest.toByteArray(), callback);
  }


  /**
   * 删除评论
   *
   * @param forumId  评论id
   * @param callback 回调
   */
  public static boolean deleteComment(long forumId, HttpCallback callback) {
    // forumId here is the id placed on the delete request.
    ForumInfoProto.ForumDeleteRequest delRequest = ForumInfoProto.ForumDeleteRequest.newBuilder()
        .setId(forumId)
        .build();
    ForumInfoProto.ForumInfoRequest d = ForumInfoProto.ForumInfoRequest.newBuilder()
        .setResult(0)
        .setRequestType(5)
        .setDeleteRequest(delRequest)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1508, d.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.FORUM, packRequest.toByteArray(), callback);
  }

  /**
   * 按类型获取社区列表
   *
   * @param callback 回调
   */
  public static boolean fetchForumByType(ForumRequestProto.CommentRequest type, HttpCallback callback) {

    // type is a whole CommentRequest message, embedded as the payload of the type request.
    ForumInfoProto.ForumTypeRequest forumListRequest = ForumInfoProto.ForumTypeRequest.newBuilder()
        .setType(type)
        .build();
    ForumInfoProto.ForumInfoRequest build = ForumInfoProto.ForumInfoRequest.newBuilder()
        .setResult(0)
        .setRequestType(3)
        .setTypeRequest(forumListRequest)
        .build();

    ProductInfo.RequestPacket packRequest = packRequest(1508, build.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.FORUM, packRequest.toByteArray(), callback);
  }

  /**
   * 拉取社区页面
   *
   * @param offset   起始位置
   * @param pageSize 页面大小
   * @param callback 回调
   */
  public static boolean fetchForumByPage(int offset, int pageSize, HttpCallback callback) {

    // offset and pageSize are passed on unchanged, with no bounds checks.
    ForumInfoProto.ForumPageRequest pageRequest = ForumInfoProto.ForumPageRequest.newBuilder()
        .setOffset(offset)
        .setPageSize(pageSize)
        .build();

    ForumInfoProto.ForumInfoRequest build = ForumInfoProto.ForumInfoRequest.newBuilder()
        .setResult(0)
        .setRequestType(7)
        .setPageRequest(pageRequest)
        .build();

    ProductInfo.RequestPacket packRequest = packRequest(1508, build.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.FORUM, packRequest.toByteArray(), callback);
  }

}
