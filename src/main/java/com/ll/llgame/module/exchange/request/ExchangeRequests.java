/*
 * Builds and sends the exchange module's network requests, one static method per request kind.
 * Each method fills a small sub-request message from its arguments, places it in an
 * ExchangeProto.ExchangeRequest with channel 0 and a type value used by no other method,
 * serializes it, wraps the bytes with BaseRequest.packRequest under the fixed id 1523, and passes
 * the packet's bytes to the RequestManager singleton for one of five WebUrls endpoints. The
 * methods keep no state and need no call order. Each reply comes only through the HttpCallback
 * passed in.
 */
package com.ll.llgame.module.exchange.request;

import android.text.TextUtils;

import config.WebUrls;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.proto.model.AccountGameProto;
import com.proto.model.ExchangeProto;
import com.proto.model.ProductInfo;
import com.proto.model.SaleItemProto;
import com.ll.llgame.repository.BaseRequest;

import java.util.List;

/**
 * All members are static and no fields are declared, so calls are independent of each other and
 * can be made from anywhere without an instance.
 */
public class ExchangeRequests extends BaseRequest {

    /**
     * Sends start and end as given, with no check that start is not above end. The reply arrives
     * through hc, and the return value is whatever RequestManager.send returns.
     */
    public static boolean requestByCodeRange(int start, int end, HttpCallback hc) {
        // The type set below goes with the code-range field. Every method pairs its own
        // sub-request field with its own type value, so a copied method must change both together.
        ExchangeProto.CodeRangeReq.Builder builder = ExchangeProto.CodeRangeReq.newBuilder();
        ExchangeProto.CodeRangeReq req = builder.setStart(start).setEnd(end).build();
        ExchangeProto.ExchangeRequest.Builder gboxReqBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        // packRequest receives the serialized ExchangeRequest bytes, not the message, and the
        // RequestPacket it returns is serialized again for sending, so the body carries two layers
        // of encoding.
        ProductInfo.RequestPacket pack = BaseRequest.packRequest(1523, gboxReqBuilder.setChannel(0)
                .setCodeRangeReq(req).setType(3).build().toByteArray());
        // EXCHANGE_QUERY_URL is shared with the name, keyword, index, default, record and id-list
        // requests.
        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_QUERY_URL, pack.toByteArray(), hc);
    }

    /**
     * Sends begin and end as a key range under type 5 to EXCHANGE_ACCOUNT_URL; an inverted range
     * is passed through as is.
     */
    public static boolean requestByKeyRange(int begin, int end, HttpCallback hc) {
        ExchangeProto.KeyRangeReq.Builder builder = ExchangeProto.KeyRangeReq.newBuilder();
        ExchangeProto.KeyRangeReq req = builder.setBegin(begin)
                .setEnd(end)
                .build();
        ExchangeProto.ExchangeRequest.Builder reqBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket reqBase = BaseRequest.packRequest(1523, reqBuilder
                .setChannel(0)
                .setKeyRangeReq(req)
                .setType(5)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_ACCOUNT_URL, reqBase.toByteArray(), hc);
    }

    /**
     * Puts name into a NameReq under type 25 for EXCHANGE_QUERY_URL. Unlike submitAccountInfo,
     * which skips an empty entry name, this sets the string without any emptiness check.
     */
    public static boolean requestByName(String name, HttpCallback hc) {
        ExchangeProto.NameReq.Builder builder = ExchangeProto.NameReq.newBuilder();
        ExchangeProto.NameReq req = builder.setName(name).build();
        ExchangeProto.ExchangeRequest.Builder gboxReqBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket pack = BaseRequest.packRequest(1523, gboxReqBuilder.setChannel(0)
                .setNameReq(req).setType(25).build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_QUERY_URL, pack.toByteArray(), hc);
    }

    /**
     * Sends an AllReq with no fields set, so only type 17 and the chosen sub-request field mark
     * the request; it goes to EXCHANGE_LIST_URL.
     */
    public static boolean requestAll(HttpCallback hc) {
        ExchangeProto.AllReq.Builder builder = ExchangeProto.AllReq.newBuilder();
        ExchangeProto.AllReq req = builder.build();
        ExchangeProto.ExchangeRequest.Builder reqBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket reqBase = BaseRequest.packRequest(1523, reqBuilder
                .setChannel(0)
                .setAllReq(req)
                .setType(17)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_LIST_URL, reqBase.toByteArray(), hc);
    }

    /**
     * Sends a level range under type 35 to EXCHANGE_LIST_URL. Here the sub-request is set before
     * the channel, which does not change the built message, since builder setter order has no
     * effect on the encoded fields.
     */
    public static boolean requestByLevelRange(int begin, int end, HttpCallback hc) {
        ExchangeProto.LevelRangeReq.Builder builder = ExchangeProto.LevelRangeReq.newBuilder();
        ExchangeProto.LevelRangeReq req = builder.setBegin(begin)
                .setEnd(end)
                .build();
        ExchangeProto.ExchangeRequest.Builder reqBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket reqBase = BaseRequest.packRequest(1523, reqBuilder
                .setLevelRangeReq(req)
                .setChannel(0)
                .setType(35)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_LIST_URL, reqBase.toByteArray(), hc);
    }

    /**
     * Sends key unchanged as the keyword of a KeywordReq, type 27, to EXCHANGE_QUERY_URL.
     */
    public static boolean requestByKeyword(String key, HttpCallback hc) {
        ExchangeProto.KeywordReq.Builder builder = ExchangeProto.KeywordReq.newBuilder();
        ExchangeProto.KeywordReq req = builder.setKeyword(key).build();
        ExchangeProto.ExchangeRequest.Builder gboxReqBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket pack = BaseRequest.packRequest(1523, gboxReqBuilder.setChannel(0)
                .setKeywordReq(req).setType(27).build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_QUERY_URL, pack.toByteArray(), hc);
    }

    /**
     * addTarget(0, target) inserts at index 0 of the fresh builder's empty list, so the request
     * always carries exactly one target. Sent with type 29 to EXCHANGE_ACCOUNT_URL.
     */
    public static boolean requestByTarget(SaleItemProto.SaleItem target, HttpCallback hc) {
        ExchangeProto.TargetReq.Builder builder = ExchangeProto.TargetReq.newBuilder();
        ExchangeProto.TargetReq req = builder.addTarget(0, target)
                .build();
        ExchangeProto.ExchangeRequest.Builder reqBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket reqBase = BaseRequest.packRequest(1523, reqBuilder
                .setChannel(0)
                .setTargetReq(req)
                .setType(29)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_ACCOUNT_URL, reqBase.toByteArray(), hc);
    }

    /**
     * Sends one index under type 13 to EXCHANGE_QUERY_URL; the value is not bounded, so zero or
     * negative indexes go out unchanged.
     */
    public static boolean requestByIndex(int index, HttpCallback hc) {
        ExchangeProto.IndexReq.Builder ruleBuilder = ExchangeProto.IndexReq.newBuilder();
        ExchangeProto.IndexReq ruleReq = ruleBuilder
                .setIndex(index)
                .build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setIndexReq(ruleReq)
                .setType(13)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_QUERY_URL, baseReq.toByteArray(), hc);
    }

    /**
     * Embeds the whole ExchangeGoodsInfo message as the category, next to a name string, under
     * type 11 for EXCHANGE_ACCOUNT_URL.
     */
    public static boolean requestByCategoryAndName(SaleItemProto.ExchangeGoodsInfo cat, String name, HttpCallback hc) {
        ExchangeProto.CategoryAndNameReq.Builder builder = ExchangeProto.CategoryAndNameReq.newBuilder();
        ExchangeProto.CategoryAndNameReq req = builder.setCategory(cat)
                .setName(name)
                .build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setCategoryAndNameReq(req)
                .setType(11)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_ACCOUNT_URL, baseReq.toByteArray(), hc);
    }

    /**
     * Pairs an AccountGameUin message with a name under type 31 for EXCHANGE_TRADE_URL, the
     * endpoint also used by the option-range, id-and-span and stamp requests.
     */
    public static boolean requestByEntryAndName(AccountGameProto.AccountGameUin entry, String name, HttpCallback hc) {
        ExchangeProto.EntryAndNameReq.Builder builder = ExchangeProto.EntryAndNameReq.newBuilder();
        ExchangeProto.EntryAndNameReq req = builder.setEntry(entry)
                .setName(name)
                .build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setEntryAndNameReq(req)
                .setType(31)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_TRADE_URL, baseReq.toByteArray(), hc);
    }

    /**
     * Sends an option range under type 33 to EXCHANGE_TRADE_URL, with begin and end copied exactly
     * as passed.
     */
    public static boolean requestByOptionRange(int begin, int end, HttpCallback hc) {
        ExchangeProto.OptionRangeReq.Builder builder = ExchangeProto.OptionRangeReq.newBuilder();
        ExchangeProto.OptionRangeReq req = builder.setBegin(begin)
                .setEnd(end)
                .build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setOptionRangeReq(req)
                .setType(33)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_TRADE_URL, baseReq.toByteArray(), hc);
    }

    /**
     * Carries a long id and an int range, type 39, to EXCHANGE_ACCOUNT_URL. requestByIdAndRange,
     * requestByIdAndSpan and requestByIdAndWindow take the same arguments and differ only in
     * message class, type value (39, 41, 45) and endpoint, so callers must pick the right one.
     */
    public static boolean requestByIdAndRange(long id, int begin, int end, HttpCallback hc) {
        ExchangeProto.IdAndRangeReq.Builder builder = ExchangeProto.IdAndRangeReq.newBuilder();
        ExchangeProto.IdAndRangeReq req = builder.setId(id)
                .setBegin(begin)
                .setEnd(end)
                .build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setIdAndRangeReq(req)
                .setType(39)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_ACCOUNT_URL, baseReq.toByteArray(), hc);
    }

    /**
     * Same arguments as requestByIdAndRange, but placed in an IdAndSpanReq with type 41 and sent
     * to EXCHANGE_TRADE_URL rather than the account endpoint.
     */
    public static boolean requestByIdAndSpan(long id, int begin, int end, HttpCallback hc) {
        ExchangeProto.IdAndSpanReq.Builder builder = ExchangeProto.IdAndSpanReq.newBuilder();
        ExchangeProto.IdAndSpanReq req = builder.setId(id)
                .setBegin(begin)
                .setEnd(end)
                .build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setIdAndSpanReq(req)
                .setType(41)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_TRADE_URL, baseReq.toByteArray(), hc);
    }

    /**
     * Sends only an id, in a StampReq with type 49, to EXCHANGE_TRADE_URL.
     */
    public static boolean requestByStamp(long id, HttpCallback hc) {
        ExchangeProto.StampReq.Builder builder = ExchangeProto.StampReq.newBuilder();
        ExchangeProto.StampReq req = builder.setId(id)
                .build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setStampReq(req)
                .setType(49)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_TRADE_URL, baseReq.toByteArray(), hc);
    }

    /**
     * Sets begin, end and name unconditionally in one RangeAndNameReq, type 47, for
     * EXCHANGE_ACCOUNT_URL.
     */
    public static boolean requestByRangeAndName(int begin, int end, String name, HttpCallback hc) {
        ExchangeProto.RangeAndNameReq.Builder builder = ExchangeProto.RangeAndNameReq.newBuilder();
        ExchangeProto.RangeAndNameReq req = builder.setBegin(begin)
                .setEnd(end)
                .setName(name)
                .build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setRangeAndNameReq(req)
                .setType(47)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_ACCOUNT_URL, baseReq.toByteArray(), hc);
    }

    /**
     * left and right go into two separate long fields under type 43 for EXCHANGE_ACCOUNT_URL, so
     * swapping the arguments swaps the fields.
     */
    public static boolean requestByIdPair(long left, long right, HttpCallback hc) {
        ExchangeProto.IdPairReq.Builder builder = ExchangeProto.IdPairReq.newBuilder();
        ExchangeProto.IdPairReq req = builder.setLeft(left)
                .setRight(right)
                .build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setIdPairReq(req)
                .setType(43)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_ACCOUNT_URL, baseReq.toByteArray(), hc);
    }

    /**
     * The third id-plus-range variant: an IdAndWindowReq with type 45, sent to
     * EXCHANGE_ACCOUNT_URL like requestByIdAndRange.
     */
    public static boolean requestByIdAndWindow(long id, int begin, int end, HttpCallback hc) {
        ExchangeProto.IdAndWindowReq.Builder builder = ExchangeProto.IdAndWindowReq.newBuilder();
        ExchangeProto.IdAndWindowReq req = builder.setId(id)
                .setBegin(begin)
                .setEnd(end)
                .build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setIdAndWindowReq(req)
                .setType(45)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_ACCOUNT_URL, baseReq.toByteArray(), hc);
    }

    /**
     * Like requestAll, this sends an empty sub-message, here a DefaultReq under type 51, but to
     * EXCHANGE_QUERY_URL instead of the list endpoint.
     */
    public static boolean requestDefault(HttpCallback hc) {
        ExchangeProto.DefaultReq.Builder builder = ExchangeProto.DefaultReq.newBuilder();
        ExchangeProto.DefaultReq req = builder.build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setDefaultReq(req)
                .setType(51)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_QUERY_URL, baseReq.toByteArray(), hc);
    }

    /**
     * Sends a page range under type 9 to EXCHANGE_GOODS_URL, which only this method and
     * requestDetailById use.
     */
    public static boolean requestByPageRange(int begin, int end, HttpCallback hc) {
        ExchangeProto.PageRangeReq.Builder builder = ExchangeProto.PageRangeReq.newBuilder();
        ExchangeProto.PageRangeReq req = builder.setBegin(begin)
                .setEnd(end)
                .build();
        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseReq = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setPageRangeReq(req)
                .setType(9)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_GOODS_URL, baseReq.toByteArray(), hc);
    }

    /**
     * Sends one id in a DetailByIdReq, type 37, to EXCHANGE_GOODS_URL.
     */
    public static boolean requestDetailById(long id, HttpCallback hc) {
        ExchangeProto.DetailByIdReq.Builder builder = ExchangeProto.DetailByIdReq.newBuilder();
        ExchangeProto.DetailByIdReq req = builder.setId(id).build();

        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseBuilder = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setDetailByIdReq(req)
                .setType(37)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_GOODS_URL, baseBuilder.toByteArray(), hc);
    }

    /**
     * Sends id in an AccountByIdReq, type 23, to EXCHANGE_ACCOUNT_URL.
     */
    public static boolean requestAccountById(long id, HttpCallback hc) {
        ExchangeProto.AccountByIdReq.Builder acBuilder = ExchangeProto.AccountByIdReq.newBuilder();
        ExchangeProto.AccountByIdReq ac = acBuilder
                .setId(id)
                .build();

        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseBuilder = BaseRequest.packRequest(1523, cmdBuilder
                .setAccountByIdReq(ac)
                .setChannel(0)
                .setType(23)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_ACCOUNT_URL, baseBuilder.toByteArray(), hc);
    }

    /**
     * Sends id in a RecordByIdReq with type 19 to EXCHANGE_QUERY_URL.
     */
    public static boolean requestRecordById(long id, HttpCallback hc) {
        ExchangeProto.RecordByIdReq.Builder reBuilder = ExchangeProto.RecordByIdReq.newBuilder();
        ExchangeProto.RecordByIdReq re = reBuilder
                .setId(id)
                .build();

        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseBuilder = BaseRequest.packRequest(1523, cmdBuilder
                .setRecordByIdReq(re)
                .setChannel(0)
                .setType(19)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_QUERY_URL, baseBuilder.toByteArray(), hc);
    }

    /**
     * addAllIds copies the elements of ids in list order, so an empty list sends no ids; account
     * is set next to them. Type 21, for EXCHANGE_QUERY_URL.
     */
    public static boolean requestByIdList(List<Integer> ids, String account, HttpCallback hc) {
        ExchangeProto.IdListReq.Builder idsBuilder = ExchangeProto.IdListReq.newBuilder();
        ExchangeProto.IdListReq idsRq = idsBuilder
                .addAllIds(ids)
                .setAccount(account)
                .build();

        ExchangeProto.ExchangeRequest.Builder cmdBuilder = ExchangeProto.ExchangeRequest.newBuilder();
        ProductInfo.RequestPacket baseBuilder = BaseRequest.packRequest(1523, cmdBuilder
                .setChannel(0)
                .setIdListReq(idsRq)
                .setType(21)
                .build()
                .toByteArray());

        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_QUERY_URL, baseBuilder.toByteArray(), hc);
    }

    /**
     * Submits entry, app and game ids plus an optional entry name as type 1 to
     * EXCHANGE_ACCOUNT_URL. Unlike the other methods, it passes the SubmitAccountReq builder
     * itself to setSubmitAccountReq, which builds it when the outer message is set.
     */
    public static boolean submitAccountInfo(int entryId, int appId, int gameId, String entryName, HttpCallback hc) {
        ExchangeProto.SubmitAccountReq.Builder builder = ExchangeProto.SubmitAccountReq.newBuilder().setEntryId(entryId)
                .setAppId(appId)
                .setGameId(gameId);
        // TextUtils.isEmpty is true for null and for a zero-length string, so in both cases the
        // entry name stays unset; for example, entryName "" sends only the three ids.
        if (!TextUtils.isEmpty(entryName)) {
            builder.setEntryName(entryName);
        }
        builder.build();
        ExchangeProto.ExchangeRequest.Builder reqBuilder = ExchangeProto.ExchangeRequest.newBuilder()
                .setChannel(0)
                .setSubmitAccountReq(builder)
                .setType(1);

        // Packing happens only after every field has been set on both builders, so all of them are
        // included in the bytes sent.
        ProductInfo.RequestPacket pack = BaseRequest.packRequest(1523, reqBuilder.build().toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.EXCHANGE_ACCOUNT_URL, pack.toByteArray(), hc);
    }
}
