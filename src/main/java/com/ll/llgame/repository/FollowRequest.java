/*
 * Sends follow-relation requests as command 1513 to the FOLLOW endpoint. Each method fills one
 * sub-request and places it in a FollowProto.Request whose type selects it: 7 relation, 5 page, 1
 * count, 3 self. packRequest packs it with the stored uin and login key, and the method returns
 * the result of RequestManager's sendRequest.
 */
package com.ll.llgame.repository;

import config.WebUrls;
import com.proto.model.FollowProto;
import com.proto.model.ProductInfo;
import com.proto.model.TaskProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

public class FollowRequest extends BaseRequest {

    /**
     * The target uin and both TaskProto enum values are copied into the relation request
     * unchanged.
     */
    public static boolean sendFollowWithRelation(long uin, TaskProto.LiuLiuXTaskTaskOperationType yourRelation, TaskProto.LiuLiuXTaskTaskType myRelation, HttpCallback httpCallback) {
        FollowProto.RelationRequest followRequest = FollowProto.RelationRequest.newBuilder()
                .setUin(uin)
                .setYourRelation(yourRelation)
                .setMyRelation(myRelation)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1513, FollowProto.Request.newBuilder()
                .setVersion(0)
                .setRelationRequest(followRequest)
                .setType(7)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.FOLLOW, httpRequest.toByteArray(), httpCallback);
    }

    public static boolean sendFollowPage(int page, int size, long uin, HttpCallback httpCallback) {
        FollowProto.PageRequest.Builder followRequest = FollowProto.PageRequest.newBuilder()
                .setPage(page)
                .setSize(size);
        // A uin of 0 leaves the field unset, so the page request carries only page and size; any
        // other value, including a negative one, is sent.
        if (uin != 0) {
            followRequest = followRequest.setUin(uin);
        }
        ProductInfo.RequestPacket httpRequest = packRequest(1513, FollowProto.Request.newBuilder()
                .setVersion(0)
                .setPageRequest(followRequest.build())
                .setType(5)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.FOLLOW, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Size and index are sent as given, with no range check in this method.
     */
    public static boolean sendFollowCount(int size, int index, HttpCallback httpCallback) {
        FollowProto.CountRequest followRequest = FollowProto.CountRequest.newBuilder()
                .setSize(size)
                .setIndex(index)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1513, FollowProto.Request.newBuilder()
                .setVersion(0)
                .setCountRequest(followRequest)
                .setType(1)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.FOLLOW, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Sends an empty SelfRequest; only the header's stored uin and login key identify the user.
     */
    public static boolean sendSelfFollow(HttpCallback httpCallback) {
        FollowProto.SelfRequest followRequest = FollowProto.SelfRequest.newBuilder().build();
        ProductInfo.RequestPacket httpRequest = packRequest(1513, FollowProto.Request.newBuilder()
                .setVersion(0)
                .setSelfRequest(followRequest)
                .setType(3)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.FOLLOW, httpRequest.toByteArray(), httpCallback);
    }
}
