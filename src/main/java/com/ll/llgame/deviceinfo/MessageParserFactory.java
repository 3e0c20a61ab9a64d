/*
 * Turns raw response packets into typed protobuf Response objects for the network dispatcher.
 * parseById picks the Response class whose name carries the same number as the packet type id,
 * then parses the bytes of the packet's payload data with it. Ids without a case return null.
 * Malformed bytes raise InvalidProtocolBufferException to the caller instead of being swallowed.
 * parseRaw belongs to the same Dispatcher.Parser contract but always returns null here.
 */
package com.ll.llgame.deviceinfo;

import com.google.protobuf.InvalidProtocolBufferException;
import com.proto.model.Cmd1056Proto;
import com.proto.model.Cmd1205Proto;
import com.proto.model.Cmd1217Proto;
import com.proto.model.Cmd1218Proto;
import com.proto.model.Cmd1501Proto;
import com.proto.model.Cmd1503Proto;
import com.proto.model.Cmd1504Proto;
import com.proto.model.Cmd1505Proto;
import com.proto.model.Cmd1507Proto;
import com.proto.model.Cmd1508Proto;
import com.proto.model.Cmd1510Proto;
import com.proto.model.Cmd1512Proto;
import com.proto.model.Cmd1513Proto;
import com.proto.model.Cmd1515Proto;
import com.proto.model.Cmd1516Proto;
import com.proto.model.Cmd1517Proto;
import com.proto.model.Cmd1519Proto;
import com.proto.model.Cmd1520Proto;
import com.proto.model.Cmd1521Proto;
import com.proto.model.Cmd1523Proto;
import com.proto.model.Cmd1524Proto;
import com.proto.model.Cmd2001Proto;
import com.proto.model.Cmd8001Proto;
import com.proto.model.ProductInfo;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.Dispatcher;

public class MessageParserFactory implements Dispatcher.Parser {
    /**
     * Returns null for any buffer and parameter; raw byte parsing is not handled by this parser.
     */
    @Override
    public AsyncResult parseRaw(byte[] buf, String para) {
        return null;
    }

    /**
     * The id alone decides the message class, so the caller must pass the type id that matches the
     * payload. A wrong id parses the bytes as another message or throws.
     */
    @Override
    public Object parseById(int packetTypeId, ProductInfo.RawPacket rawPacket) throws InvalidProtocolBufferException {
        // Stays null unless one of the 23 listed ids matches.
        Object object = null;

        // Supporting a new response means adding its CmdNNNNProto import and a case here. Case
        // order does not matter, but each id may appear only once.
        switch (packetTypeId) {
            case 1056:
                // Example: id 1056 parses the payload data as Cmd1056Proto.Response; every case
                // follows this pattern with its own number.
                object = Cmd1056Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1501:
                object = Cmd1501Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1510:
                object = Cmd1510Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 2001:
                object = Cmd2001Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1205:
                object = Cmd1205Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1217:
                object = Cmd1217Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1218:
                object = Cmd1218Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1507:
                object = Cmd1507Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1508:
                object = Cmd1508Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1512:
                object = Cmd1512Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1513:
                object = Cmd1513Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1523:
                object = Cmd1523Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1524:
                object = Cmd1524Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1503:
                object = Cmd1503Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1504:
                object = Cmd1504Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1505:
                object = Cmd1505Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1515:
                object = Cmd1515Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1516:
                object = Cmd1516Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1517:
                object = Cmd1517Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1519:
                object = Cmd1519Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1520:
                object = Cmd1520Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 8001:
                object = Cmd8001Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            case 1521:
                object = Cmd1521Proto.Response.parseFrom(rawPacket.getPayload().getData());
                break;
            // Unknown ids, such as 1000, fall through with object still null and no exception.
            default:
                break;
        }

        // Callers get a plain Object and must cast it to the Response type that matches the id
        // they passed.
        return object;
    }
}
