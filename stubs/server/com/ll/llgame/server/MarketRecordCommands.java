// Stand-in for the app server's handlers of the account market's records: the user's purchases,
// sales and their counter offers, recycled accounts and income; answers built from the request and
// the state (ServerState).
package com.ll.llgame.server;

import com.proto.model.AccountGameProto;
import com.proto.model.Cmd1523Proto;
import com.proto.model.ExchangeProto;
import com.proto.model.GameProto;
import com.proto.model.SaleItemProto;
import com.proto.model.SaleListProto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Command 1523, the types of the logged-in user's records, newest first and paged as the request
 * asks: 3 purchases, 27 cancel an unpaid order, 5 sales, 29 take a sale off the shelf or change its
 * price, 45 the counter offers on a sale, 43 make a counter offer, 33 recycled accounts, 49 redeem
 * one, 41 the accounts of a game to recycle, 31 recycle one (with the code of type 13, index 2),
 * 17 the income, 35 its history. Seeds: order.*, goods.*, offer.*, recycle.*, income.*,
 * gameaccount.*, game.<id>.recycleRatio.
 */
final class MarketRecordCommands {

    static final int CANCELLED = 4;
    static final int OFF_SHELF = 5;
    static final int REVIEWING = 3;
    static final int RECYCLED = 1;
    static final int REDEEMED = 4;
    private static final List<Integer> TYPES = Arrays.asList(3, 5, 17, 27, 29, 31, 33, 35, 41, 43, 45, 49);

    private MarketRecordCommands() {
    }

    static void register(AppServer server) {
        server.register(1523, (header, body, state) -> answer(ExchangeProto.ExchangeRequest.parseFrom(body), header.getUin(), state));
    }

