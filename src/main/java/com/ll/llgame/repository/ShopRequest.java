package com.ll.llgame.repository;

import com.b.a.c_2;
import com.common.proto.ProductInfo;
import com.common.proto.ShopProto;
import com.common.proto.network.HttpCallback;
import com.common.proto.network.HttpRequestManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.deviceinfo.DeviceInfoHelper;

/**
 * Shop calls use command 1512 and go through sendRequestWithKey with a fixed key string, unlike
 * the other request classes.
 */
public class ShopRequest extends BaseRequest {

    public static boolean sendItemRequest(int itemId, int num, HttpCallback httpCallback) {
        ShopProto.ItemRequest itemRequest = ShopProto.ItemRequest.newBuilder()
                .setItemId(itemId)
                .setNum(num)
                .build();
        // Type 11 selects the item request.
        ProductInfo.RequestPacket httpRequest = packShopRequest(1512, ShopProto.Request.newBuilder()
                .setVersion(0)
                .setItemRequest(itemRequest)
                .setType(11)
                .build()
                .bl());
        return HttpRequestManager.getInstance().sendRequestWithKey(
                UrlConfig.WebUrls.SHOP,
                httpRequest.bm(),
                httpCallback,
                "REQUEST_KEY_PLACEHOLDER");
    }

    public static boolean sendGoodsRequest(int goodsId, int num, HttpCallback httpCallback) {
        ShopProto.GoodsRequest goodsRequest = ShopProto.GoodsRequest.newBuilder()
                .setGoodsId(goodsId)
                .setNum(num)
                .build();
        // Type 13 selects the goods request.
        ProductInfo.RequestPacket httpRequest = packShopRequest(1512, ShopProto.Request.newBuilder()
                .setVersion(0)
                .setGoodsRequest(goodsRequest)
                .setType(13)
                .build()
                .bl());
        return HttpRequestManager.getInstance().sendRequestWithKey(
                UrlConfig.WebUrls.SHOP,
                httpRequest.bm(),
                httpCallback,
                "REQUEST_KEY_PLACEHOLDER");
    }

    public static boolean sendCatalogRequest(HttpCallback httpCallback) {
        ShopProto.CatalogRequest catalogRequest = ShopProto.CatalogRequest.newBuilder()
                .build();
        // Type 5 carries an empty catalog request.
        ProductInfo.RequestPacket httpRequest = packShopRequest(1512, ShopProto.Request.newBuilder()
                .setVersion(0)
                .setCatalogRequest(catalogRequest)
                .setType(5)
                .build()
                .bl());
        return HttpRequestManager.getInstance().sendRequestWithKey(
                UrlConfig.WebUrls.SHOP,
                httpRequest.bm(),
                httpCallback,
                "REQUEST_KEY_PLACEHOLDER");
    }

    public static boolean sendEmptyShopRequest(HttpCallback httpCallback) {
        ShopProto.EmptyShopRequest shopRequest = ShopProto.EmptyShopRequest.newBuilder()
                .build();
        // Type 7 carries an empty shop request.
        ProductInfo.RequestPacket httpRequest = packShopRequest(1512, ShopProto.Request.newBuilder()
                .setVersion(0)
                .setEmptyShopRequest(shopRequest)
                .setType(7)
                .build()
                .bl());
        return HttpRequestManager.getInstance().sendRequestWithKey(
                UrlConfig.WebUrls.SHOP,
                httpRequest.bm(),
                httpCallback,
                "REQUEST_KEY_PLACEHOLDER");
    }

    /**
     * Like packRequestFromMessage, but the device info is copied and its product id overridden
     * before the header is built.
     */
    private static ProductInfo.RequestPacket packShopRequest(int commandId, c_2 message) {

        // The product id replaces whatever DeviceInfoHelper set; only shop requests carry this
        // value.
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
                .setBody(c_2.a(message.d()))
                .build();
    }
}
