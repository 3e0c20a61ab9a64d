/*
 * Wraps a serialized sub-request body in the RequestPacket envelope that every request class here
 * sends. Each packer builds a header with a command id, the RT_User type, fresh device info from
 * DeviceInfoHelper and a uin, and may add a login key. It then sets packet version 0 and copies
 * the body bytes. packRequest and packRequestFromMessage read the uin and login key from
 * UserInfoManager each time they are called. packRequestWithAuth can leave the key out, and
 * packRequestForUser uses the credentials the caller passes.
 */
package com.ll.llgame.repository;

import com.google.protobuf.ByteString;
import com.proto.model.ProductInfo;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.deviceinfo.DeviceInfoHelper;

public abstract class BaseRequest {

    /**
     * Passes withAuth as true, so the stored login key is attached; the header matches
     * packRequestFromMessage, which takes a ByteString instead of raw bytes.
     */
    public static ProductInfo.RequestPacket packRequest(int commandId, byte[] data) {
        return packRequestWithAuth(commandId, data, true);
    }
    
    /**
     * @param withAuth 是否在请求头中附带登录密钥
     */
    public static ProductInfo.RequestPacket packRequestWithAuth(int commandId, byte[] data, boolean withAuth) {
        ProductInfo.RequestHeader.Builder builder = ProductInfo.RequestHeader.newBuilder()
                .setCommandId(commandId)
                .setRequestType(ProductInfo.RequestType.RT_User)
                .setDeviceInfo(DeviceInfoHelper.buildRequest())
                .setUin(UserInfoManager.getUserInfo().getUin());
        // When withAuth is false the login key field is left unset, but the stored uin is still
        // sent.
        if (withAuth) {
            builder = builder.setLoginKey(UserInfoManager.getUserInfo().getLoginKey());
        }
        return ProductInfo.RequestPacket.newBuilder().setVersion(0)
                .setHeader(builder)
                .setBody(ByteString.copyFrom(data))
                .build();
    }

    /**
     * Uses the given uin and login key in place of the stored user's, so UserInfoManager is not
     * read for this header.
     */
    public static ProductInfo.RequestPacket packRequestForUser(int commandId, byte[] data, long uin, String loginKey) {
        return ProductInfo.RequestPacket.newBuilder().setVersion(0)
                .setHeader(ProductInfo.RequestHeader.newBuilder()
                        .setCommandId(commandId)
                        .setRequestType(ProductInfo.RequestType.RT_User)
                        .setDeviceInfo(DeviceInfoHelper.buildRequest())
                        .setUin(uin)
                        .setLoginKey(loginKey))
                .setBody(ByteString.copyFrom(data))
                .build();
    }

    /**
     * Builds the same header as packRequest; the ByteString body is turned into a byte array and
     * then copied into a new ByteString for the packet.
     */
    public static ProductInfo.RequestPacket packRequestFromMessage(int commandId, ByteString request) {
        ProductInfo.RequestHeader potRequest = ProductInfo.RequestHeader.newBuilder()
                .setCommandId(commandId)
                .setRequestType(ProductInfo.RequestType.RT_User)
                .setDeviceInfo(DeviceInfoHelper.buildRequest())
                .setUin(UserInfoManager.getUserInfo().getUin())
                .setLoginKey(UserInfoManager.getUserInfo().getLoginKey())
                .build();

        return ProductInfo.RequestPacket.newBuilder().setVersion(0)
                .setHeader(potRequest)
                .setBody(ByteString.copyFrom(request.toByteArray()))
                .build();
    }
}
