// Stand-in for the app server's handlers of vouchers, bills, recharge and pay: answers built from the
// request and the state (ServerState).
package com.ll.llgame.server;

import com.proto.model.AccountInfoProto;
import com.proto.model.AccountProto;
import com.proto.model.ActivityProto;
import com.proto.model.BillProto;
import com.proto.model.Cmd1056Proto;
import com.proto.model.Cmd1510Proto;
import com.proto.model.Cmd1512Proto;
import com.proto.model.Cmd1517Proto;
import com.proto.model.Cmd8001Proto;
import com.proto.model.PayProto;
import com.proto.model.ProductData;
import com.proto.model.ProductInfo;
import com.proto.model.RechargeProto;
import com.proto.model.ReplyListProto;
import com.proto.model.ShopProto;
import com.proto.model.VoucherProto;

import java.util.ArrayList;
import java.util.List;

final class PayCommands {

    static final int VOUCHER_GOT = 1010;
    static final int VOUCHER_NONE_LEFT = 1011;
    static final int VOUCHER_VIP_TOO_LOW = 1012;
    static final int VOUCHER_EXPIRED = 1015;

    private PayCommands() {
    }

    static void register(AppServer server) {
        server.register(1510, (header, body, state) -> voucher(Cmd1510Proto.Response.parseFrom(body), header, state));
        server.register(1512, (header, body, state) -> bill(ShopProto.Request.parseFrom(body), header, state));
        server.register(1056, (header, body, state) -> pay(PayProto.PayMsg.parseFrom(body), header, state));
        server.register(8001, (header, body, state) -> welfare(RechargeProto.RechargeMessage.parseFrom(body), header, state));
        server.register(1517, (header, body, state) -> gameActivity(AccountInfoProto.AccountInfoRequest.parseFrom(body), state));
    }

    /**
     * Vouchers: 1 a game's vouchers, 3 the user's own (type 0 usable, 1 used or expired), 5 claim one, 17 claim all of a
     * game's the user can get, 19 the user's use records of a guobi card (cardUse.*), newest first.
     */
    private static Cmd1510Proto.Response voucher(Cmd1510Proto.Response request, ProductInfo.RequestHeader header, ServerState state) {
        Cmd1510Proto.Response.Builder out = Cmd1510Proto.Response.newBuilder().setResult(0).setType(request.getType());
        ServerState.User user = state.users.get(header.getUin());
        switch (request.getType()) {
            case 1: {
                VoucherProto.ChannelRequest channel = request.getChannelRequest();
                List<VoucherProto.Voucher> all = new ArrayList<>();
                for (long id : state.ids("voucher")) {
                    if (list(state.get("voucher", id, "games")).contains(String.valueOf(channel.getUin()))) {
                        all.add(voucher(state, id, user).setState(gameState(state, id, user)).build());
                    }
                }
                return out.setGameVoucherList(VoucherProto.GameVoucherList.newBuilder()
                        .addAllVoucher(page(all, channel.getType(), channel.getSize()))).build();
            }
            case 3: {
                VoucherProto.RankRequest rank = request.getRankRequest();
                List<VoucherProto.Voucher> mine = new ArrayList<>();
                for (String held : user == null ? new ArrayList<String>() : list(state.get("wallet", user.uin, "vouchers"))) {
                    long id = Long.parseLong(held.split(":")[0]);
                    int status = expired(state, id) ? 4 : Integer.parseInt(held.split(":")[1]);
                    if ((status == 1) == (rank.getType() == 0)) {
                        mine.add(voucher(state, id, user).setUserStatus(status).build());
                    }
                }
                return out.setMyVoucherList(VoucherProto.MyVoucherList.newBuilder()
                        .addAllVoucher(page(mine, rank.getPage(), rank.getSize()))).build();
            }
            case 5:
                return claim(request.getSummaryRequest().getId(), user, state, out);
            case 17: {
                Cmd1510Proto.Response claimed = out.setResult(VOUCHER_NONE_LEFT).setErrMsg("No voucher left to get").build();
                for (long id : state.ids("voucher")) {
                    if (GameCommands.serves(state, id, request.getDetailRequest().getId()) && gameState(state, id, user) == 1) {
                        claimed = claim(id, user, state, out.setResult(0).clearErrMsg());
                    }
                }
                return claimed;
            }
            case 19: {
                if (user == null) {
                    return out.setResult(1).setErrMsg("Please log in").build();
                }
                VoucherProto.VoucherRecordList.Builder records = VoucherProto.VoucherRecordList.newBuilder();
                for (long id : cardUses(state, request.getStatusRequest().getId(), user)) {
                    records.addRecords(VoucherProto.VoucherRecord.newBuilder()
                            .setGameName(state.get("game", Long.parseLong(state.get("cardUse", id, "game")), "name"))
                            .setAmount(Float.parseFloat(state.get("cardUse", id, "amount")))
                            .setTime(Integer.parseInt(state.get("cardUse", id, "time"))));
                }
                return out.setRecordList(records).build();
            }
            default:
                return null;
        }
    }

