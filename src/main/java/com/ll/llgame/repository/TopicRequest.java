/*
 * Builds topic and subject requests under three commands. SubjectRequest goes under 1217 to
 * SUBJECT. TopicPacket goes under 1501 to TOPIC, TOPIC_MERCHANT, TOPIC_FAVORITE or TOPIC_COMMENT.
 * UserPacket goes under 1507 to USER, TOPIC_SUMMARY or TOPIC_COMMENT. Each method sets one
 * sub-request together with its own request type, so adding a call means choosing the message,
 * type, command and URL together. Every method returns whether RequestManager accepted the send,
 * and responses arrive through the callback.
 */
package com.ll.llgame.repository;

import android.text.TextUtils;

import com.proto.model.ProductInfo;
import com.proto.model.SubjectInfoProto;
import com.proto.model.SubjectProto;
import com.proto.model.TopicProto;
import com.proto.model.UserProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

import java.util.ArrayList;

import config.WebUrls;

/**
 * Description: 专题相关
 */
public class TopicRequest extends BaseRequest {

  /**
   * 提交专题列表
   *
   * @param subjections 专题列表
   * @param callback    回调
   */
  public static boolean submitTopicList(ArrayList<SubjectInfoProto.Subjection> subjections, HttpCallback callback) {

    // A null list throws inside addAll. An empty list sends an add request with no entries.
    SubjectProto.SubjectAddRequest subjectAddRequest = SubjectProto.SubjectAddRequest.newBuilder()
        .addAllSubjections(subjections)
        .build();
    SubjectProto.SubjectRequest request = SubjectProto.SubjectRequest.newBuilder()
        .setResult(0)
        .setRequestType(1)
        .setAddRequest(subjectAddRequest)
        .build();

    ProductInfo.RequestPacket builder = packRequest(1217, request.toByteArray());

    return RequestManager.getInstance()
        .sendRequest(WebUrls.SUBJECT, builder.toByteArray(), callback);
  }

  /**
   * 获取专题类目
   *
   * @param callback
   */
  public static boolean fetchTopicCategories(HttpCallback callback) {
    // Empty category request sent as UserPacket type 7 under command 1507 to USER, the same
    // command and URL as the init request.
    UserProto.CategoryRequest topicMerchantCategoryRequests = UserProto.CategoryRequest.newBuilder()
        .build();

    UserProto.UserPacket topicRequest = UserProto.UserPacket.newBuilder()
        .setResult(0)
        .setRequestType(7)
        .setCategoryRequest(topicMerchantCategoryRequests)
        .build();

    ProductInfo.RequestPacket packRequest = packRequest(1507, topicRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.USER, packRequest.toByteArray(), callback);
  }

  /**
   * 获取专题分页
   */
  public static boolean fetchTopicByPage(long merchantId, int offset, int pageSize,
      HttpCallback callback) {
    // merchantId, offset and pageSize are set as given. This is type 5, while fetchTopicByRange
    // uses type 1, and both go to TOPIC_MERCHANT.
    TopicProto.MerchantPageRequest pageRequest = TopicProto.MerchantPageRequest.newBuilder()
        .setMerchantId(merchantId)
        .setOffset(offset)
        .setPageSize(pageSize)
        .build();

    TopicProto.TopicPacket request = TopicProto.TopicPacket.newBuilder()
        .setResult(0)
        .setMerchantPageRequest(pageRequest)
        .setRequestType(5)
        .build();

    ProductInfo.RequestPacket packRequest = packRequest(1501, request.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.TOPIC_MERCHANT, packRequest.toByteArray(), callback);
  }

  /**
   * Takes the same offset and pageSize as fetchTopicByPage but no merchant id, and sends the range
   * sub-request as type 1.
   */
  public static boolean fetchTopicByRange(int offset, int pageSize, HttpCallback callback) {
    TopicProto.RangeRequest rangeRequest = TopicProto.RangeRequest.newBuilder()
        .setOffset(offset)
        .setPageSize(pageSize)
        .build();

    TopicProto.TopicPacket build = TopicProto.TopicPacket.newBuilder()
        .setResult(0)
        .setRangeRequest(rangeRequest)
        .setRequestType(1)
        .build();

    ProductInfo.RequestPacket packRequest = packRequest(1501, build.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.TOPIC_MERCHANT, packRequest.toByteArray(), callback);
  }

