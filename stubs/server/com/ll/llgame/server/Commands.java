// Stand-in for the app server's command handlers: each answer is built from the request and the
// state (ServerState).
package com.ll.llgame.server;

import com.proto.model.BannerProto;
import com.proto.model.CategoryProto;
import com.proto.model.Cmd1218Proto;
import com.proto.model.Cmd1507Proto;
import com.proto.model.Cmd1513Proto;
import com.proto.model.Cmd1520Proto;
import com.proto.model.Cmd2001Proto;
import com.proto.model.GameDetailProto;
import com.proto.model.GameProto;
import com.proto.model.HomeProto;
import com.proto.model.ProductInfo;
import com.proto.model.ResponseProto;
import com.proto.model.SectionProto;
import com.proto.model.UpdateProto;
import com.proto.model.UserProto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

final class Commands {

    private Commands() {
    }

    static void registerAll(AppServer server) {
        server.register(1507, (header, body, state) -> user(UserProto.UserPacket.parseFrom(body), header, state));
        server.register(1218, (header, body, state) -> Cmd1218Proto.Response.newBuilder()
                .setResult(0)
                .setUpdateInfo(UpdateProto.UpdateInfo.newBuilder()
                        .setUpdateControl(Integer.parseInt(state.seed.getProperty("client.updateControl", "0")))
                        .setVersion(state.seed.getProperty("client.version", "")))
                .build());
        server.register(1520, (header, body, state) -> Cmd1520Proto.Response.newBuilder().setResult(0).build());
        server.register(1513, (header, body, state) -> Cmd1513Proto.Response.newBuilder().setResult(0).build());
        server.register(2001, (header, body, state) -> gameDetail(Cmd2001Proto.Request.parseFrom(body), state));
        AccountCommands.register(server);
        GameCommands.register(server);
        ListCommands.register(server);
        MainCommands.register(server);
        MarketCommands.register(server);
        MarketRecordCommands.register(server);
        PayCommands.register(server);
        BaseCommands.register(server);
    }

    /** The user service: 1 init (home config, its ads), 5 preset profile, 7 discover page. */
    private static Cmd1507Proto.Response user(UserProto.UserPacket request, ProductInfo.RequestHeader header, ServerState state) {
        Cmd1507Proto.Response.Builder out = Cmd1507Proto.Response.newBuilder().setResult(0);
        switch (request.getRequestType()) {
            case 1:
                ResponseProto.HomeConfig.Builder home = ResponseProto.HomeConfig.newBuilder().setTabType(5);
                for (String key : state.seed.getProperty("search.keys", "").split(",")) {
                    if (!key.isEmpty()) {
                        home.addSearchKey(HomeProto.SearchKey.newBuilder().setKeyword(key).setDisplayText(key));
                    }
                }
                for (long id : state.ids("category")) {
                    home.addTab(HomeProto.TabInfo.newBuilder().setId(id).setShortName(state.get("category", id, "name")));
                }
                home.addAllBanner(MainCommands.popupAds(state));
                for (BannerProto.BannerItem ad : MainCommands.banners(state, "floatad")) {
                    home.setPrimaryAd(ad);
                }
                out.setHomeConfig(home);
                break;
            case 5:
                ServerState.User user = state.users.get(header.getUin());
                if (user != null) {
                    out.setUserInfo(UserProto.UserInfo.newBuilder().setVipLevel(user.vipLevel));
                }
                break;
            case 7:
                ResponseProto.DiscoverData.Builder discover = ResponseProto.DiscoverData.newBuilder();
                for (long id : state.ids("section")) {
                    SectionProto.Section.Builder section = SectionProto.Section.newBuilder()
                            .setId(id)
                            .setTitle(state.get("section", id, "title"));
                    for (String game : state.get("section", id, "games").split(",")) {
                        section.addGame(game(state, Long.parseLong(game.trim())));
                    }
                    discover.addSection(section);
                }
                for (long id : state.ids("category")) {
                    discover.addEntry(CategoryProto.Category.newBuilder().setId(id).setName(state.get("category", id, "name"))
                            .setTitle(state.get("category", id, "title")));
                }
                discover.addAllBanner(MainCommands.banners(state, "banner"));
                discover.addAllGameGroup(MainCommands.banners(state, "entrance"));
                out.setDiscoverData(discover);
                break;
            default:
                return null;
        }
        return out.build();
    }

    /** A game by id, or else by package name; none when the state doesn't know it. */
    private static Cmd2001Proto.Response gameDetail(Cmd2001Proto.Request request, ServerState state) {
        GameDetailProto.GameSoftDataList.Builder list = GameDetailProto.GameSoftDataList.newBuilder();
        for (long id : state.ids("game")) {
            if (id == request.getGameId() || state.get("game", id, "package").equals(request.getPackageName())) {
                list.addSoftData(game(state, id));
            }
        }
        return Cmd2001Proto.Response.newBuilder()
                .setResult(0)
                .setSoftDataList(list)
                .setSoftDataGroup(GameDetailProto.SoftDataGroup.newBuilder().addAllFirstSoftData(list.getSoftDataList()))
                .build();
    }

    /** A seeded game with its servers and vouchers; its package is served by AppServer at /files/<package>.apk, its icon (a path) at /images/. */
    static GameProto.GameSoftData game(ServerState state, long id) {
        String pkg = state.get("game", id, "package");
        return GameCommands.serversAndVouchers(state, id, GameProto.GameSoftData.newBuilder())
                .setId(id)
                .setBase(GameProto.GameBase.newBuilder()
                        .setAppName(state.get("game", id, "name"))
                        .setPackageName(pkg)
                        .setVersionName(state.get("game", id, "version"))
                        .setSummary(state.get("game", id, "summary"))
                        .setIcon(ProductInfo.FileInfo.newBuilder().setUrl(state.url(state.get("game", id, "icon"))))
                        .setPackageFile(ProductInfo.FileInfo.newBuilder()
                                .setUrl(state.base + "/files/" + pkg + ".apk")
                                .setSize(Long.parseLong(state.get("game", id, "size", "0")))))
                .build();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