    private static synchronized Cmd1510Proto.Response claim(long id, ServerState.User user, ServerState state,
            Cmd1510Proto.Response.Builder out) {
        if (user == null || state.get("voucher", id, "name").isEmpty()) {
            return out.setResult(1).setErrMsg("No such voucher").build();
        }
        int code = gameState(state, id, user);
        if (code != 1) {
            int[] results = {0, 0, VOUCHER_EXPIRED, VOUCHER_GOT, VOUCHER_NONE_LEFT, VOUCHER_VIP_TOO_LOW};
            return out.setResult(results[code]).build();
        }
        int left = Integer.parseInt(state.get("voucher", id, "left", "0")) - 1;
        state.seed.setProperty("voucher." + id + ".left", String.valueOf(left));
        List<String> held = list(state.get("wallet", user.uin, "vouchers"));
        held.add(id + ":1");
        state.seed.setProperty("wallet." + user.uin + ".vouchers", String.join(",", held));
        // one of each voucher for a user: none more for this one
        return out.setVoucherGetResponse(VoucherProto.VoucherGetResponse.newBuilder()
                .addStats(VoucherProto.VoucherStatsInfo.newBuilder().setRemainCount(0))).build();
    }

    /** A voucher as the user sees it; of a guobi card (belongType 2), what the user spent of it. */
    static VoucherProto.Voucher.Builder voucher(ServerState state, long id, ServerState.User user) {
        float used = 0;
        for (long use : user == null ? new ArrayList<Long>() : cardUses(state, id, user)) {
            used += Float.parseFloat(state.get("cardUse", use, "amount"));
        }
        VoucherProto.Voucher.Builder voucher = VoucherProto.Voucher.newBuilder()
                .setVoucherId(id)
                .setName(state.get("voucher", id, "name"))
                .setAmount(Float.parseFloat(state.get("voucher", id, "amount", "0")))
                .setMinOrderAmount(Float.parseFloat(state.get("voucher", id, "minOrder", "0")))
                .setVipLevel(Integer.parseInt(state.get("voucher", id, "vipLevel", "0")))
                .setStartTime(Long.parseLong(state.get("voucher", id, "start", "0")))
                .setEndTime(Long.parseLong(state.get("voucher", id, "end", "0")))
                .setDesc(state.get("voucher", id, "desc"))
                .setBelongType(Integer.parseInt(state.get("voucher", id, "belongType", "0")))
                .setUsedAmount(used);
        for (String game : list(state.get("voucher", id, "games"))) {
            voucher.addGames(VoucherProto.VoucherGame.newBuilder().setGameName(state.get("game", Long.parseLong(game), "name")));
        }
        return voucher;
    }

    /** The user's uses of the card, newest first. */
    private static List<Long> cardUses(ServerState state, long card, ServerState.User user) {
        List<Long> uses = new ArrayList<>();
        for (long id : state.ids("cardUse")) {
            if (state.get("cardUse", id, "card").equals(String.valueOf(card))
                    && state.get("cardUse", id, "uin").equals(String.valueOf(user.uin))) {
                uses.add(0, id);
            }
        }
        return uses;
    }

    /** A game list's voucher state for the user: 1 can get, 2 expired, 3 got, 4 none left, 5 VIP level too low. */
    static int gameState(ServerState state, long id, ServerState.User user) {
        if (expired(state, id)) {
            return 2;
        }
        if (user != null && state.get("wallet", user.uin, "vouchers").matches("(.*,)?" + id + ":.*")) {
            return 3;
        }
        if (Integer.parseInt(state.get("voucher", id, "left", "0")) <= 0) {
            return 4;
        }
        if ((user == null ? 0 : user.vipLevel) < Integer.parseInt(state.get("voucher", id, "vipLevel", "0"))) {
            return 5;
        }
        return 1;
    }

