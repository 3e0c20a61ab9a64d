/*
 * Sends report messages as command 1516 to the REPORT endpoint. The body is either a
 * SubscribeRequest wrapping a ReportData the caller built (type 3) or a TargetReport built from
 * plain ints (type 1). Both go through packRequestFromMessage, so the header carries the stored
 * uin and login key.
 */
package com.ll.llgame.repository;

import config.WebUrls;
import com.proto.model.ProductInfo;
import com.proto.model.ReportProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

public class ReportRequest extends BaseRequest {

    public static boolean sendSubscribeRequest(ReportProto.ReportData target, HttpCallback httpCallback) {
        ReportProto.SubscribeRequest subscribe = ReportProto.SubscribeRequest.newBuilder()
                .setTarget(target)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1516, ReportProto.Request.newBuilder()
                .setSubscribeRequest(subscribe)
                .setVersion(0)
                .setType(3)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(
                WebUrls.REPORT,
                httpRequest.toByteArray(),
                httpCallback);
    }

    /**
     * targetId is widened from int to long for the field, so every int value, including a negative
     * one, is kept exactly.
     */
    public static boolean sendTargetReport(int targetId, int targetType, int action, HttpCallback httpCallback) {
        ReportProto.TargetReport report = ReportProto.TargetReport.newBuilder()
                .setTargetType(targetType)
                .setAction(action)
                .setTargetId((long) targetId)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1516, ReportProto.Request.newBuilder()
                .setTargetReport(report)
                .setVersion(0)
                .setType(1)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(
                WebUrls.REPORT,
                httpRequest.toByteArray(),
                httpCallback);
    }
}
