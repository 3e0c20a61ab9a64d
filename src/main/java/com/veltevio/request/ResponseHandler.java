/*
 * Parser that handles raw reply bytes only when para equals PRODUCT_URL, and turns them into an
 * AsyncResult that holds a parsed ProductResponse. Any other para gets null from parseRaw, and
 * parseById always returns null.
 */
package com.veltevio.request;

import com.google.protobuf.InvalidProtocolBufferException;
import com.proto.model.ProductInfo;
import com.proto.model.ProductProtos;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.Dispatcher;
import com.veltevio.config.ServerUrls;

/**
 * Parses the answers of the pretender's server: an answer to ServerUrls.PRODUCT_URL is a bare
 * ProductResponse (its own result field tells success), delivered with code 1000.
 */
public class ResponseHandler implements Dispatcher.Parser {

    @Override
    public AsyncResult parseRaw(byte[] buf, String para) {
        if (!ServerUrls.PRODUCT_URL.equals(para)) {
            return null;
        }
        try {
            // Code 1000 is attached whatever the response's own result field says. Bytes that fail
            // to parse as a ProductResponse give code -1 with a null payload instead.
            return new AsyncResult(1000, ProductProtos.ProductResponse.parseFrom(buf));
        } catch (InvalidProtocolBufferException e) {
            return new AsyncResult(-1, null);
        }
    }

    @Override
    public Object parseById(int packetTypeId, ProductInfo.RawPacket rawPacket) {
        return null;
    }
}
