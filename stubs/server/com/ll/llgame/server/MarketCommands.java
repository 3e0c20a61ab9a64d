// Stand-in for the app server's handlers of the account market (exchange): answers built from the
// request and the state (ServerState).
package com.ll.llgame.server;

import com.proto.model.AccountGameProto;
import com.proto.model.Cmd1523Proto;
import com.proto.model.ExchangeProto;
import com.proto.model.PayProto;
import com.proto.model.SaleItemProto;
import com.proto.model.SaleListProto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Command 1523, one ExchangeRequest type each: 1 the market's goods page, 47 the official picks,
 * 23 one goods, 39 other goods of a game, 19 buy (an unpaid order), 51 pay channels, 21 pay an
 * order, 25 an order's state, 9/37 the user's accounts to sell, 13 send a verify code, 11 put an
 * account on sale. Goods, orders and codes live in the state's seed (goods.*, order.*, sms.*).
 */
final class MarketCommands {

    static final int NOT_LOGGED_IN = 1001;
    static final int OFF_SHELF = 1012;
    static final int REFUSED = 1014;
    static final int ON_SALE = 2;
    static final int SOLD = 1;
    static final int WAITING_PAY = 2;
    static final long PAY_WINDOW = 15 * 60;

    private MarketCommands() {
    }

    static void register(AppServer server) {
        server.register(1523, (header, body, state) -> answer(ExchangeProto.ExchangeRequest.parseFrom(body), header.getUin(), state));
    }

    private static Cmd1523Proto.Response answer(ExchangeProto.ExchangeRequest request, long uin, ServerState state) {
        Cmd1523Proto.Response.Builder out = Cmd1523Proto.Response.newBuilder().setResultCode(0);
        switch (request.getType()) {
            case 1: {
                ExchangeProto.SubmitAccountReq page = request.getSubmitAccountReq();
                List<Long> ids = onSale(state, 0, page.getEntryName());
                ids.sort(order(state, page.getGameId()));
                return out.setGoodsPage(ExchangeProto.ExchangeGoodsPage.newBuilder()
                        .addAllGoods(goods(state, page(ids, page.getEntryId(), page.getAppId())))).build();
            }
            case 47: {
                ExchangeProto.RangeAndNameReq page = request.getRangeAndNameReq();
                List<Long> ids = onSale(state, 0, page.getName());
                ids.removeIf(id -> !"1".equals(state.get("goods", id, "official")));
                return out.setGoodsResult(ExchangeProto.OfficialRecommend.newBuilder()
                        .addAllGoods(goods(state, page(ids, page.getBegin(), page.getEnd())))).build();
            }
            case 39: {
                ExchangeProto.IdAndRangeReq page = request.getIdAndRangeReq();
                List<Long> ids = onSale(state, page.getId(), "");
                return out.setGoodsData(ExchangeProto.ExchangeGoodsPage.newBuilder()
                        .addAllGoods(goods(state, page(ids, page.getBegin(), page.getEnd())))).build();
            }
            case 23: {
                long id = request.getAccountByIdReq().getId();
                if (state.get("goods", id, "game").isEmpty()) {
                    return out.setResultCode(OFF_SHELF).setErrorMessage("商品不存在").build();
                }
                if (status(state, id) != ON_SALE) {
                    out.setResultCode(OFF_SHELF).setErrorMessage("商品已下架");
                }
                return out.setAccountDetail(ExchangeProto.AccountDetailResult.newBuilder().addGoods(goodsInfo(state, id))).build();
            }
            case 19:
                return buy(request.getRecordByIdReq().getId(), uin, state, out);
            case 51: {
                PayProto.PayChannelInfo.Builder none = PayProto.PayChannelInfo.newBuilder();
                ExchangeProto.PayChannelData.Builder channels = ExchangeProto.PayChannelData.newBuilder()
                        .setCreateTime(Long.parseLong(state.get("user", uin, "marketBalance", "0")));
                for (String channel : state.seed.getProperty("market.payChannels", "").split(",")) {
                    if (!channel.isEmpty()) {
                        channels.addChannels(none.setChannel(Integer.parseInt(channel.trim())).build());
                    }
                }
                return out.setPayChannelData(channels).build();
            }
            case 21:
                return pay(request.getIdListReq(), uin, state, out);
            case 25: {
                String order = request.getNameReq().getName();
                if (uin == 0 || !String.valueOf(uin).equals(state.seed.getProperty("order." + order + ".buyer"))) {
                    return out.setResultCode(REFUSED).setErrorMessage("订单不存在").build();
                }
                return out.setAccountResult(ExchangeProto.AccountResult.newBuilder().addAccount(order(state, order))).build();
            }
            case 9:
            case 37: {
                if (uin == 0) {
                    return out.setResultCode(NOT_LOGGED_IN).setErrorMessage("请先登录").build();
                }
                List<SaleListProto.SaleGroup> groups = saleGroups(state, uin,
                        request.getType() == 37 ? request.getDetailByIdReq().getId() : 0);
                if (request.getType() == 37) {
                    return out.setSaleGroupDetail(SaleListProto.SaleGroupDetail.newBuilder().addAllGroup(groups)).build();
                }
                ExchangeProto.PageRangeReq page = request.getPageRangeReq();
                return out.setSaleGroupList(SaleListProto.SaleGroupList.newBuilder()
                        .addAllGroup(page(groups, page.getBegin(), page.getEnd()))).build();
            }
            case 13: {
                if (uin == 0) {
                    return out.setResultCode(NOT_LOGGED_IN).setErrorMessage("请先登录").build();
                }
                // the text message the user gets: kept as sms.<uin>.code
                state.sendCode(String.valueOf(uin), request.getIndexReq().getIndex());
                return out.build();
            }
            case 11:
                return putOnSale(request.getCategoryAndNameReq(), uin, state, out);
            default:
                return null;
        }
    }