  /**
   * 列举专题信息列表
   *
   * @param offset   开始位置
   * @param pageSize 页面大小
   * @return true 请求发送成功  false 请求发送失败
   */
  public static boolean fetchTopicDetail(int offset, int pageSize,
      HttpCallback callback) {

    // Sends a list request of type 9, paged by offset and pageSize, to the TOPIC URL.
    TopicProto.TopicListRequest listRequest = TopicProto.TopicListRequest.newBuilder()
        .setOffset(offset)
        .setPageSize(pageSize)
        .build();

    TopicProto.TopicPacket request = TopicProto.TopicPacket.newBuilder()
        .setResult(0)
        .setListRequest(listRequest)
        .setRequestType(9)
        .build();
    ProductInfo.RequestPacket builder = packRequest(1501, request.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.TOPIC, builder.toByteArray(), callback);
  }

  /**
   * 根据comment id返回主题信息
   */
  public static boolean fetchTopicById(long id, HttpCallback callback) {

    // id is sent as a comment id, with request type 11.
    TopicProto.CommentIdRequest topicGetOneByCommentIDRequest = TopicProto.CommentIdRequest.newBuilder()
        .setCommentId(id)
        .build();

    TopicProto.TopicPacket topicRequest = TopicProto.TopicPacket.newBuilder()
        .setResult(0)
        .setCommentIdRequest(topicGetOneByCommentIDRequest)
        .setRequestType(11)
        .build();

    ProductInfo.RequestPacket packRequest = packRequest(1501, topicRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.TOPIC, packRequest.toByteArray(), callback);
  }

  /**
   * 作用:拉取所有的帐号的汇总信息
   */
  public static boolean fetchTopicSummary(HttpCallback callback) {
    // Empty summary request built as UserPacket type 9 under command 1507, but posted to
    // TOPIC_SUMMARY rather than USER.
    UserProto.SummaryRequest topicGetAccountSummaryInfoRequest = UserProto.SummaryRequest.newBuilder()
        .build();

    UserProto.UserPacket pb = UserProto.UserPacket.newBuilder()
        .setResult(0)
        .setSummaryRequest(topicGetAccountSummaryInfoRequest)
        .setRequestType(9)
        .build();

    ProductInfo.RequestPacket packRequest = packRequest(1507, pb.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.TOPIC_SUMMARY, packRequest.toByteArray(), callback);
  }

