/*
 * Holds one shared, ordered list of parsers. dispatch first offers the raw bytes to each parseRaw;
 * only when all of them return null does it parse the buffer as a RawPacket and ask each parseById
 * in turn. RequestManager.post calls dispatch with each HTTP answer body, and parsers arrive
 * through register, also via RequestManager.setResponseHandler.
 */
package com.proto.model.net;

import com.google.protobuf.InvalidProtocolBufferException;
import com.proto.model.ProductInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns an answer into its message through the registered parsers, in the order they were
 * registered; the first one that knows the answer wins.
 */
public class Dispatcher {

    public interface Parser {
        /**
         * Returning null means the parser does not handle the answer and lets the next parser, and
         * then the packet route, try.
         */
        AsyncResult parseRaw(byte[] buf, String para);

        Object parseById(int packetTypeId, ProductInfo.RawPacket rawPacket) throws InvalidProtocolBufferException;
    }

    private static final Dispatcher INSTANCE = new Dispatcher();

    /**
     * Copy-on-write lets register run while a worker thread iterates in dispatch; that loop keeps
     * seeing the list as it was when it began.
     */
    private final List<Parser> parsers = new CopyOnWriteArrayList<>();

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Parser parser) {
        // contains uses equals, so registering the same parser twice leaves one entry in its first
        // position.
        if (!parsers.contains(parser)) {
            parsers.add(parser);
        }
    }

    /**
     * A parser's parseRaw answer is taken as it is; otherwise the buffer is a RawPacket whose
     * payload is parsed by its command id. An answer that no parser knows has null data.
     */
    AsyncResult dispatch(byte[] buf, String para) throws InvalidProtocolBufferException {
        for (Parser parser : parsers) {
            AsyncResult result = parser.parseRaw(buf, para);
            if (result != null) {
                return result;
            }
        }
        // Bytes that are not a valid RawPacket make this throw, and post turns that into code -1.
        ProductInfo.RawPacket packet = ProductInfo.RawPacket.parseFrom(buf);
        int commandId = packet.getHeader().getCommandId();
        Object data = null;
        for (Parser parser : parsers) {
            data = parser.parseById(commandId, packet);
            if (data != null) {
                break;
            }
        }
        // The code comes from the header even when no parser returned data, so a result can carry
        // code 1000 with null data.
        return new AsyncResult(packet.getHeader().getResult(), data);
    }
}