    private static boolean expired(ServerState state, long id) {
        return Long.parseLong(state.get("voucher", id, "end", "0")) < System.currentTimeMillis() / 1000;
    }

    /** Bills of the user: 11 recharge records, 13 consume records (offset, count); 5 and 7 clear them. */
    private static Cmd1512Proto.Response bill(ShopProto.Request request, ProductInfo.RequestHeader header, ServerState state) {
        Cmd1512Proto.Response.Builder out = Cmd1512Proto.Response.newBuilder().setResult(0);
        ServerState.User user = state.users.get(header.getUin());
        if (user == null) {
            return out.setResult(1).setErrMsg("Please log in").build();
        }
        switch (request.getType()) {
            case 11: {
                List<BillProto.RechargeRecord> records = new ArrayList<>();
                for (long id : records(state, "recharge", user)) {
                    records.add(BillProto.RechargeRecord.newBuilder()
                            .setChannel(state.get("recharge", id, "channel"))
                            .setAmount(Float.parseFloat(state.get("recharge", id, "amount")))
                            .setTime(Integer.parseInt(state.get("recharge", id, "time"))).build());
                }
                ShopProto.ItemRequest page = request.getItemRequest();
                return out.setRechargeRecordRes(BillProto.RechargeRecordRes.newBuilder()
                        .addAllRechargeRecords(page(records, page.getItemId(), page.getNum()))).build();
            }
            case 13: {
                List<BillProto.ConsumeRecord> records = new ArrayList<>();
                for (long id : records(state, "consume", user)) {
                    records.add(BillProto.ConsumeRecord.newBuilder()
                            .setName(state.get("consume", id, "name"))
                            .setAmount(Float.parseFloat(state.get("consume", id, "amount")))
                            .setTime(Integer.parseInt(state.get("consume", id, "time")))
                            .setVoucherAmount(Float.parseFloat(state.get("consume", id, "voucher", "0")))
                            .setBalanceAmount(Float.parseFloat(state.get("consume", id, "balance", "0")))
                            .setRechargeThirdAmount(Float.parseFloat(state.get("consume", id, "third", "0")))
                            .setChannel(state.get("consume", id, "channel")).build());
                }
                ShopProto.GoodsRequest page = request.getGoodsRequest();
                return out.setConsumeRecordRes(BillProto.ConsumeRecordRes.newBuilder()
                        .addAllConsumeRecords(page(records, page.getGoodsId(), page.getNum()))).build();
            }
            case 5:
            case 7:
                String kind = request.getType() == 5 ? "recharge" : "consume";
                for (long id : records(state, kind, user)) {
                    state.seed.setProperty(kind + "." + id + ".uin", "0");
                }
                return out.build();
            default:
                return null;
        }
    }

    /** The user's records of one kind, newest first. */
    private static List<Long> records(ServerState state, String kind, ServerState.User user) {
        List<Long> ids = new ArrayList<>();
        for (long id : state.ids(kind)) {
            if (state.get(kind, id, "uin").equals(String.valueOf(user.uin))) {
                ids.add(0, id);
            }
        }
        return ids;
    }