    /** Buys a goods: an order waiting for payment (the same one again while it is unpaid). */
    private static Cmd1523Proto.Response buy(long id, long uin, ServerState state, Cmd1523Proto.Response.Builder out) {
        if (uin == 0) {
            return out.setResultCode(NOT_LOGGED_IN).setErrorMessage("请先登录").build();
        }
        if (state.get("goods", id, "game").isEmpty() || status(state, id) != ON_SALE) {
            return out.setResultCode(OFF_SHELF).setErrorMessage("当前商品已下架").build();
        }
        if (state.get("goods", id, "seller").equals(String.valueOf(uin))) {
            return out.setResultCode(REFUSED).setErrorMessage("不能购买自己出售的小号").build();
        }
        String orderId = null;
        for (long order : state.ids("order")) {
            if (state.get("order", order, "goods").equals(String.valueOf(id))
                    && state.get("order", order, "buyer").equals(String.valueOf(uin))
                    && state.get("order", order, "state").equals(String.valueOf(WAITING_PAY))) {
                orderId = String.valueOf(order);
            }
        }
        if (orderId == null) {
            long[] orders = state.ids("order");
            orderId = String.valueOf(orders.length == 0 ? 10001 : orders[orders.length - 1] + 1);
            long now = System.currentTimeMillis() / 1000;
            state.seed.setProperty("order." + orderId + ".goods", String.valueOf(id));
            state.seed.setProperty("order." + orderId + ".buyer", String.valueOf(uin));
            state.seed.setProperty("order." + orderId + ".state", String.valueOf(WAITING_PAY));
            state.seed.setProperty("order." + orderId + ".time", String.valueOf(now));
        }
        return out.setRecycleDetail(ExchangeProto.RecycleDetailResult.newBuilder().setBuyItem(order(state, orderId))).build();
    }

    /**
     * Pays an order with the chosen means: 0 the balance, else a pay channel. A balance that covers
     * the price pays at once; otherwise the channel gets the order to pay, and it stays unpaid until
     * a payment is heard of.
     */
    private static Cmd1523Proto.Response pay(ExchangeProto.IdListReq request, long uin, ServerState state, Cmd1523Proto.Response.Builder out) {
        String order = request.getAccount();
        if (uin == 0 || !String.valueOf(uin).equals(state.seed.getProperty("order." + order + ".buyer"))) {
            return out.setResultCode(REFUSED).setErrorMessage("订单不存在").build();
        }
        if (!state.seed.getProperty("order." + order + ".state").equals(String.valueOf(WAITING_PAY))) {
            return out.setResultCode(REFUSED).setErrorMessage("订单已关闭").build();
        }
        long price = Long.parseLong(state.get("goods", Long.parseLong(state.seed.getProperty("order." + order + ".goods")), "price"));
        long balance = request.getIdsList().contains(0) ? Long.parseLong(state.get("user", uin, "marketBalance", "0")) : 0;
        List<String> channels = Arrays.asList(state.seed.getProperty("market.payChannels", "").split(","));
        int channel = 0;
        for (int id : request.getIdsList()) {
            if (id != 0 && channels.contains(String.valueOf(id))) {
                channel = id;
            }
        }
        ExchangeProto.PayOption.Builder option = ExchangeProto.PayOption.newBuilder().setOrderNum(order);
        if (balance >= price) {
            state.seed.setProperty("user." + uin + ".marketBalance", String.valueOf(balance - price));
            state.seed.setProperty("order." + order + ".state", String.valueOf(SOLD));
            state.seed.setProperty("goods." + state.seed.getProperty("order." + order + ".goods") + ".status", String.valueOf(SOLD));
            return out.setOptionData(option.setSuccess(true)).build();
        }
        if (channel == 0) {
            return out.setResultCode(REFUSED).setErrorMessage("请选择支付方式").build();
        }
        return out.setOptionData(option.setSuccess(true).setPayInfo(PayProto.PayInfo.newBuilder()
                .setChannel(channel)
                .setPayUrl("order_no=" + order + "&total_fee=" + (price - balance)))).build();
    }

