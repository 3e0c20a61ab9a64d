/*
 * Requests client info by sending an empty InfoRequest, as type 1 inside a
 * ClientInfoProto.Request, as command 1218 to the CLIENT_INFO endpoint with the stored
 * credentials, and returns RequestManager's boolean result.
 */
package com.ll.llgame.repository;

import config.WebUrls;
import com.proto.model.ClientInfoProto;
import com.proto.model.ProductInfo;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

public class ClientInfoRequest extends BaseRequest {

    public static boolean sendClientInfo(HttpCallback httpCallback) {
        ClientInfoProto.InfoRequest clientRequest = ClientInfoProto.InfoRequest.newBuilder()
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1218, ClientInfoProto.Request.newBuilder()
                .setVersion(0)
                .setInfoRequest(clientRequest)
                .setType(1)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.CLIENT_INFO, httpRequest.toByteArray(), httpCallback);
    }
}
