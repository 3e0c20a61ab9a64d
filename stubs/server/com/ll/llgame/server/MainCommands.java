// Stand-in for the app server's handlers of the main screen's tabs, its ads and the pretender mode: answers built from
// the request and the state (ServerState); it also serves a placeholder image at each path under /images/.
package com.ll.llgame.server;

import com.proto.model.AdProto;
import com.proto.model.BannerProto;
import com.proto.model.Cmd1507Proto;
import com.proto.model.CollectionProtos;
import com.proto.model.ProductProtos;
import com.proto.model.ProductInfo;
import com.proto.model.UserProto;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class MainCommands {

    private MainCommands() {
    }

    static void register(AppServer server) {
        // the pretender's list: a bare ProductRequest in, a bare ProductResponse out
        server.registerPath("/pretender/product",
                (body, state) -> product(ProductProtos.ProductRequest.parseFrom(body), state).toByteArray());
        server.registerPath("/images/", (body, state) -> placeholderImage());
        server.register(1507, (header, body, state) ->
                UserProto.UserPacket.parseFrom(body).getRequestType() == 5 ? profile(header, state) : null);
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
     * Banners of one kind of the state (banner: the discover page's, entrance: its quick entrances, popupad and floatad:
     * the main screen's ads): title, image (a path is one the stand-in serves), and where a click leads.
     */
    static List<BannerProto.BannerItem> banners(ServerState state, String kind) {
        List<BannerProto.BannerItem> banners = new ArrayList<>();
        for (long id : state.ids(kind)) {
            String image = state.get(kind, id, "image");
            banners.add(BannerProto.BannerItem.newBuilder()
                    .setId(id)
                    .setTitle(state.get(kind, id, "title"))
                    .setImageUrl(state.url(image))
                    .setDataAttr(BannerProto.BannerDataAttr.newBuilder()
                            .setAttr(Long.parseLong(state.get(kind, id, "attr", "0")))
                            .setDataType(Integer.parseInt(state.get(kind, id, "type")))
                            .setDataRef(Long.parseLong(state.get(kind, id, "ref", "0")))
                            .setUrl(state.get(kind, id, "url")))
                    .build());
        }
        return banners;
    }

    /** The main screen's pop-up ads: the popupad banners, each shown as its showType says (1 always, 2 once a day, 3 once). */
    static List<AdProto.PopupAd> popupAds(ServerState state) {
        List<AdProto.PopupAd> ads = new ArrayList<>();
        for (BannerProto.BannerItem banner : banners(state, "popupad")) {
            ads.add(AdProto.PopupAd.newBuilder()
                    .setId(banner.getId())
                    .setShowType(Integer.parseInt(state.get("popupad", banner.getId(), "showType", "1")))
                    .setBanner(banner)
                    .build());
        }
        return ads;
    }

    /** Every image the stand-in serves: a plain square of one colour. */
    private static byte[] placeholderImage() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x55d996));
        graphics.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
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