    /**
     * Payment: sub command 1 the pay channels and rate, 3 paying a discount card order, 5 a recharge order,
     * 7 an order's pay state. An order paid through a channel stays unpaid: the pay SDKs' stand-ins never
     * pay, so nothing tells the server otherwise.
     */
    private static Cmd1056Proto.Response pay(PayProto.PayMsg request, ProductInfo.RequestHeader header, ServerState state) {
        Cmd1056Proto.Response.Builder out = Cmd1056Proto.Response.newBuilder().setResult(0);
        ServerState.User user = state.users.get(header.getUin());
        switch (request.getSubCmd()) {
            case 1: {
                PayProto.PayInitInfo.Builder init = PayProto.PayInitInfo.newBuilder()
                        .setRate(Float.parseFloat(state.seed.getProperty("pay.rate", "1")));
                for (String channel : list(state.seed.getProperty("pay.channels", ""))) {
                    init.addChannel(PayProto.PayChannelInfo.newBuilder().setChannel(Integer.parseInt(channel)));
                }
                return out.setInitInfo(init).build();
            }
            case 3:
                return cardPay(request.getCreateOrderReq(), user, state, out);
            case 5:
                return out.setRechargeRes(order(request.getCreateOrderReq(), user, state)).build();
            case 7: {
                String order = request.getQueryPayStatusReq().getOrderNum();
                String paid = state.seed.getProperty("order." + order + ".state", "");
                PayProto.XXPayRechargeState payState = paid.isEmpty()
                        ? PayProto.XXPayRechargeState.XXPayRechargeState_Failed
                        : PayProto.XXPayRechargeState.forNumber(Integer.parseInt(paid));
                return out.setQueryPayStatusRes(PayProto.PayStatusRes.newBuilder().setState(payState))
                        .setPaySerial(PayProto.PaySerial.newBuilder().setState(payState)).build();
            }
            default:
                return null;
        }
    }

    /**
     * Paying a discount card order (the order id in ext_info, or the product id): its pay channels, and the
     * user's coins; asked with the product, it is paid from the coins when they cover its price.
     */
    private static synchronized Cmd1056Proto.Response cardPay(PayProto.CreateOrderReq request, ServerState.User user,
            ServerState state, Cmd1056Proto.Response.Builder out) {
        String num = request.getExtInfo().isEmpty() ? request.getItemId() : request.getExtInfo();
        if (user == null || !String.valueOf(user.uin).equals(state.seed.getProperty("order." + num + ".uin"))) {
            return out.setResult(1).setMsg("No such order").build();
        }
        float coins = Float.parseFloat(state.get("wallet", user.uin, "coins", "0"));
        StringBuilder config = new StringBuilder("{\"channels\":[");
        config.append(String.join(",", list(state.seed.getProperty("pay.cardChannels", "")))).append("]}");
        out.setPayOrder(PayProto.PayOrder.newBuilder()
                .setPayConfig(config.toString())
                .setGuobiAmount(coins)
                .setChannel(PayProto.WelfareCoinInfo.newBuilder().setWelfareCoinStatus(1)));
        float price = Float.parseFloat(state.seed.getProperty("order." + num + ".amount"));
        if (request.getExtInfo().isEmpty()) {
            boolean covered = coins >= price;
            if (covered) {
                state.seed.setProperty("wallet." + user.uin + ".coins", String.valueOf(coins - price));
                state.seed.setProperty("order." + num + ".state",
                        String.valueOf(PayProto.XXPayRechargeState.XXPayRechargeState_Succeed_VALUE));
            }
            out.setPayResult(PayProto.PayResultInfo.newBuilder().setResult(covered ? 0 : 1));
        }
        return out.build();
    }

    private static synchronized PayProto.RechargeRes order(PayProto.CreateOrderReq order, ServerState.User user, ServerState state) {
        if (user == null) {
            return PayProto.RechargeRes.newBuilder().setErrorCode(AppServer.LOGIN_EXPIRED).build();
        }
        if (order.getPayAmount() <= 0) {
            return PayProto.RechargeRes.newBuilder().setErrorCode(1).build();
        }
        String num = newOrder(state, user, order.getPayAmount());
        String payUrl = state.base + "/pay/" + num;
        String signed = "order=" + num + "&amount=" + order.getPayAmount() + "&channel=" + order.getPayChannel().getNumber();
        return PayProto.RechargeRes.newBuilder()
                .setErrorCode(0)
                .setRechargeNum(num)
                .setNotifyUrl(state.base + "/pay/notify")
                .setAliPayOrder(signed)
                .setIPayNowSign(signed)
                .setHeePayTokenId(num)
                .setHeePayParam(signed)
                .setQrCodePayUrl(payUrl)
                .setSwiftpassPayUrl(payUrl)
                .setCmbcPayUrl(payUrl)
                .setQueryTimes(3)
                .build();
    }

