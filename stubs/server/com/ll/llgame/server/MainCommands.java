// Stand-in for the app server's handlers of the main screen's tabs and the pretender mode: answers built from the
// request and the state (ServerState).
package com.ll.llgame.server;

import com.proto.model.BannerProto;
import com.proto.model.Cmd1507Proto;
import com.proto.model.CollectionProtos;
import com.proto.model.ProductProtos;
import com.proto.model.ProductInfo;
import com.proto.model.ResponseProto;
import com.proto.model.UserProto;

import java.util.ArrayList;
import java.util.List;

final class MainCommands {

    private MainCommands() {
    }

    static void register(AppServer server) {
        // the pretender's list: a bare ProductRequest in, a bare ProductResponse out
        server.registerPath("/pretender/product",
                (body, state) -> product(ProductProtos.ProductRequest.parseFrom(body), state).toByteArray());
        server.register(1507, (header, body, state) -> {
            UserProto.UserPacket request = UserProto.UserPacket.parseFrom(body);
            switch (request.getRequestType()) {
                case 5:
                    return profile(header, state);
                case 15:
                    return categoryGames(request.getReplyListRequest(), state);
                default:
                    return null;
            }
        });
    }

    /**
     * The preset profile of the mine tab: besides the VIP level and balance, the header's numbers in the fields the
     * app reads them from (width VIP level, height growth, margins and padding the voucher, gift and reservation
     * counts, weight the wallet). A guest gets no profile.
     */
    private static Cmd1507Proto.Response profile(ProductInfo.RequestHeader header, ServerState state) {
        Cmd1507Proto.Response.Builder out = Cmd1507Proto.Response.newBuilder().setResult(0);
        ServerState.User user = state.users.get(header.getUin());
        if (user != null) {
            float balance = Float.parseFloat(state.get("user", user.uin, "balance", "0"));
            out.setUserInfo(UserProto.UserInfo.newBuilder()
                    .setVipLevel(user.vipLevel)
                    .setBalance(balance)
                    .setWidth(user.vipLevel)
                    .setHeight(number(state, user.uin, "growth"))
                    .setMarginLeft(number(state, user.uin, "vouchers"))
                    .setMarginRight(number(state, user.uin, "gifts"))
                    .setPaddingTop(number(state, user.uin, "reservations"))
                    .setWeightInfo(UserProto.WeightInfo.newBuilder().setWeight(balance)));
        }
        return out.build();
    }

    private static int number(ServerState state, long uin, String field) {
        return Integer.parseInt(state.get("user", uin, field, "0"));
    }

    /**
     * A category's games, paged by the request's offset and size over one list: first the games whose server
     * opens today (newServer=1), then the category's other games.
     */
    private static Cmd1507Proto.Response categoryGames(UserProto.ReplyListRequest request, ServerState state) {
        List<Long> newServer = new ArrayList<>();
        List<Long> all = new ArrayList<>();
        for (long id : state.ids("game")) {
            if (state.get("game", id, "category").equals(String.valueOf(request.getReplyId()))) {
                ("1".equals(state.get("game", id, "newServer")) ? newServer : all).add(id);
            }
        }
        ResponseProto.TopicGameData.Builder data = ResponseProto.TopicGameData.newBuilder();
        int end = Math.min(request.getOffset() + request.getPageSize(), newServer.size() + all.size());
        for (int i = Math.max(request.getOffset(), 0); i < end; i++) {
            if (i < newServer.size()) {
                data.addNewServer(Commands.game(state, newServer.get(i)));
            } else {
                data.addAllGame(Commands.game(state, all.get(i - newServer.size())));
            }
        }
        return Cmd1507Proto.Response.newBuilder().setResult(0).setTopicGameData(data).build();
    }

    /** The discover page's banners (banner.* of the state): title, image, and where a click leads. */
    static List<BannerProto.BannerItem> banners(ServerState state) {
        List<BannerProto.BannerItem> banners = new ArrayList<>();
        for (long id : state.ids("banner")) {
            banners.add(BannerProto.BannerItem.newBuilder()
                    .setId(id)
                    .setTitle(state.get("banner", id, "title"))
                    .setImageUrl(state.get("banner", id, "image"))
                    .setDataAttr(BannerProto.BannerDataAttr.newBuilder()
                            .setAttr(Long.parseLong(state.get("banner", id, "attr", "0")))
                            .setDataType(Integer.parseInt(state.get("banner", id, "type")))
                            .setDataRef(Long.parseLong(state.get("banner", id, "ref", "0")))
                            .setUrl(state.get("banner", id, "url")))
                    .build());
        }
        return banners;
    }

    /**
     * The pretender's list (collection.* of the state): the entries from the request's offset (its page field,
     * as the app's list sends it), at most page_size of them.
     */
    static ProductProtos.ProductResponse product(ProductProtos.ProductRequest request, ServerState state) {
        ProductProtos.ProductData.Builder data = ProductProtos.ProductData.newBuilder();
        long[] ids = state.ids("collection");
        for (int i = Math.max(request.getPage(), 0); i < Math.min(request.getPage() + request.getPageSize(), ids.length); i++) {
            data.addCollection(CollectionProtos.CollectionInfo.newBuilder()
                    .setId(ids[i])
                    .setTitle(state.get("collection", ids[i], "title"))
                    .setUrl(state.get("collection", ids[i], "url"))
                    .setSource(state.get("collection", ids[i], "source")));
        }
        return ProductProtos.ProductResponse.newBuilder().setResult(0).setData(data).build();
    }
}