    private static Cmd1523Proto.Response answer(ExchangeProto.ExchangeRequest request, long uin, ServerState state) {
        Cmd1523Proto.Response.Builder out = Cmd1523Proto.Response.newBuilder().setResultCode(0);
        if (!TYPES.contains(request.getType())) {
            return null;
        }
        if (uin == 0) {
            return out.setResultCode(MarketCommands.NOT_LOGGED_IN).setErrorMessage("请先登录").build();
        }
        switch (request.getType()) {
            case 3: {
                List<Long> ids = mine(state, "order", "buyer", uin);
                SaleListProto.SaleList.Builder list = SaleListProto.SaleList.newBuilder().setCount(ids.size());
                for (long id : MarketCommands.page(ids, request.getCodeRangeReq().getStart(), request.getCodeRangeReq().getEnd())) {
                    // the order form shows its number from share_url
                    list.addItems(MarketCommands.order(state, String.valueOf(id)).toBuilder().setShareUrl(String.valueOf(id)));
                }
                return out.setSaleList(list).build();
            }
            case 27: {
                String order = request.getKeywordReq().getKeyword();
                if (!String.valueOf(uin).equals(state.seed.getProperty("order." + order + ".buyer"))) {
                    return out.setResultCode(MarketCommands.REFUSED).setErrorMessage("订单不存在").build();
                }
                if (!String.valueOf(MarketCommands.WAITING_PAY).equals(state.seed.getProperty("order." + order + ".state"))) {
                    return out.setResultCode(MarketCommands.REFUSED).setErrorMessage("订单已关闭").build();
                }
                state.seed.setProperty("order." + order + ".state", String.valueOf(CANCELLED));
                return out.build();
            }
            case 5: {
                List<Long> ids = mine(state, "goods", "seller", uin);
                SaleListProto.SaleAccountList.Builder list = SaleListProto.SaleAccountList.newBuilder().setCount(ids.size());
                for (long id : MarketCommands.page(ids, request.getKeyRangeReq().getBegin(), request.getKeyRangeReq().getEnd())) {
                    list.addItems(sale(state, id));
                }
                return out.setSaleAccounts(list).build();
            }
            case 29:
                return changeSale(request.getTargetReq(), uin, state, out);
            case 45: {
                ExchangeProto.IdAndWindowReq page = request.getIdAndWindowReq();
                if (!state.get("goods", page.getId(), "seller").equals(String.valueOf(uin))) {
                    return out.setResultCode(MarketCommands.REFUSED).setErrorMessage("商品不存在").build();
                }
                List<Long> ids = offers(state, page.getId());
                SaleListProto.ExpandableList.Builder list = SaleListProto.ExpandableList.newBuilder()
                        .setCount(ids.size()).setGoods(sale(state, page.getId()));
                for (long id : MarketCommands.page(ids, page.getBegin(), page.getEnd())) {
                    ServerState.User buyer = state.users.get(Long.parseLong(state.get("offer", id, "buyer")));
                    list.addItems(SaleItemProto.ExpandableItem.newBuilder()
                            .setBuyerName(buyer == null ? "" : buyer.account)
                            .setCreateTime(Long.parseLong(state.get("offer", id, "time")))
                            .setPrice(Long.parseLong(state.get("offer", id, "price"))));
                }
                return out.setExpandableList(list).build();
            }
            case 43:
                return counterOffer(request.getIdPairReq(), uin, state, out);
            case 33: {
                List<Long> ids = mine(state, "recycle", "uin", uin);
                SaleListProto.GameInfoList.Builder list = SaleListProto.GameInfoList.newBuilder().setCount(ids.size());
                for (long id : MarketCommands.page(ids, request.getOptionRangeReq().getBegin(), request.getOptionRangeReq().getEnd())) {
                    list.addItems(SaleItemProto.Info.newBuilder()
                            .setOrderTime(Long.parseLong(state.get("recycle", id, "time")))
                            .setState(Integer.parseInt(state.get("recycle", id, "state")))
                            .setGame(Commands.game(state, Long.parseLong(state.get("recycle", id, "game"))))
                            .setAccount(AccountGameProto.AccountGameUin.newBuilder()
                                    .setAccountName(state.get("recycle", id, "account"))
                                    .setNickName(state.get("recycle", id, "account")))
                            .setPrice(Long.parseLong(state.get("recycle", id, "price"))));
                }
                return out.setGameInfoList(list).build();
            }
            case 49:
                return redeem(request.getStampReq().getId(), uin, state, out);
            case 41:
                return recyclable(request.getIdAndSpanReq(), uin, state, out);
            case 31:
                return recycle(request.getEntryAndNameReq(), uin, state, out);
            case 17: {
                long earned = 0;
                for (long id : mine(state, "income", "uin", uin)) {
                    if (Integer.parseInt(state.get("income", id, "changeType")) >= 1) {
                        earned += Long.parseLong(state.get("income", id, "amount"));
                    }
                }
                return out.setPriceData(ExchangeProto.PriceData.newBuilder()
                        .setAmount(Long.parseLong(state.get("user", uin, "marketBalance", "0")))
                        .setLabel(String.format("累计收入 %.2f 元", earned / 100.0))).build();
            }
            case 35: {
                List<Long> ids = mine(state, "income", "uin", uin);
                SaleListProto.IncomeHistoryList.Builder list = SaleListProto.IncomeHistoryList.newBuilder().setCount(ids.size());
                for (long id : MarketCommands.page(ids, request.getLevelRangeReq().getBegin(), request.getLevelRangeReq().getEnd())) {
                    list.addItems(SaleItemProto.IncomeHistoryItem.newBuilder()
                            .setTitle(state.get("income", id, "title"))
                            .setCreateTime(Long.parseLong(state.get("income", id, "time")))
                            .setChangeType(Integer.parseInt(state.get("income", id, "changeType")))
                            .setAmount(Long.parseLong(state.get("income", id, "amount"))));
                }
                return out.setIncomeHistory(list).build();
            }
            default:
                return null;
        }
    }

    /** Takes one of the seller's goods off the shelf (the target's status 5), or else sets its price to the target's. */
    private static Cmd1523Proto.Response changeSale(ExchangeProto.TargetReq request, long uin, ServerState state, Cmd1523Proto.Response.Builder out) {
        SaleItemProto.SaleItem target = request.getTargetCount() == 0 ? SaleItemProto.SaleItem.getDefaultInstance() : request.getTarget(0);
        long id = target.getGoodsId();
        if (!state.get("goods", id, "seller").equals(String.valueOf(uin))) {
            return out.setResultCode(MarketCommands.REFUSED).setErrorMessage("商品不存在").build();
        }
        int status = MarketCommands.status(state, id);
        if (status != MarketCommands.ON_SALE && status != REVIEWING) {
            return out.setResultCode(MarketCommands.REFUSED).setErrorMessage("该商品已售出或下架").build();
        }
        if (target.getStatus() == OFF_SHELF) {
            state.seed.setProperty("goods." + id + ".status", String.valueOf(OFF_SHELF));
            // the account is the seller's again
            long account = account(state, uin, Long.parseLong(state.get("goods", id, "game")), state.get("goods", id, "account"), "onsale");
            state.seed.remove("gameaccount." + account + ".status");
            return out.build();
        }
        if (target.getGame().getPrice() < 600) {
            return out.setResultCode(MarketCommands.REFUSED).setErrorMessage("售价不得低于6元").build();
        }
        state.seed.setProperty("goods." + id + ".price", String.valueOf(target.getGame().getPrice()));
        return out.build();
    }

