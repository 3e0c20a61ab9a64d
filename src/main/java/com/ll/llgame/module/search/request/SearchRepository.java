/*
 * Builds three kinds of search request and sends each to the same search URL, returning the
 * boolean from RequestManager.sendRequest. Every method puts a query message, version 0 and a
 * search type number in a SearchProto.RequestBody and serialises it. It then packs those bytes
 * with code 1521 through the inherited packRequest and sends the packet's bytes with the caller's
 * HttpCallback.
 */
package com.ll.llgame.module.search.request;

import config.WebUrls;
import com.proto.model.ProductInfo;
import com.proto.model.SearchProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.ll.llgame.repository.BaseRequest;

public class SearchRepository extends BaseRequest {

    /**
     * Both type numbers and the key go into one SearchTypeQuery sent with search type 1. The key
     * is passed as given, with no trimming, and a null key makes the protobuf builder throw a
     * NullPointerException.
     */
    public static boolean sendSearchByTypeAndKey(int firstType, int secondType, String key, HttpCallback
            httpCallback) {
        SearchProto.SearchTypeQuery query = SearchProto.SearchTypeQuery.newBuilder().setFirstType(firstType)
                .setSecondType(secondType)
                .setKey(key).build();
        ProductInfo.RequestPacket request = packRequest(1521, SearchProto.RequestBody.newBuilder()
                .setVersion(0)
                .setSearchTypeQuery(query).setSearchType(1).build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.SEARCH_URL, request.toByteArray(), httpCallback);
    }

    public static boolean sendSearch(String key, HttpCallback httpCallback) {
        SearchProto.KeyQuery keyQuery = SearchProto.KeyQuery.newBuilder().setKey(key).build();
        ProductInfo.RequestPacket request = packRequest(1521, SearchProto.RequestBody.newBuilder()
                .setVersion(0)
                .setKeyQuery(keyQuery).setSearchType(3).build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.SEARCH_URL, request.toByteArray(), httpCallback);
    }

    /**
     * The hot-word query has no fields set, so only search type 5 sets it apart from the other two
     * requests.
     */
    public static boolean sendHotWordRequest(HttpCallback httpCallback) {
        SearchProto.HotWordQuery keyQuery = SearchProto.HotWordQuery.newBuilder().build();
        ProductInfo.RequestPacket request = packRequest(1521, SearchProto.RequestBody.newBuilder()
                .setVersion(0)
                .setHotWordQuery(keyQuery).setSearchType(5).build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.SEARCH_URL, request.toByteArray(), httpCallback);
    }
}
