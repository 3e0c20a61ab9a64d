/*
 * Encodes a page number and a page size into a ProductRequest protobuf and hands the bytes to
 * RequestManager for PRODUCT_URL. It returns the manager's boolean result, and the reply comes
 * back through the given callback.
 */
package com.veltevio.request;

import com.proto.model.ProductProtos;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.veltevio.config.ServerUrls;

/**
 * Asks the pretender's server for one page of its list; the answer, a ProductResponse, is parsed
 * by ResponseHandler.
 */
public class ProductRequest {

    public static boolean sendProductRequest(int page, int pageSize, HttpCallback callback) {
        byte[] body = ProductProtos.ProductRequest.newBuilder()
                .setPage(page)
                .setPageSize(pageSize)
                .build().toByteArray();
        return RequestManager.getInstance().sendRequest(ServerUrls.PRODUCT_URL, body, callback);
    }
}