    /** A buyer's counter offer on goods that take them, below their price. */
    private static Cmd1523Proto.Response counterOffer(ExchangeProto.IdPairReq request, long uin, ServerState state, Cmd1523Proto.Response.Builder out) {
        long goods = request.getLeft();
        if (state.get("goods", goods, "game").isEmpty() || MarketCommands.status(state, goods) != MarketCommands.ON_SALE) {
            return out.setResultCode(MarketCommands.OFF_SHELF).setErrorMessage("当前商品已下架").build();
        }
        if (state.get("goods", goods, "seller").equals(String.valueOf(uin)) || !"1".equals(state.get("goods", goods, "bargain"))) {
            return out.setResultCode(MarketCommands.REFUSED).setErrorMessage("该商品不接受还价").build();
        }
        if (request.getRight() < 600 || request.getRight() >= Long.parseLong(state.get("goods", goods, "price"))) {
            return out.setResultCode(MarketCommands.REFUSED).setErrorMessage("还价金额必须小于当前售价").build();
        }
        String id = "offer." + next(state, "offer") + ".";
        state.seed.setProperty(id + "goods", String.valueOf(goods));
        state.seed.setProperty(id + "buyer", String.valueOf(uin));
        state.seed.setProperty(id + "price", String.valueOf(request.getRight()));
        state.seed.setProperty(id + "time", String.valueOf(System.currentTimeMillis() / 1000));
        return out.build();
    }

    /** Redeems the user's recycled account named by the time it was recycled: it is the user's again. */
    private static Cmd1523Proto.Response redeem(long time, long uin, ServerState state, Cmd1523Proto.Response.Builder out) {
        for (long id : mine(state, "recycle", "uin", uin)) {
            if (state.get("recycle", id, "time").equals(String.valueOf(time))
                    && state.get("recycle", id, "state").equals(String.valueOf(RECYCLED))) {
                state.seed.setProperty("recycle." + id + ".state", String.valueOf(REDEEMED));
                long account = account(state, uin, Long.parseLong(state.get("recycle", id, "game")), state.get("recycle", id, "account"), "recycled");
                state.seed.remove("gameaccount." + account + ".status");
                return out.setErrorMessage("赎回成功").build();
            }
        }
        return out.setResultCode(MarketCommands.REFUSED).setErrorMessage("该小号不可赎回").build();
    }

    /** The user's accounts of a game that are neither on sale nor recycled, with what recycling each gives. */
    private static Cmd1523Proto.Response recyclable(ExchangeProto.IdAndSpanReq request, long uin, ServerState state, Cmd1523Proto.Response.Builder out) {
        List<AccountGameProto.AccountGameUin> accounts = new ArrayList<>();
        for (long id : state.ids("gameaccount")) {
            if (state.get("gameaccount", id, "uin").equals(String.valueOf(uin))
                    && state.get("gameaccount", id, "game").equals(String.valueOf(request.getId()))
                    && state.get("gameaccount", id, "status").isEmpty()) {
                float consume = Float.parseFloat(state.get("gameaccount", id, "consume", "0"));
                accounts.add(AccountGameProto.AccountGameUin.newBuilder()
                        .setAccountName(state.get("gameaccount", id, "name"))
                        .setGameName(state.get("gameaccount", id, "name"))
                        .setTotalConsume(consume)
                        .setMoney(consume)
                        .build());
            }
        }
        List<AccountGameProto.AccountGameUin> page = MarketCommands.page(accounts, request.getBegin(), request.getEnd());
        ExchangeProto.RecycleAccountListResult.Builder list = ExchangeProto.RecycleAccountListResult.newBuilder();
        if (!page.isEmpty()) {
            list.addAccount(GameProto.RecycleAccountData.newBuilder()
                    .setGame(Commands.game(state, request.getId()).toBuilder()
                            .setRecycleInfo(GameProto.RecycleInfo.newBuilder().setRatio(ratio(state, request.getId()))))
                    .addAllAccount(page));
        }
        return out.setRecycleAccounts(list).build();
    }

