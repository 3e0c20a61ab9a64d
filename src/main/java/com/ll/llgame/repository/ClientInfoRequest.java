package com.ll.llgame.repository;

import com.common.proto.ClientInfoProto;
import com.common.proto.ProductInfo;
import com.common.proto.network.HttpCallback;
import com.common.proto.network.HttpRequestManager;

/**
 * Client info uses command 1218 with type 1 and an empty info request.
 */
public class ClientInfoRequest extends BaseRequest {

    public static boolean sendClientInfo(HttpCallback httpCallback) {
        ClientInfoProto.InfoRequest clientRequest = ClientInfoProto.InfoRequest.newBuilder()
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1218, ClientInfoProto.Request.newBuilder()
                .setVersion(0)
                .setInfoRequest(clientRequest)
                .setType(1)
                .build()
                .bm());
        return HttpRequestManager.getInstance().sendRequest(UrlConfig.WebUrls.CLIENT_INFO, httpRequest.bm(), httpCallback);
    }
}