    /** Puts one of the user's accounts on sale, once the text message code checks out. */
    private static Cmd1523Proto.Response putOnSale(ExchangeProto.CategoryAndNameReq request, long uin, ServerState state, Cmd1523Proto.Response.Builder out) {
        if (uin == 0) {
            return out.setResultCode(NOT_LOGGED_IN).setErrorMessage("请先登录").build();
        }
        if (!state.codeChecks(String.valueOf(uin), 1, request.getName())) {
            return out.setResultCode(REFUSED).setErrorMessage("验证码错误").build();
        }
        SaleItemProto.ExchangeGoodsInfo info = request.getCategory();
        long account = -1;
        for (long id : state.ids("gameaccount")) {
            if (state.get("gameaccount", id, "uin").equals(String.valueOf(uin))
                    && state.get("gameaccount", id, "game").equals(String.valueOf(info.getSoftData().getId()))
                    && state.get("gameaccount", id, "name").equals(info.getTradeType().getAccountName())
                    && state.get("gameaccount", id, "status").isEmpty()) {
                account = id;
            }
        }
        if (account < 0) {
            return out.setResultCode(REFUSED).setErrorMessage("该小号不可出售").build();
        }
        if (info.getPrice() < 600 || info.getTitle().length() < 5) {
            return out.setResultCode(REFUSED).setErrorMessage("商品信息有误").build();
        }
        state.dropCode(String.valueOf(uin));
        long[] goods = state.ids("goods");
        String id = "goods." + (goods.length == 0 ? 1 : goods[goods.length - 1] + 1) + ".";
        String consume = state.get("gameaccount", account, "consume", "0");
        state.seed.setProperty(id + "game", String.valueOf(info.getSoftData().getId()));
        state.seed.setProperty(id + "seller", String.valueOf(uin));
        state.seed.setProperty(id + "account", info.getTradeType().getAccountName());
        state.seed.setProperty(id + "title", info.getTitle());
        state.seed.setProperty(id + "server", info.getServerName());
        state.seed.setProperty(id + "price", String.valueOf(info.getPrice()));
        state.seed.setProperty(id + "originalPrice", consume);
        state.seed.setProperty(id + "consume", consume);
        state.seed.setProperty(id + "time", String.valueOf(System.currentTimeMillis() / 1000));
        state.seed.setProperty(id + "description", info.getDescription());
        state.seed.setProperty(id + "status", String.valueOf(ON_SALE));
        state.seed.setProperty(id + "bargain", String.valueOf(info.getOption().getAllowBargain()));
        state.seed.setProperty("gameaccount." + account + ".status", "onsale");
        return out.build();
    }

    /** The user's accounts not yet on sale, one group per game; total counts them all, sold the ones on sale. */
    private static List<SaleListProto.SaleGroup> saleGroups(ServerState state, long uin, long onlyGame) {
        List<SaleListProto.SaleGroup> groups = new ArrayList<>();
        for (long game : state.ids("game")) {
            if (onlyGame != 0 && game != onlyGame) {
                continue;
            }
            SaleListProto.SaleGroup.Builder group = SaleListProto.SaleGroup.newBuilder().setGroupId(game);
            int total = 0;
            for (long id : state.ids("gameaccount")) {
                if (!state.get("gameaccount", id, "uin").equals(String.valueOf(uin))
                        || !state.get("gameaccount", id, "game").equals(String.valueOf(game))) {
                    continue;
                }
                total++;
                if (state.get("gameaccount", id, "status").isEmpty()) {
                    double consume = Double.parseDouble(state.get("gameaccount", id, "consume", "0"));
                    group.addItem(SaleListProto.SaleProduct.newBuilder()
                            .setGame(Commands.game(state, game))
                            .setAccount(AccountGameProto.AccountGameUin.newBuilder()
                                    .setAccountName(state.get("gameaccount", id, "name"))
                                    .setGameName(state.get("gameaccount", id, "name"))
                                    .setTotalConsume(consume)
                                    .setPrice((float) consume)));
                }
            }
            if (group.getItemCount() > 0) {
                groups.add(group.setTotal(total).setSold(total - group.getItemCount()).build());
            }
        }
        return groups;
    }