    /** Recycles one of the user's accounts once the text message code of type 2 checks out. */
    private static Cmd1523Proto.Response recycle(ExchangeProto.EntryAndNameReq request, long uin, ServerState state, Cmd1523Proto.Response.Builder out) {
        if (!state.codeChecks(String.valueOf(uin), 2, request.getName())) {
            return out.setResultCode(MarketCommands.REFUSED).setErrorMessage("验证码错误").build();
        }
        long account = -1;
        for (long id : state.ids("gameaccount")) {
            if (state.get("gameaccount", id, "uin").equals(String.valueOf(uin))
                    && state.get("gameaccount", id, "name").equals(request.getEntry().getAccountName())
                    && state.get("gameaccount", id, "status").isEmpty()) {
                account = id;
            }
        }
        long game = account < 0 ? 0 : Long.parseLong(state.get("gameaccount", account, "game"));
        long price = account < 0 ? 0 : Math.round(Long.parseLong(state.get("gameaccount", account, "consume", "0")) * (double) ratio(state, game));
        if (price <= 0) {
            return out.setResultCode(MarketCommands.REFUSED).setErrorMessage("该小号不可回收").build();
        }
        state.dropCode(String.valueOf(uin));
        state.seed.setProperty("gameaccount." + account + ".status", "recycled");
        // a recycle record is named by its time: one a second at most
        long time = System.currentTimeMillis() / 1000;
        for (long id : state.ids("recycle")) {
            time = Math.max(time, Long.parseLong(state.get("recycle", id, "time")) + 1);
        }
        String id = "recycle." + next(state, "recycle") + ".";
        state.seed.setProperty(id + "uin", String.valueOf(uin));
        state.seed.setProperty(id + "game", String.valueOf(game));
        state.seed.setProperty(id + "account", state.get("gameaccount", account, "name"));
        state.seed.setProperty(id + "state", String.valueOf(RECYCLED));
        state.seed.setProperty(id + "price", String.valueOf(price));
        state.seed.setProperty(id + "time", String.valueOf(time));
        return out.build();
    }

    /** One of the seller's goods as a sale record, with the number of counter offers on it. */
    private static SaleItemProto.SaleItem sale(ServerState state, long id) {
        SaleItemProto.ExchangeGoodsInfo goods = MarketCommands.goodsInfo(state, id);
        return SaleItemProto.SaleItem.newBuilder()
                .setGoodsId(id)
                .setStatus(MarketCommands.status(state, id))
                .setCreateTime((int) MarketCommands.onSaleSince(state, id))
                .setGame(goods.toBuilder().setCounterOffer(SaleItemProto.CounterOffer.newBuilder().setCount(offers(state, id).size())))
                .build();
    }

    /** Ids of the counter offers on a goods, newest first. */
    private static List<Long> offers(ServerState state, long goods) {
        return mine(state, "offer", "goods", goods);
    }

    /** Ids of the things of a kind whose field is the given id (the user, a goods), newest first. */
    private static List<Long> mine(ServerState state, String kind, String field, long owner) {
        List<Long> ids = new ArrayList<>();
        for (long id : state.ids(kind)) {
            if (state.get(kind, id, field).equals(String.valueOf(owner))) {
                ids.add(id);
            }
        }
        ids.sort(newest(state, kind));
        return ids;
    }

    private static Comparator<Long> newest(ServerState state, String kind) {
        return Comparator.<Long>comparingLong(id -> "goods".equals(kind) ? MarketCommands.onSaleSince(state, id)
                : Long.parseLong(state.get(kind, id, "time"))).reversed();
    }

    /** The user's account of that name in a game, in that status; -1 when none. */
    private static long account(ServerState state, long uin, long game, String name, String status) {
        for (long id : state.ids("gameaccount")) {
            if (state.get("gameaccount", id, "uin").equals(String.valueOf(uin))
                    && state.get("gameaccount", id, "game").equals(String.valueOf(game))
                    && state.get("gameaccount", id, "name").equals(name)
                    && state.get("gameaccount", id, "status").equals(status)) {
                return id;
            }
        }
        return -1;
    }

    private static float ratio(ServerState state, long game) {
        return Float.parseFloat(state.get("game", game, "recycleRatio", "0"));
    }

    private static long next(ServerState state, String kind) {
        long[] ids = state.ids(kind);
        return ids.length == 0 ? 1 : ids[ids.length - 1] + 1;
    }
}
