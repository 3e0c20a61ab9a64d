/*
 * Sends bookmark queries as command 1503 to the BOOKMARK endpoint. Each method builds a
 * BookmarkProto.Request whose type field selects the sub-request it carries: 1 for the default
 * request, 3 for a typed request, 5 for a list request. A BaseRequest packer that adds the stored
 * uin and login key wraps it, and the serialized packet and callback go to the RequestManager
 * singleton, whose boolean result is returned.
 */
package com.ll.llgame.repository;

import config.WebUrls;
import com.proto.model.BookmarkProto;
import com.proto.model.ProductInfo;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;

import java.util.List;

public class BookmarkRequest extends BaseRequest {

    /**
     * Sends an empty DefaultRequest with wrapper version 1; the callback is the only input.
     */
    public static boolean sendDefaultBookmark(HttpCallback httpCallback) {

        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1503, BookmarkProto.Request.newBuilder()
                .setVersion(1)
                .setDefaultRequest(BookmarkProto.DefaultRequest.newBuilder()
                        .build())
                .setType(1)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(WebUrls.BOOKMARK, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Type 3 with wrapper version 0; sendBookmarkCount sends the same type and adds flag 1.
     */
    public static boolean sendTypedBookmark(int gameType, int size, HttpCallback httpCallback) {
        BookmarkProto.TypedRequest request = BookmarkProto.TypedRequest.newBuilder()
                .setGameType(gameType)
                .setSize(size)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1503, BookmarkProto.Request.newBuilder()
                .setVersion(0)
                .setTypedRequest(request)
                .setType(3)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(WebUrls.BOOKMARK, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * addAllGameIds appends the ids in list order. An empty list adds no ids, so the body then
     * matches what sendPagedBookmark builds for the same page and size.
     */
    public static boolean sendBookmarkList(List<Long> gameList, int page, int size, HttpCallback httpCallback) {
        BookmarkProto.ListRequest request = BookmarkProto.ListRequest.newBuilder()
                .addAllGameIds(gameList)
                .setPage(page)
                .setSize(size)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1503, BookmarkProto.Request.newBuilder()
                .setListRequest(request)
                .setVersion(1)
                .setType(5)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(WebUrls.BOOKMARK, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * The same type 5 list request as sendBookmarkList, but with no game ids.
     */
    public static boolean sendPagedBookmark(int page, int size, HttpCallback httpCallback) {
        BookmarkProto.ListRequest request = BookmarkProto.ListRequest.newBuilder()
                .setPage(page)
                .setSize(size)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequestFromMessage(1503, BookmarkProto.Request.newBuilder()
                .setListRequest(request)
                .setVersion(1)
                .setType(5)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(WebUrls.BOOKMARK, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Flag 1 is the only field that sets this apart from sendTypedBookmark. Packing the byte array
     * with packRequest gives the same header as packRequestFromMessage, because both attach the
     * stored login key.
     */
    public static boolean sendBookmarkCount(int gameType, int size, HttpCallback httpCallback) {
        BookmarkProto.TypedRequest request = BookmarkProto.TypedRequest.newBuilder()
                .setGameType(gameType)
                .setSize(size)
                .setFlag(1)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1503, BookmarkProto.Request.newBuilder()
                .setVersion(0)
                .setType(3)
                .setTypedRequest(request)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.BOOKMARK, httpRequest.toByteArray(), httpCallback);
    }
}
