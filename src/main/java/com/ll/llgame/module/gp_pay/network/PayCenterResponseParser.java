/*
 * Turns raw protocol packets into typed responses for the dispatcher. parseById decodes the
 * payload of packet type 1056 as a Cmd1056Proto.Response and returns null for every other type.
 */
package com.ll.llgame.module.gp_pay.network;

import com.google.protobuf.InvalidProtocolBufferException;
import com.proto.model.Cmd1056Proto;
import com.proto.model.ProductInfo;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.Dispatcher;

/**
 * Reads the pay center's answers (command 1056) into Cmd1056Proto.Response.
 */
public class PayCenterResponseParser implements Dispatcher.Parser {

    @Override
    public AsyncResult parseRaw(byte[] buf, String para) {
        return null;
    }

    @Override
    public Object parseById(int packetTypeId, ProductInfo.RawPacket rawPacket) throws InvalidProtocolBufferException {
        if (packetTypeId == 1056) {
            // A malformed payload makes parseFrom throw InvalidProtocolBufferException, which
            // reaches the caller unchanged.
            return Cmd1056Proto.Response.parseFrom(rawPacket.getPayload().getData());
        }
        return null;
    }
}