    /** Ids of the goods on sale, of one game (0: any) whose game name or title holds the key. */
    private static List<Long> onSale(ServerState state, long game, String key) {
        List<Long> ids = new ArrayList<>();
        for (long id : state.ids("goods")) {
            long goodsGame = Long.parseLong(state.get("goods", id, "game"));
            String text = (state.get("game", goodsGame, "name") + " " + state.get("goods", id, "title")).toLowerCase();
            if (status(state, id) == ON_SALE && (game == 0 || game == goodsGame)
                    && (key == null || text.contains(key.trim().toLowerCase()))) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The sort of the exchange tab: 2 latest, 3 price up, 4 price down, else best value (price / original price). */
    private static Comparator<Long> order(ServerState state, int sortType) {
        Comparator<Long> price = Comparator.comparingLong(id -> Long.parseLong(state.get("goods", id, "price")));
        switch (sortType) {
            case 2:
                return Comparator.<Long>comparingLong(id -> onSaleSince(state, id)).reversed();
            case 3:
                return price;
            case 4:
                return price.reversed();
            default:
                return Comparator.comparingDouble(id -> Double.parseDouble(state.get("goods", id, "price"))
                        / Math.max(1, Long.parseLong(state.get("goods", id, "originalPrice", "1"))));
        }
    }

    static <T> List<T> page(List<T> all, int offset, int size) {
        int from = Math.min(Math.max(offset, 0), all.size());
        return all.subList(from, Math.min(all.size(), from + Math.max(size, 0)));
    }

    /** When the goods went on sale, in seconds. */
    static long onSaleSince(ServerState state, long id) {
        long days = Long.parseLong(state.get("goods", id, "daysOnSale", "0"));
        return Long.parseLong(state.get("goods", id, "time", String.valueOf(System.currentTimeMillis() / 1000 - days * 86400)));
    }

    static int status(ServerState state, long id) {
        return Integer.parseInt(state.get("goods", id, "status", "0"));
    }

    private static List<SaleItemProto.ExchangeGoodsInfo> goods(ServerState state, List<Long> ids) {
        List<SaleItemProto.ExchangeGoodsInfo> out = new ArrayList<>();
        for (long id : ids) {
            out.add(goodsInfo(state, id));
        }
        return out;
    }

    static SaleItemProto.ExchangeGoodsInfo goodsInfo(ServerState state, long id) {
        long time = onSaleSince(state, id);
        long consume = Long.parseLong(state.get("goods", id, "consume", "0"));
        return SaleItemProto.ExchangeGoodsInfo.newBuilder()
                .setGoodsId(id)
                .setSoftData(Commands.game(state, Long.parseLong(state.get("goods", id, "game"))))
                .setTradeType(AccountGameProto.AccountGameUin.newBuilder()
                        .setAccountName(state.get("goods", id, "account"))
                        .setSubAccountName(state.get("goods", id, "account"))
                        .setTotalConsume(consume)
                        .setCreateTime(time))
                .setTitle(state.get("goods", id, "title"))
                .setServerName(state.get("goods", id, "server"))
                .setPrice(Long.parseLong(state.get("goods", id, "price")))
                .setOriginalPrice(Long.parseLong(state.get("goods", id, "originalPrice", "0")))
                .setTime(consume)
                .setDescription(state.get("goods", id, "description"))
                // the detail's introduction row: the server, then the seller's description
                .setTextTitle(state.get("goods", id, "server"))
                .setTextSubtitle(state.get("goods", id, "description"))
                .setVisibleFlag("1".equals(state.get("goods", id, "official")) ? 1 : 0)
                // bargain=1: the seller takes counter offers, while it is on sale
                .setOption(SaleItemProto.ExchangeOption.newBuilder().setAllowBargain(Integer.parseInt(state.get("goods", id, "bargain", "0"))))
                .setDiscountInfo(SaleItemProto.DiscountInfo.newBuilder()
                        .setStatus("1".equals(state.get("goods", id, "bargain")) && status(state, id) == ON_SALE ? 1 : 0))
                .setShareInfo(SaleItemProto.ShareInfo.newBuilder().setShareUrl(state.base + "/goods/" + id))
                .setSaleInfo(SaleItemProto.SaleInfo.newBuilder().setPutOnSaleTime(time))
                .build();
    }

    static SaleItemProto.BuyItemData order(ServerState state, String order) {
        long time = Long.parseLong(state.seed.getProperty("order." + order + ".time"));
        long goods = Long.parseLong(state.seed.getProperty("order." + order + ".goods"));
        return SaleItemProto.BuyItemData.newBuilder()
                .setOrderId(order)
                .setState(Integer.parseInt(state.seed.getProperty("order." + order + ".state")))
                .setGoods(goodsInfo(state, goods))
                .setPrice(Long.parseLong(state.get("goods", goods, "price")))
                .setOrderTime(time)
                .setUpdateTime(time)
                .setExpireTime(time + PAY_WINDOW)
                .setEndTime(time + PAY_WINDOW)
                .build();
    }
}
