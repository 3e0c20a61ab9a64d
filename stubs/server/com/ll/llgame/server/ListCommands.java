// Stand-in for the app server's handlers of search, categories, discover sections, game boards, reservations, open servers and the
// user's games: answers built from the request and the state (ServerState).
package com.ll.llgame.server;

import com.proto.model.AccountGameProto;
import com.proto.model.BoardProto;
import com.proto.model.CategoryList;
import com.proto.model.CategoryProto;
import com.proto.model.Cmd1501Proto;
import com.proto.model.Cmd1504Proto;
import com.proto.model.Cmd1505Proto;
import com.proto.model.Cmd1507Proto;
import com.proto.model.Cmd1521Proto;
import com.proto.model.Cmd1524Proto;
import com.proto.model.GameDetailProto;
import com.proto.model.GameProto;
import com.proto.model.KeywordProto;
import com.proto.model.NotificationProto;
import com.proto.model.OpenServerProto;
import com.proto.model.ProductInfo;
import com.proto.model.RecordProto;
import com.proto.model.ReservationMsgProtos;
import com.proto.model.ReservationProtos;
import com.proto.model.ResponseProto;
import com.proto.model.ResultProtos;
import com.proto.model.SearchProto;
import com.proto.model.ServerListProto;
import com.proto.model.ServiceProto;
import com.proto.model.TopicProto;
import com.proto.model.UserProto;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ListCommands {

    static final int REFUSED = 1000;
    static final int GONE = 1001;

    private ListCommands() {
    }

    static void register(AppServer server) {
        server.register(1521, (header, body, state) -> search(SearchProto.RequestBody.parseFrom(body), state));
        server.register(1507, (header, body, state) -> category(UserProto.UserPacket.parseFrom(body), state));
        server.register(1505, (header, body, state) -> reservation(ReservationMsgProtos.ReservationMsg.parseFrom(body), header, state));
        server.register(1504, (header, body, state) -> openServer(NotificationProto.NotificationPacket.parseFrom(body), header, state));
        server.register(1524, (header, body, state) -> board(RecordProto.RecordInfoRequest.parseFrom(body), state));
        server.register(1501, (header, body, state) -> userGames(GameProto.UserGameListRequest.parseFrom(body), header, state));
        server.register(1501, (header, body, state) -> topic(TopicProto.TopicPacket.parseFrom(body), header, state));
    }

    /** Search: 5 hot words and categories, 3 games whose name holds the key, 1 a page of them (first type: offset, second: size). */
    private static Cmd1521Proto.Response search(SearchProto.RequestBody request, ServerState state) {
        Cmd1521Proto.Response.Builder out = Cmd1521Proto.Response.newBuilder().setResult(0);
        switch (request.getSearchType()) {
            case 5:
                SearchProto.HotSearchInfo.Builder hot = SearchProto.HotSearchInfo.newBuilder();
                for (String word : state.seed.getProperty("search.hot", "").split(",")) {
                    if (!word.isEmpty()) {
                        hot.addKeywords(KeywordProto.Keyword.newBuilder().setKeyword(word));
                    }
                }
                for (long id : state.ids("category")) {
                    hot.addCategories(GameProto.GameCategory.newBuilder().setId(id).setName(state.get("category", id, "name")));
                }
                return out.setHotInfo(hot).build();
            case 3:
                SearchProto.SearchResultInfo.Builder fuzzy = SearchProto.SearchResultInfo.newBuilder();
                for (long id : matching(state, request.getKeyQuery().getKey())) {
                    fuzzy.addGames(Commands.game(state, id));
                }
                return out.setSearchInfo(fuzzy).build();
            case 1:
                SearchProto.SearchTypeQuery query = request.getSearchTypeQuery();
                SearchProto.SearchGameList.Builder games = SearchProto.SearchGameList.newBuilder();
                for (long id : page(matching(state, query.getKey()), query.getFirstType(), query.getSecondType())) {
                    games.addGames(Commands.game(state, id));
                }
                return out.setGameListInfo(games).build();
            default:
                return null;
        }
    }

    private static List<Long> matching(ServerState state, String key) {
        List<Long> ids = new ArrayList<>();
        String word = key.trim().toLowerCase();
        for (long id : state.ids("game")) {
            if (!word.isEmpty() && state.get("game", id, "name").toLowerCase().contains(word)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** Categories of the user service: 9 the summary (category tags), 15 a page of a list's games (reply id: a category or section). */
    private static Cmd1507Proto.Response category(UserProto.UserPacket request, ServerState state) {
        Cmd1507Proto.Response.Builder out = Cmd1507Proto.Response.newBuilder().setResult(0);
        if (request.getRequestType() == 9) {
            TopicProto.TopicSummary.Builder summary = TopicProto.TopicSummary.newBuilder();
            for (long id : state.ids("category")) {
                String name = state.get("category", id, "name");
                summary.addCategory(CategoryProto.CategoryTag.newBuilder().setId(id).setName(name).setType(name));
            }
            return out.setSummary(summary).build();
        }
        if (request.getRequestType() != 15) {
            return null;
        }
        UserProto.ReplyListRequest list = request.getReplyListRequest();
        List<Long> games = listGames(state, list.getReplyId());
        ResponseProto.TopicGameData.Builder data = ResponseProto.TopicGameData.newBuilder();
        if (list.getOffset() == 0) {
            // games of the category with a server opening within a day
            for (long id : games) {
                for (long server : state.ids("server")) {
                    long opensIn = Long.parseLong(state.get("server", server, "opensIn"));
                    if (state.get("server", server, "game").equals(String.valueOf(id)) && opensIn >= 0 && opensIn < 86400
                            && data.getNewServerCount() < 5) {
                        data.addNewServer(Commands.game(state, id));
                        break;
                    }
                }
            }
        }
        for (long id : page(games, list.getOffset(), list.getPageSize())) {
            data.addAllGame(Commands.game(state, id));
        }
        return out.setTopicGameData(data).build();
    }

    /** The games of a list the app opens by id: a discover section's games, or else the games of the category. */
    private static List<Long> listGames(ServerState state, long list) {
        List<Long> games = new ArrayList<>();
        for (String game : PayCommands.list(state.get("section", list, "games"))) {
            games.add(Long.parseLong(game));
        }
        return games.isEmpty() ? categoryGames(state, String.valueOf(list)) : games;
    }

    /** The seeded games of a category. */
    private static List<Long> categoryGames(ServerState state, String category) {
        List<Long> games = new ArrayList<>();
        for (long id : state.ids("game")) {
            if (state.get("game", id, "category").equals(category)) {
                games.add(id);
            }
        }
        return games;
    }

    /** A page of the given games, each as the detail of the seeded game. */
    private static GameDetailProto.GameSoftDataList.Builder gamePage(ServerState state, List<Long> ids, int offset, int size) {
        GameDetailProto.GameSoftDataList.Builder games = GameDetailProto.GameSoftDataList.newBuilder();
        for (long game : page(ids, offset, size)) {
            games.addSoftData(Commands.game(state, game));
        }
        return games;
    }

    /**
     * Topic requests of 1501: 11 the discover section asked for, as a category of its title (refused for an id that is no
     * section), 27 a page of a list's games, 29 a page of the games recommended beside a game (the other games of its
     * category), 21 the user's played games that hold game accounts of the user, with them, 1 the user's played games;
     * latest played first.
     */
    private static Cmd1501Proto.Response topic(TopicProto.TopicPacket request, ProductInfo.RequestHeader header, ServerState state) {
        Cmd1501Proto.Response.Builder out = Cmd1501Proto.Response.newBuilder().setResult(0);
        switch (request.getRequestType()) {
            case 11:
                long section = request.getCommentIdRequest().getCommentId();
                if (state.get("section", section, "title").isEmpty()) {
                    return out.setResult(REFUSED).setErrMsg("No such section").build();
                }
                return out.setCategoryList(CategoryList.newBuilder().addCategory(GameProto.GameCategory.newBuilder()
                        .setId(section).setName(state.get("section", section, "title")))).build();
            case 27:
                TopicProto.CommentPageRequest page = request.getCommentPageRequest();
                return out.setSoftDataList(gamePage(state, listGames(state, page.getTopicId()), page.getOffset(), page.getPageSize())).build();
            case 29:
                TopicProto.CommentListRequest beside = request.getCommentListRequest();
                List<Long> others = categoryGames(state, state.get("game", beside.getTopicId(), "category"));
                others.remove(Long.valueOf(beside.getTopicId()));
                return out.setSoftDataList(gamePage(state, others, beside.getOffset(), beside.getPageSize())).build();
            case 21:
                TopicProto.FavoriteRequest rights = request.getFavoriteRequest();
                return out.setMyGameAccounts(recycleGames(state, header.getUin(), true, rights.getOffset(), rights.getPageSize())).build();
            case 1:
                TopicProto.RangeRequest range = request.getRangeRequest();
                return out.setGameList(recycleGames(state, header.getUin(), false, range.getOffset(), range.getPageSize())).build();
            default:
                return null;
        }
    }

    /** A page of the user's played games, each with the user's game accounts in it; withAccounts: only those holding some. */
    private static Cmd1501Proto.GameList recycleGames(ServerState state, long uin, boolean withAccounts, int offset, int size) {
        List<GameProto.RecycleAccountData> games = new ArrayList<>();
        for (long id : played(state, uin)) {
            long game = Long.parseLong(state.get("played", id, "game"));
            GameProto.RecycleAccountData.Builder data = GameProto.RecycleAccountData.newBuilder()
                    .setGame(Commands.game(state, game))
                    .setTime(System.currentTimeMillis() / 1000 - Long.parseLong(state.get("played", id, "secondsAgo")));
            for (long account : state.ids("gameaccount")) {
                if (state.get("gameaccount", account, "uin").equals(String.valueOf(uin))
                        && state.get("gameaccount", account, "game").equals(String.valueOf(game))) {
                    float consume = Float.parseFloat(state.get("gameaccount", account, "consume", "0"));
                    data.addAccount(AccountGameProto.AccountGameUin.newBuilder()
                            .setAccountName(state.get("gameaccount", account, "name"))
                            .setGameName(state.get("game", game, "name"))
                            .setTotalConsume(consume)
                            .setRealAmount(consume));
                }
            }
            if (!withAccounts || data.getAccountCount() > 0) {
                games.add(data.build());
            }
        }
        return Cmd1501Proto.GameList.newBuilder().addAllGames(page(games, offset, size)).build();
    }

    /** The ids of the user's played games (played.* of the state), latest played first. */
    private static List<Long> played(ServerState state, long uin) {
        List<Long> played = new ArrayList<>();
        for (long id : state.ids("played")) {
            if (state.get("played", id, "uin").equals(String.valueOf(uin))) {
                played.add(id);
            }
        }
        played.sort(Comparator.comparing(id -> Long.parseLong(state.get("played", id, "secondsAgo"))));
        return played;
    }

    /**
     * Reservations (the command number picks the request): 21 all games, 23 the user's, 5 reserve,
     * 27 wish, 31 reserved games released since (reminders), 19 their count, 17 reminders shown (by id
     * or all), 29 apply for a new game.
     */
    private static Cmd1505Proto.Response reservation(ReservationMsgProtos.ReservationMsg request, ProductInfo.RequestHeader header,
                                                     ServerState state) {
        Cmd1505Proto.Response.Builder out = Cmd1505Proto.Response.newBuilder().setResult(0);
        String by = "by" + header.getUin();
        List<Long> all = new ArrayList<>();
        List<Long> mine = new ArrayList<>();
        // the user's reserved games released since, not yet reminded of
        List<Long> released = new ArrayList<>();
        for (long id : state.ids("reservation")) {
            all.add(id);
            if (!state.get("reservation", id, by).isEmpty()) {
                mine.add(id);
                if ("0".equals(state.get("reservation", id, "state"))
                        && state.get("reservation", id, "reminded" + header.getUin()).isEmpty()) {
                    released.add(id);
                }
            }
        }
        // games still to come first, then the released ones
        all.sort(Comparator.comparing(id -> "0".equals(state.get("reservation", id, "state"))));
        switch (request.getCommand()) {
            case 21:
                ReservationMsgProtos.GetReserveGameListReq page = request.getGetReserveGameListReq();
                return out.setReserveGameListRes(ReservationMsgProtos.ReserveGameListRes.newBuilder()
                        .addAllItems(items(state, page(all, page.getOffset(), page.getPageSize())))).build();
            case 23:
                ReservationMsgProtos.GetMyReserveListReq myPage = request.getGetMyReserveListReq();
                return out.setMyReserveListRes(ReservationMsgProtos.MyReserveListRes.newBuilder()
                        .addAllItems(items(state, page(mine, myPage.getOffset(), myPage.getPageSize())))).build();
            case 5:
            case 27:
                long id = request.getCommand() == 5 ? request.getGetReserveByIdReq().getId()
                        : request.getGetReserveDetailReq().getReservationId();
                if (state.get("reservation", id, "game").isEmpty()) {
                    return out.setResult(GONE).setMsg("This game is no longer on the list").build();
                }
                if ("0".equals(state.get("reservation", id, "state"))) {
                    return out.setResult(REFUSED).setMsg("This game is already released").build();
                }
                state.seed.setProperty("reservation." + id + "." + by, "1");
                return out.build();
            case 17:
                ReservationMsgProtos.CancelReserveReq cancel = request.getCancelReserveReq();
                for (long reminded : released) {
                    if (cancel.getCancelAll() || cancel.getIdsList().contains(reminded)) {
                        state.seed.setProperty("reservation." + reminded + ".reminded" + header.getUin(), "1");
                    }
                }
                return out.build();
            case 19:
                return out.setUnreadCountResult(ResultProtos.UnreadCountResult.newBuilder().setCount(released.size())).build();
            case 31:
                return out.setRemindInfo(ServiceProto.RemindInfo.newBuilder().addAllRemind(items(state, released))).build();
            case 29:
                String name = request.getGetReserveByNameReq().getKeyword().trim();
                for (long game : matching(state, name)) {
                    if (state.get("game", game, "name").equalsIgnoreCase(name)) {
                        return out.setResult(REFUSED).setMsg("This game is already here, search for it").build();
                    }
                }
                state.seed.setProperty("applied." + header.getUin() + "." + name, request.getGetReserveByNameReq().getGameName());
                return out.build();
            default:
                return null;
        }
    }

    private static List<ReservationProtos.ReservationItem> items(ServerState state, List<Long> ids) {
        List<ReservationProtos.ReservationItem> items = new ArrayList<>();
        for (long id : ids) {
            int reservedBy = 0;
            for (String name : state.seed.stringPropertyNames()) {
                if (name.startsWith("reservation." + id + ".by")) {
                    reservedBy++;
                }
            }
            items.add(ReservationProtos.ReservationItem.newBuilder()
                    .setReservationId(id)
                    .setGameState(Integer.parseInt(state.get("reservation", id, "state")))
                    .setSoftData(Commands.game(state, Long.parseLong(state.get("reservation", id, "game"))))
                    .setReleaseTime(Long.parseLong(state.get("reservation", id, "release", "0")))
                    .setReservationCount(Integer.parseInt(state.get("reservation", id, "count", "0")) + reservedBy)
                    .build());
        }
        return items;
    }

    /**
     * Open servers and reminders: 7 a game's servers (mode: offset, page index: size, as the list
     * sends them), 9 the user's reminders, 3 add one, 5 delete one (app id: the server).
     */
    private static Cmd1504Proto.Response openServer(NotificationProto.NotificationPacket request, ProductInfo.RequestHeader header,
                                                    ServerState state) {
        Cmd1504Proto.Response.Builder out = Cmd1504Proto.Response.newBuilder().setResult(0);
        String by = "remindedBy" + header.getUin();
        List<Long> servers = new ArrayList<>();
        for (long id : state.ids("server")) {
            servers.add(id);
        }
        servers.sort(Comparator.comparing(id -> Long.parseLong(state.get("server", id, "opensIn"))));
        switch (request.getCmd()) {
            case 7:
                NotificationProto.ServerListReq list = request.getServerListReq();
                List<Long> ofGame = new ArrayList<>();
                for (long id : servers) {
                    if (state.get("server", id, "game").equals(String.valueOf(list.getGameId()))) {
                        ofGame.add(id);
                    }
                }
                ServerListProto.ServerList.Builder found = ServerListProto.ServerList.newBuilder();
                for (long id : page(ofGame, list.getMode(), list.getPageIndex())) {
                    found.addItem(server(state, id, by));
                }
                return out.setServerList(found).build();
            case 9:
                NotificationProto.GetNotificationListReq mine = request.getGetNotificationListReq();
                List<Long> reminded = new ArrayList<>();
                for (long id : servers) {
                    if (!state.get("server", id, by).isEmpty() && (mine.getServerType() == 0
                            || state.get("server", id, "type", "0").equals(String.valueOf(mine.getServerType())))) {
                        reminded.add(id);
                    }
                }
                NotificationProto.NotificationListRsp.Builder reminders = NotificationProto.NotificationListRsp.newBuilder();
                for (long id : page(reminded, mine.getStartIndex(), mine.getCount())) {
                    reminders.addNotification(server(state, id, by));
                }
                return out.setNotificationListRsp(reminders).build();
            case 3:
                long add = request.getAddNotificationReq().getAppId();
                if (state.get("server", add, "game").isEmpty()) {
                    return out.setResult(1).setErrMsg("No such server").build();
                }
                if (Long.parseLong(state.get("server", add, "opensIn")) <= 30 * 60) {
                    return out.setResult(1).setErrMsg("This server opens too soon for a reminder").build();
                }
                state.seed.setProperty("server." + add + "." + by, "1");
                return out.build();
            case 5:
                long delete = request.getDeleteNotificationReq().getAppId();
                if (state.seed.remove("server." + delete + "." + by) == null) {
                    return out.setResult(1).setErrMsg("No reminder for this server").build();
                }
                return out.build();
            default:
                return null;
        }
    }

    /** A seeded server; its open time is opensIn seconds from now (status 1 while ahead, 3 once open). */
    private static OpenServerProto.OpenServerInfo server(ServerState state, long id, String remindedBy) {
        long opensIn = Long.parseLong(state.get("server", id, "opensIn"));
        long game = Long.parseLong(state.get("server", id, "game"));
        return OpenServerProto.OpenServerInfo.newBuilder()
                .setServerId(id)
                .setAppId(id)
                .setServerName(state.get("server", id, "name"))
                .setServerAlias(state.get("server", id, "alias"))
                .setServerType(Integer.parseInt(state.get("server", id, "type", "0")))
                .setOpenTime(System.currentTimeMillis() / 1000 + opensIn)
                .setDisplayType(1)
                .setStatus(state.get("server", id, remindedBy).isEmpty() ? 0 : opensIn > 0 ? 1 : 3)
                .setGameInfo(Commands.game(state, game))
                .build();
    }

    /** Game boards: 7 the board being voted on, 9 a page of its games, 1 a page of past boards, 3 one board by id. */
    private static Cmd1524Proto.Response board(RecordProto.RecordInfoRequest request, ServerState state) {
        Cmd1524Proto.Response.Builder out = Cmd1524Proto.Response.newBuilder().setResult(0);
        long voting = 0;
        List<Long> past = new ArrayList<>();
        for (long id : state.ids("board")) {
            if ("1".equals(state.get("board", id, "voting"))) {
                voting = id;
            } else {
                past.add(0, id);
            }
        }
        switch (request.getRequestType()) {
            case 7:
                return voting == 0 ? out.build() : out.setCurrentBoard(boardRecord(state, voting, 0, 0)).build();
            case 9:
                RecordProto.RecordPageRequest page = request.getPageRequest();
                return voting == 0 ? out.setVotingGames(BoardProto.BoardRecord.getDefaultInstance()).build()
                        : out.setVotingGames(boardRecord(state, voting, page.getOffset(), page.getPageSize())).build();
            case 1:
                RecordProto.RecordRangeRequest range = request.getRangeRequest();
                BoardProto.BoardRecordList.Builder history = BoardProto.BoardRecordList.newBuilder();
                for (long id : page(past, range.getOffset(), range.getPageSize())) {
                    history.addRecord(boardRecord(state, id, 0, Integer.MAX_VALUE));
                }
                return out.setBoardHistory(history).build();
            case 3:
                long id = request.getGetRequest().getRecordId();
                BoardProto.BoardRecordList.Builder records = BoardProto.BoardRecordList.newBuilder();
                if (!state.get("board", id, "name").isEmpty()) {
                    records.addRecord(boardRecord(state, id, 0, Integer.MAX_VALUE));
                }
                return out.setBoardRecords(records).build();
            default:
                return null;
        }
    }

    private static BoardProto.BoardRecord boardRecord(ServerState state, long id, int offset, int size) {
        BoardProto.BoardRecord.Builder record = BoardProto.BoardRecord.newBuilder()
                .setBoard(BoardProto.BoardDetail.newBuilder()
                        .setId(id)
                        .setName(state.get("board", id, "name"))
                        .setTitle(state.get("board", id, "title"))
                        .setStartTime(Long.parseLong(state.get("board", id, "start", "0")))
                        .setEndTime(Long.parseLong(state.get("board", id, "end", "0"))));
        List<Long> games = new ArrayList<>();
        for (String game : state.get("board", id, "games").split(",")) {
            if (!game.trim().isEmpty()) {
                games.add(Long.parseLong(game.trim()));
            }
        }
        int rank = offset;
        for (long game : page(games, offset, size)) {
            record.addGame(BoardProto.BoardGameData.newBuilder()
                    .setGameInfo(Commands.game(state, game))
                    .setFileSize(Long.parseLong(state.get("game", game, "size", "0")))
                    .setRank(++rank)
                    .setMaxProgress(games.size()));
        }
        return record.build();
    }

    /** The user's games (a user game list request of 1501), latest played first, paged by the request's page (offset) and size. */
    private static Cmd1501Proto.Response userGames(GameProto.UserGameListRequest request, ProductInfo.RequestHeader header,
                                                   ServerState state) {
        if (!request.hasPageInfo() || !request.hasCategory()) {
            return null;
        }
        GameProto.UserGameList.Builder games = GameProto.UserGameList.newBuilder();
        for (long id : page(played(state, header.getUin()), request.getPageInfo().getPage(), request.getPageInfo().getPageSize())) {
            games.addGames(GameProto.UserGame.newBuilder()
                    .setGame(Commands.game(state, Long.parseLong(state.get("played", id, "game"))))
                    .setTime(System.currentTimeMillis() / 1000 - Long.parseLong(state.get("played", id, "secondsAgo")))
                    .setDiscount(Float.parseFloat(state.get("played", id, "discount", "1"))));
        }
        return Cmd1501Proto.Response.newBuilder().setResult(0).setUserGames(games).build();
    }

    static <T> List<T> page(List<T> list, int offset, int size) {
        int from = Math.max(0, Math.min(offset, list.size()));
        return new ArrayList<>(list.subList(from, (int) Math.min(list.size(), (long) from + Math.max(0, size))));
    }
}
