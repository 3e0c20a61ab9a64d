// Stand-in for the app server's handlers of game details (a game's servers and vouchers, its comments and board
// standing), gifts and the heavy-recommend page: answers built from the request and the state (ServerState).
package com.ll.llgame.server;

import com.proto.model.Cmd1501Proto;
import com.proto.model.Cmd1508Proto;
import com.proto.model.Cmd1519Proto;
import com.proto.model.Cmd1524Proto;
import com.proto.model.CommentProto;
import com.proto.model.ForumInfoProto;
import com.proto.model.GameBoardProto;
import com.proto.model.GameProto;
import com.proto.model.GiftProto;
import com.proto.model.GiftTypeProto;
import com.proto.model.ProductInfo;
import com.proto.model.RecordProto;
import com.proto.model.RequestProto;
import com.proto.model.ServerProto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class GameCommands {

    static final int NOT_LOGGED_IN = 1001;
    static final int NO_CODE_LEFT = 1012;
    static final int NO_SUCH_GIFT = 1013;
    static final int NO_SUCH_GAME = 1014;

    private GameCommands() {
    }

    static void register(AppServer server) {
        server.register(1519, (header, body, state) -> giftService(Cmd1519Proto.Response.parseFrom(body), header, state));
        server.register(1501, (header, body, state) -> {
            RequestProto.RequestBody request = RequestProto.RequestBody.parseFrom(body);
            return request.getType() == 23 ? recommend(request.getItemKey().getGameId(), header.getUin(), state) : null;
        });
        server.register(1508, (header, body, state) -> {
            ForumInfoProto.ForumInfoRequest request = ForumInfoProto.ForumInfoRequest.parseFrom(body);
            return request.getRequestType() == 1 ? comments(request.getListRequest(), state) : null;
        });
        server.register(1524, (header, body, state) -> {
            RecordProto.RecordInfoRequest request = RecordProto.RecordInfoRequest.parseFrom(body);
            return request.getRequestType() == 5 ? boardStanding(request.getDetailRequest().getId(), state) : null;
        });
    }

    /** A game's server info (its next server to open, else the last opened) and its vouchers still to get. */
    static GameProto.GameSoftData.Builder serversAndVouchers(ServerState state, long gameId, GameProto.GameSoftData.Builder game) {
        long next = 0;
        for (long id : state.ids("server")) {
            if (state.get("server", id, "game").equals(String.valueOf(gameId))
                    && (next == 0 || opensFirst(state, id) < opensFirst(state, next))) {
                next = id;
            }
        }
        if (next != 0) {
            game.setServerInfo(GameProto.ServerInfo.newBuilder()
                    .setServerName(state.get("server", next, "name"))
                    .setOpenTime(System.currentTimeMillis() / 1000 + Long.parseLong(state.get("server", next, "opensIn"))));
        }
        GameProto.VoucherInfo.Builder vouchers = GameProto.VoucherInfo.newBuilder();
        for (long id : state.ids("voucher")) {
            int voucherState = PayCommands.gameState(state, id, null);
            if (serves(state, id, gameId) && voucherState != 2 && voucherState != 4) {
                if (vouchers.getVoucherCount() == 0) {
                    vouchers.setVoucherDesc(state.get("voucher", id, "name"))
                            .setEndTime(Long.parseLong(state.get("voucher", id, "end", "0")));
                }
                vouchers.setVoucherCount(vouchers.getVoucherCount() + 1);
            }
        }
        return vouchers.getVoucherCount() > 0 ? game.setVoucherInfo(vouchers) : game;
    }

    /** Whether the voucher serves the game. */
    static boolean serves(ServerState state, long voucher, long gameId) {
        return PayCommands.list(state.get("voucher", voucher, "games")).contains(String.valueOf(gameId));
    }

    /** Orders servers: those still to open by how soon, then the opened ones, the latest opened first. */
    private static long opensFirst(ServerState state, long server) {
        long opensIn = Long.parseLong(state.get("server", server, "opensIn"));
        return opensIn >= 0 ? opensIn : Long.MAX_VALUE / 2 - opensIn;
    }

    /** A page (offset, limit) of the comments on a game (the forum id), newest first: those users posted (1508 type 3). */
    private static Cmd1508Proto.Response comments(ForumInfoProto.ForumListRequest request, ServerState state) {
        CommentProto.CommentList.Builder list = CommentProto.CommentList.newBuilder();
        for (long id : ListCommands.page(commentsOn(state, request.getForumId()), request.getOffset(), request.getLimit())) {
            ServerState.User user = state.users.get(Long.parseLong(state.get("comment", id, "uin", "0")));
            list.addComment(CommentProto.Comment.newBuilder()
                    .setUserName(user == null ? "" : user.account)
                    .setContent(state.get("comment", id, "content"))
                    .setCreateTime(Long.parseLong(state.get("comment", id, "time", "0"))));
        }
        return Cmd1508Proto.Response.newBuilder().setResult(0).setData(list).build();
    }

    private static List<Long> commentsOn(ServerState state, long gameId) {
        List<Long> ids = new ArrayList<>();
        for (long id : AccountCommands.newestFirst(state, "comment")) {
            if (state.get("comment", id, "game").equals(String.valueOf(gameId))) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * A game's standing on the board being voted on, when the board lists it: its rank there, its comments, the
     * comments the board asks for (requiredComments) and its like value (likes.<game>).
     */
    private static Cmd1524Proto.Response boardStanding(long gameId, ServerState state) {
        GameBoardProto.GameBoardList.Builder boards = GameBoardProto.GameBoardList.newBuilder();
        for (long id : state.ids("board")) {
            List<String> games = Arrays.asList(state.get("board", id, "games").split(","));
            if ("1".equals(state.get("board", id, "voting")) && games.contains(String.valueOf(gameId))) {
                boards.addBoard(GameBoardProto.GameBoardProfile.newBuilder()
                        .setBoardId(id)
                        .setBoardName(state.get("board", id, "name"))
                        .setCommentCount(commentsOn(state, gameId).size())
                        .setRequiredCommentCount(Long.parseLong(state.get("board", id, "requiredComments", "0")))
                        .setTotalLikeValue(Long.parseLong(state.get("board", id, "likes." + gameId, "0")))
                        .setRank(games.indexOf(String.valueOf(gameId)) + 1));
            }
        }
        return Cmd1524Proto.Response.newBuilder().setResult(0).setBoardData(boards).build();
    }

    /**
     * The gift service: 1 a game's gifts after a gift id, 5 claim a gift (its id in game_gift_request), 3 the user's
     * got or expired gifts after a gift id, 7 clear the user's expired gifts, 9 one gift.
     */
    private static Cmd1519Proto.Response giftService(Cmd1519Proto.Response request, ProductInfo.RequestHeader header,
                                                     ServerState state) {
        long uin = header.getUin();
        Cmd1519Proto.Response.Builder out = Cmd1519Proto.Response.newBuilder().setResult(0)
                .setRequestType(request.getRequestType());
        switch (request.getRequestType()) {
            case 1:
                GiftProto.GiftReceiveRequest page = request.getReceiveRequest();
                GiftProto.GiftData.Builder data = GiftProto.GiftData.newBuilder();
                for (long id : gifts(state, page.getGameId())) {
                    if (id > page.getGiftId() && data.getGiftCount() < page.getOrderId()) {
                        data.addGift(gift(state, id, uin));
                    }
                }
                return out.setData(data).build();
            case 5:
                long giftId = request.getGameGiftRequest().getGameId();
                if (uin == 0) {
                    return out.setResult(NOT_LOGGED_IN).setMsg("Please log in first").build();
                }
                if (state.get("gift", giftId, "game").isEmpty()) {
                    return out.setResult(NO_SUCH_GIFT).setMsg("No such gift").build();
                }
                synchronized (state) {
                    if (code(state, giftId, uin).isEmpty()) {
                        List<String> left = codesLeft(state, giftId);
                        if (left.isEmpty()) {
                            return out.setResult(NO_CODE_LEFT).setMsg("All codes of this gift are taken").build();
                        }
                        state.seed.setProperty("claim." + giftId + "." + uin, left.get(0));
                    }
                }
                return out.setGiftList(GiftProto.GiftList.newBuilder().addGifts(gift(state, giftId, uin))).build();
            case 3:
                GiftProto.GiftTypeRequest mine = request.getTypeRequest();
                boolean expired = mine.getType() == GiftTypeProto.MyGameGiftType.LiuLiuXMyGameGiftType_OutOfDate;
                GiftProto.GiftList.Builder list = GiftProto.GiftList.newBuilder();
                for (long id : state.ids("gift")) {
                    if (id > mine.getId() && list.getGiftsCount() < mine.getOffset()
                            && !code(state, id, uin).isEmpty() && isExpired(state, id) == expired) {
                        list.addGifts(gift(state, id, uin));
                    }
                }
                return out.setMyGiftList(list).build();
            case 7:
                synchronized (state) {
                    for (long id : state.ids("gift")) {
                        if (isExpired(state, id)) {
                            state.seed.remove("claim." + id + "." + uin);
                        }
                    }
                }
                return out.build();
            case 9:
                long detailId = request.getSearchRequest().getGameId();
                if (state.get("gift", detailId, "game").isEmpty()) {
                    return out.setResult(NO_SUCH_GIFT).setMsg("No such gift").build();
                }
                return out.setGiftDetail(GiftProto.GiftDetailList.newBuilder().addGifts(gift(state, detailId, uin))).build();
            default:
                return null;
        }
    }

    /** The ids of a game's gifts, in order. */
    private static List<Long> gifts(ServerState state, long gameId) {
        List<Long> ids = new ArrayList<>();
        for (long id : state.ids("gift")) {
            if (state.get("gift", id, "game").equals(String.valueOf(gameId))) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The code the user claimed from the gift, or "". */
    private static String code(ServerState state, long giftId, long uin) {
        return uin == 0 ? "" : state.seed.getProperty("claim." + giftId + "." + uin, "");
    }

    private static List<String> codes(ServerState state, long giftId) {
        String codes = state.get("gift", giftId, "codes");
        return codes.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(codes.split(",")));
    }

    /** The gift's codes that no user has claimed yet. */
    private static List<String> codesLeft(ServerState state, long giftId) {
        List<String> left = codes(state, giftId);
        for (String name : state.seed.stringPropertyNames()) {
            if (name.startsWith("claim." + giftId + ".")) {
                left.remove(state.seed.getProperty(name));
            }
        }
        return left;
    }

    private static boolean isExpired(ServerState state, long giftId) {
        return Long.parseLong(state.get("gift", giftId, "end", "0")) * 1000L < System.currentTimeMillis();
    }

    /** A gift as the user sees it: 2 with the user's code, 5 expired, 1 codes left, 3 none left. */
    static GiftProto.GiftMessage gift(ServerState state, long giftId, long uin) {
        long gameId = Long.parseLong(state.get("gift", giftId, "game"));
        String code = code(state, giftId, uin);
        int left = codesLeft(state, giftId).size();
        int status = !code.isEmpty() ? 2 : isExpired(state, giftId) ? 5 : left > 0 ? 1 : 3;
        long start = Long.parseLong(state.get("gift", giftId, "start", "0"));
        long end = Long.parseLong(state.get("gift", giftId, "end", "0"));
        return GiftProto.GiftMessage.newBuilder()
                .setGiftId(giftId)
                .setGameId(gameId)
                .setAccount(state.get("game", gameId, "package"))
                .setGiftType(Integer.parseInt(state.get("gift", giftId, "type", "1")))
                .setStatus(status)
                .setCode(code)
                .setTotalCount(codes(state, giftId).size())
                .setRemainCount(left)
                .setTitle(state.get("gift", giftId, "title"))
                .setContent(state.get("gift", giftId, "content"))
                .setHowToUse(state.get("gift", giftId, "howToUse"))
                .setStartTime(start)
                .setEndTime(end)
                // one period to claim the gift in and to use it
                .setReceiveBeginTime(start)
                .setReceiveEndTime(end)
                .setUseBeginTime(start)
                .setUseEndTime(end)
                .build();
    }

    /**
     * The heavy-recommend page of a game: its tags, earnings (VIP speed-up, its try-play task with the user's status),
     * first gift with codes left, its vouchers neither expired nor all taken (how many the user can get) and its activity.
     */
    private static Cmd1501Proto.Response recommend(long gameId, long uin, ServerState state) {
        if (state.get("game", gameId, "name").isEmpty()) {
            return Cmd1501Proto.Response.newBuilder().setResult(NO_SUCH_GAME).setErrMsg("No such game").build();
        }
        GameProto.GameSoftData.Builder game = Commands.game(state, gameId).toBuilder();
        String tags = state.get("game", gameId, "tags");
        for (String tag : tags.isEmpty() ? new String[0] : tags.split(",")) {
            game.addTags(GameProto.TagInfo.newBuilder().setName(tag));
        }
        game.setVipSpeedUp(state.get("game", gameId, "vipSpeedUp"))
                .setVipSpeedUpStartTime(Long.parseLong(state.get("game", gameId, "vipSpeedUpStart", "0")))
                .setVipSpeedUpEndTime(Long.parseLong(state.get("game", gameId, "vipSpeedUpEnd", "0")));
        for (long id : state.ids("task")) {
            if (!game.hasTryPlayTask() && state.get("task", id, "game").equals(String.valueOf(gameId))) {
                game.setTryPlayTask(GameProto.TryPlayTask.newBuilder()
                        .setTaskId(id)
                        .setStatus(Integer.parseInt(state.get("task", id, "status." + uin, "4")))
                        .setRemainCount(Integer.parseInt(state.get("task", id, "remain", "0")))
                        .setCoin(Float.parseFloat(state.get("task", id, "coin", "0")))
                        .setStartTime(Long.parseLong(state.get("task", id, "start", "0")))
                        .setEndTime(Long.parseLong(state.get("task", id, "end", "0"))));
            }
        }
        ServerProto.RecommendInfo.Builder info = ServerProto.RecommendInfo.newBuilder()
                .setEarnCount(Integer.parseInt(state.get("game", gameId, "earnCount", "0")))
                .setGameTags(tags)
                .setExclusiveActivityTitle(state.get("game", gameId, "activityTitle"))
                .setExclusiveActivityContent(state.get("game", gameId, "activityContent"));
        for (long id : gifts(state, gameId)) {
            GiftProto.GiftMessage gift = gift(state, id, uin);
            if (gift.getStatus() == 1 || gift.getStatus() == 2) {
                if (info.getGiftCount() == 0) {
                    info.setGift(gift);
                    game.setPrivilegeGift(gift);
                }
                info.setGiftCount(info.getGiftCount() + 1);
            }
        }
        ServerProto.RecommendVoucherData.Builder vouchers = ServerProto.RecommendVoucherData.newBuilder()
                .setGame(Commands.game(state, gameId));
        for (long id : state.ids("voucher")) {
            int voucherState = PayCommands.gameState(state, id, state.users.get(uin));
            if (serves(state, id, gameId) && voucherState != 2 && voucherState != 4) {
                vouchers.addVoucher(PayCommands.voucher(state, id, state.users.get(uin)).setState(voucherState));
                vouchers.setReceivableCount(vouchers.getReceivableCount() + (voucherState == 1 ? 1 : 0));
            }
        }
        if (game.hasVoucherInfo()) {
            info.setVoucherInfo(game.getVoucherInfo()).setVoucherData(vouchers);
        }
        return Cmd1501Proto.Response.newBuilder().setResult(0).setRecommendInfo(info.setSoftData(game)).build();
    }
}
