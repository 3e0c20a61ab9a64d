package com.ll.llgame.repository;

import com.common.proto.ProductInfo;
import com.common.proto.ReportProto;
import com.common.proto.TargetProto;
import com.common.proto.network.HttpCallback;
import com.common.proto.network.HttpRequestManager;

/**
 * Report calls share command 1516 and the REPORT URL.
 */
public class ReportRequest extends BaseRequest {

    public static boolean sendSubscribeRequest(TargetProto.Target target, HttpCallback httpCallback) {
        ReportProto.SubscribeRequest subscribe = ReportProto.SubscribeRequest.newBuilder()
                .setTarget(target)
                .build();
        // Type 3 selects the subscribe request.
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1516, ReportProto.Request.newBuilder()
                .setSubscribeRequest(subscribe)
                .setVersion(0)
                .setType(3)
                .build()
                .bl());
        return HttpRequestManager.getInstance().sendRequest(
                UrlConfig.WebUrls.REPORT,
                httpRequest.bm(),
                httpCallback);
    }

    /**
     * The int target id is widened to long for the message field.
     */
    public static boolean sendTargetReport(int targetId, int targetType, int action, HttpCallback httpCallback) {
        ReportProto.TargetReport report = ReportProto.TargetReport.newBuilder()
                .setTargetType(targetType)
                .setAction(action)
                .setTargetId((long) targetId)
                .build();
        // Type 1 selects the target report.
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1516, ReportProto.Request.newBuilder()
                .setTargetReport(report)
                .setVersion(0)
                .setType(1)
                .build()
                .bl());
        return HttpRequestManager.getInstance().sendRequest(
                UrlConfig.WebUrls.REPORT,
                httpRequest.bm(),
                httpCallback);
    }
}
