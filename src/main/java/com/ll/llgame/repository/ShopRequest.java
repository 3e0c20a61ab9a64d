/*
 * Sends shop requests as command 1512 to the SHOP endpoint through a packer of its own.
 * packShopRequest differs from the BaseRequest packers only in the device info, whose product id
 * it replaces with a fixed number; the uin and login key still come from UserInfoManager. Each
 * public method selects one ShopProto sub-request by type: 11 item, 13 goods, 5 catalog, 7 empty
 * shop. It then passes the packet, the callback and a fixed fourth string argument to the
 * four-argument sendRequest overload.
 */
package com.ll.llgame.repository;

import config.WebUrls;
import com.google.protobuf.ByteString;
import com.proto.model.ProductInfo;
import com.proto.model.ShopProto;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.deviceinfo.DeviceInfoHelper;

public class ShopRequest extends BaseRequest {

    /**
     * itemId and num are copied as given, with no range check here.
     */
    public static boolean sendItemRequest(int itemId, int num, HttpCallback httpCallback) {
        ShopProto.ItemRequest itemRequest = ShopProto.ItemRequest.newBuilder()
                .setItemId(itemId)
                .setNum(num)
                .build();
        ProductInfo.RequestPacket httpRequest = packShopRequest(1512, ShopProto.Request.newBuilder()
                .setVersion(0)
                .setItemRequest(itemRequest)
                .setType(11)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(
                WebUrls.SHOP,
                httpRequest.toByteArray(),
                httpCallback,
                "REQUEST_KEY_PLACEHOLDER");
    }

    /**
     * Same shape as sendItemRequest, but with a goods id and type 13.
     */
    public static boolean sendGoodsRequest(int goodsId, int num, HttpCallback httpCallback) {
        ShopProto.GoodsRequest goodsRequest = ShopProto.GoodsRequest.newBuilder()
                .setGoodsId(goodsId)
                .setNum(num)
                .build();
        ProductInfo.RequestPacket httpRequest = packShopRequest(1512, ShopProto.Request.newBuilder()
                .setVersion(0)
                .setGoodsRequest(goodsRequest)
                .setType(13)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(
                WebUrls.SHOP,
                httpRequest.toByteArray(),
                httpCallback,
                "REQUEST_KEY_PLACEHOLDER");
    }

    /**
     * The catalog and empty-shop requests carry no fields, so the wrapper type number (5 or 7)
     * alone tells them apart.
     */
    public static boolean sendCatalogRequest(HttpCallback httpCallback) {
        ShopProto.CatalogRequest catalogRequest = ShopProto.CatalogRequest.newBuilder()
                .build();
        ProductInfo.RequestPacket httpRequest = packShopRequest(1512, ShopProto.Request.newBuilder()
                .setVersion(0)
                .setCatalogRequest(catalogRequest)
                .setType(5)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(
                WebUrls.SHOP,
                httpRequest.toByteArray(),
                httpCallback,
                "REQUEST_KEY_PLACEHOLDER");
    }

    public static boolean sendEmptyShopRequest(HttpCallback httpCallback) {
        ShopProto.EmptyShopRequest shopRequest = ShopProto.EmptyShopRequest.newBuilder()
                .build();
        ProductInfo.RequestPacket httpRequest = packShopRequest(1512, ShopProto.Request.newBuilder()
                .setVersion(0)
                .setEmptyShopRequest(shopRequest)
                .setType(7)
                .build()
                .toByteString());
        return RequestManager.getInstance().sendRequest(
                WebUrls.SHOP,
                httpRequest.toByteArray(),
                httpCallback,
                "REQUEST_KEY_PLACEHOLDER");
    }

    /**
     * Builds fresh device info on each call and copies it into a builder through toBuilder, then
     * overwrites only the product id. The message DeviceInfoHelper returned stays unchanged,
     * because protobuf messages are immutable.
     */
    private static ProductInfo.RequestPacket packShopRequest(int commandId, ByteString message) {

        ProductInfo.DeviceInfo baseReq = DeviceInfoHelper.buildRequest().toBuilder()
                .setProductId(Integer.parseInt("117356"))
                .build();
        ProductInfo.RequestHeader request = ProductInfo.RequestHeader.newBuilder()
                .setCommandId(commandId)
                .setRequestType(ProductInfo.RequestType.RT_User)
                .setDeviceInfo(baseReq)
                .setUin(UserInfoManager.getUserInfo().getUin())
                .setLoginKey(UserInfoManager.getUserInfo().getLoginKey())
                .build();

        return ProductInfo.RequestPacket.newBuilder().setVersion(0)
                .setHeader(request)
                .setBody(ByteString.copyFrom(message.toByteArray()))
                .build();
    }
}