  /**
   * 专题标题更新
   *
   * @param commentId  评论id
   * @param commmentId 评论标题
   * @param callback   回调
   */
  public static boolean updateTopicTitle(long commentId, String commmentId,
      HttpCallback callback) {

    // commmentId holds the new title text. A null or empty value leaves the title unset, so only
    // commentId is sent.
    TopicProto.TitleUpdateRequest.Builder updateCommentTitleRequest = TopicProto.TitleUpdateRequest.newBuilder().setCommentId(commentId);
    if (!TextUtils.isEmpty(commmentId)) {
      updateCommentTitleRequest.setTitle(commmentId);
    }
    updateCommentTitleRequest.build();

    TopicProto.TopicPacket title = TopicProto.TopicPacket.newBuilder()
        .setResult(0)
        .setTitleUpdateRequest(updateCommentTitleRequest)
        .setRequestType(19)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1501, title.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.TOPIC, packRequest.toByteArray(), callback);
  }

  /**
   * @param offset   offset
   * @param pageSize pageSize
   */
  public static boolean fetchTopicFavorites(int offset, int pageSize, HttpCallback callback) {
    // Paged favorites use request type 21 and their own TOPIC_FAVORITE URL.
    TopicProto.FavoriteRequest favoriteRequest = TopicProto.FavoriteRequest.newBuilder()
        .setOffset(offset)
        .setPageSize(pageSize)
        .build();

    TopicProto.TopicPacket build = TopicProto.TopicPacket.newBuilder()
        .setResult(0)
        .setFavoriteRequest(favoriteRequest)
        .setRequestType(21)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1501, build.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.TOPIC_FAVORITE, packRequest.toByteArray(), callback);
  }

  /**
   * 根据评论Id返回点赞点踩信息
   *
   * @param replyId  回复id
   * @param callback 回调
   */
  public static boolean fetchTopicLikes(long replyId, HttpCallback callback) {
    // Only replyId is set, and it is sent as UserPacket type 11 to TOPIC_SUMMARY.
    UserProto.LikesRequest topicGetLikesHatesInfoRequest = UserProto.LikesRequest.newBuilder()
        .setReplyId(replyId)
        .build();

    UserProto.UserPacket topicRequest = UserProto.UserPacket.newBuilder()
        .setResult(0)
        .setLikesRequest(topicGetLikesHatesInfoRequest)
        .setRequestType(11)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1507, topicRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.TOPIC_SUMMARY, packRequest.toByteArray(), callback);
  }


  /**
   * Pages one topic's comments, passing orderIndex through unchanged, as type 27 to TOPIC_COMMENT.
   * fetchTopicComments sends the same topic id and paging without orderIndex as type 29.
   */
  public static boolean fetchTopicPage(long topicId, int offset, int pageSize, int orderIndex,
      HttpCallback callback) {

    TopicProto.CommentPageRequest t = TopicProto.CommentPageRequest.newBuilder()
        .setTopicId(topicId)
        .setOffset(offset)
        .setPageSize(pageSize)
        .setOrderIndex(orderIndex)
        .build();
    TopicProto.TopicPacket build = TopicProto.TopicPacket.newBuilder()
        .setResult(0)
        .setCommentPageRequest(t)
        .setRequestType(27)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1501, build.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.TOPIC_COMMENT, packRequest.toByteArray(), callback);
  }

  /**
   * 拉取评论列表
   *
   * @param replyId  回复id
   * @param offset   开始位置
   * @param pageSize 页面大小
   * @param callback 回调
   * @return true 请求发送成功  false 请求发送失败
   */
  public static boolean fetchTopicReplies(long replyId, int offset, int pageSize,
      HttpCallback callback) {

    // Replies are requested under the user command 1507 with type 15, yet they share the
    // TOPIC_COMMENT URL with the topic comment calls.
    UserProto.ReplyListRequest g = UserProto.ReplyListRequest.newBuilder()
        .setReplyId(replyId)
        .setOffset(offset)
        .setPageSize(pageSize)
        .build();
    UserProto.UserPacket topicRequest = UserProto.UserPacket.newBuilder()
        .setResult(0)
        .setReplyListRequest(g)
        .setRequestType(15)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1507, topicRequest.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.TOPIC_COMMENT, packRequest.toByteArray(), callback);
  }

  /**
   * 列举专题评论列表信息
   *
   * @param topicId  专题id
   * @param offset   起始位置
   * @param pageSize 分页大小
   * @param callback 回调
   *
   * @return true 请求发送成功  false 请求发送失败
   */
  public static boolean fetchTopicComments(long topicId, int offset, int pageSize,
      HttpCallback callback) {

    // topicId, offset and pageSize are set as given. Unlike fetchTopicPage, no ordering field is
    // sent.
    TopicProto.CommentListRequest e = TopicProto.CommentListRequest.newBuilder()
        .setTopicId(topicId)
        .setOffset(offset)
        .setPageSize(pageSize)
        .build();
    TopicProto.TopicPacket build = TopicProto.TopicPacket.newBuilder()
        .setResult(0)
        .setCommentListRequest(e)
        .setRequestType(29)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1501, build.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.TOPIC_COMMENT, packRequest.toByteArray(), callback);
  }
}