    /**
     * Recharge welfare: type 1 the game's discount (status 3 when the state has none), 5 an order of a
     * discount card of the game, priced by the discount.
     */
    private static Cmd8001Proto.Response welfare(RechargeProto.RechargeMessage request, ProductInfo.RequestHeader header,
            ServerState state) {
        if (request.getType() == 5) {
            return cardOrder(request.getDiscountOrder(), state.users.get(header.getUin()), state);
        }
        if (request.getType() != 1) {
            return null;
        }
        long game = request.getRechargeQuery().getGameId();
        RechargeProto.DiscountInfo.Builder discount = RechargeProto.DiscountInfo.newBuilder().setId((int) game);
        String rate = state.get("discount", game, "rate");
        if (rate.isEmpty()) {
            discount.setStatus(3);
        } else {
            discount.setDiscountRate(Float.parseFloat(rate))
                    .setStatus(1)
                    .setDiscountText(state.get("discount", game, "text"))
                    .setDescription(state.get("discount", game, "desc"))
                    .setRechargeDesc(state.get("discount", game, "rechargeDesc"));
        }
        return Cmd8001Proto.Response.newBuilder().setResult(0).setDiscountInfo(discount).build();
    }

    private static synchronized Cmd8001Proto.Response cardOrder(RechargeProto.DiscountOrder request, ServerState.User user,
            ServerState state) {
        Cmd8001Proto.Response.Builder out = Cmd8001Proto.Response.newBuilder().setResult(0);
        String rate = state.get("discount", request.getGameId(), "rate");
        if (user == null || rate.isEmpty() || request.getAmount() <= 0) {
            return out.setResult(1).setMsg(user == null ? "Please log in" : "No discount for this game").build();
        }
        float price = request.getAmount() * Float.parseFloat(rate);
        String num = newOrder(state, user, price);
        state.seed.setProperty("order." + num + ".card", request.getGameId() + ":" + request.getAmount());
        return out.setVoucherOrder(ProductData.ProductInfo.newBuilder()
                .setOrderId(num)
                .setProductId(num)
                .setPrice(price)
                .setAmount(price)).build();
    }

    /** A new unpaid order of the user; its number. */
    private static synchronized String newOrder(ServerState state, ServerState.User user, float amount) {
        int count = Integer.parseInt(state.seed.getProperty("order.count", "0")) + 1;
        String num = String.valueOf(1100000 + count);
        state.seed.setProperty("order.count", String.valueOf(count));
        state.seed.setProperty("order." + num + ".uin", String.valueOf(user.uin));
        state.seed.setProperty("order." + num + ".amount", String.valueOf(amount));
        state.seed.setProperty("order." + num + ".state", String.valueOf(PayProto.XXPayRechargeState.XXPayRechargeState_Ing_VALUE));
        return num;
    }

    /** 1517: the activities of the game the request names, type 3 all of them, type 1 a page (page: the offset). */
    private static Cmd1517Proto.Response gameActivity(AccountInfoProto.AccountInfoRequest request, ServerState state) {
        if (request.getRequestType() != 3 && request.getRequestType() != 1) {
            return null;
        }
        long game = request.getRequestType() == 1 ? request.getPageRequest().getUserId() : request.getGetRequest().getAccountId();
        AccountProto.AccountPage.Builder page = AccountProto.AccountPage.newBuilder();
        for (long id : state.ids("activity")) {
            if (state.get("activity", id, "game").equals(String.valueOf(game))) {
                page.addActivity(ActivityProto.ActivityInfo.newBuilder()
                        .setNoticeId(id)
                        .setType(1)
                        .setTitle(state.get("activity", id, "title"))
                        .setTime(Long.parseLong(state.get("activity", id, "time", "0")))
                        .setUrl(state.base + "/activity/" + id));
            }
        }
        if (request.getRequestType() == 1) {
            AccountInfoProto.AccountPageRequest range = request.getPageRequest();
            return Cmd1517Proto.Response.newBuilder().setResult(0).setData(ReplyListProto.ReplyList.newBuilder()
                    .addAllReply(page(page.getActivityList(), range.getPage(), range.getPageSize()))).build();
        }
        return Cmd1517Proto.Response.newBuilder().setResult(0).setPage(page).build();
    }

    static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        for (String item : csv.split(",")) {
            if (!item.trim().isEmpty()) {
                out.add(item.trim());
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = count <= 0 ? all.size() : Math.min(from + count, all.size());
        return all.subList(from, to);
    }
}
