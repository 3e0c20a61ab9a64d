/*
 * Builds the recommendation list for one game from a single server request. fetchPage and
 * fetchPageRange both ignore their paging arguments and call requestData, so every load asks for
 * the same full list. requestData sends requestRecommend with the game id and reports an error
 * when the call is refused, fails, or returns a null or non-zero result. On success it turns the
 * RecommendInfo into an ordered list: up to five optional cards, each added only when its field
 * check passes, then a fixed text item and a bottom spacer.
 */
package com.ll.llgame.module.heavy_recommend;

import com.proto.model.Cmd1501Proto;
import android.text.TextUtils;

import com.proto.model.GameProto;
import com.proto.model.ServerProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.heavy_recommend.adapter.item.TypeFive;
import com.ll.llgame.module.heavy_recommend.adapter.item.TypeFour;
import com.ll.llgame.module.heavy_recommend.adapter.item.TypeSix;
import com.ll.llgame.module.heavy_recommend.adapter.data.TypeSpace;
import com.ll.llgame.module.heavy_recommend.adapter.data.TypeText;
import com.ll.llgame.module.heavy_recommend.adapter.item.TypeThree;
import com.ll.llgame.module.heavy_recommend.adapter.item.TypeTwo;
import com.ll.llgame.module.heavy_recommend.request.RecommendTypeBase;
import com.ll.llgame.view.widget.pager.BasePagerPresenter;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HeavyRecommendLoader extends BasePagerPresenter {

    private GameProto.GameSoftData softData;

    public HeavyRecommendLoader(GameProto.GameSoftData softData) {
        this.softData = softData;
    }

    @Override
    protected void fetchPage(int page, final DataCallback dataCallback) {
        requestData(dataCallback);
    }

    @Override
    protected void fetchPageRange(int pageSize, int offset, DataCallback dataCallback) {
        requestData(dataCallback);
    }

    private void requestData(final DataCallback dataCallback) {
        // A false return means requestRecommend did not accept the request, so the error is
        // reported at once instead of waiting for a callback.
        if (!RecommendTypeBase.requestRecommend(softData.getId(), new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Cmd1501Proto.Response response = (Cmd1501Proto.Response) result.data;
                // A missing response or a non-zero result code takes the same path as a transport
                // failure.
                if (response == null || response.getResult() != 0) {
                    onFailure(result);
                    return;
                }

                List items = new ArrayList<>();
                ServerProto.RecommendInfo info = response.getRecommendInfo();
                // Logged-out users always get this card; logged-in users get it only when the earn
                // count is above zero, so a logged-in user with a count of 0 skips it.
                if (!UserInfoManager.getUserInfo().isLogined() || info.getEarnCount() > 0) {
                    TypeThree typeTwo = new TypeThree();
                    typeTwo.bind(info);
                    items.add(typeTwo);
                }

                if (info.hasGameTags() || !TextUtils.isEmpty(info.getGameTags())) {
                    TypeFour typeThree = new TypeFour();
                    typeThree.bind(info);
                    items.add(typeThree);
                }

                if (info.hasGift() || info.getGiftCount() > 0) {
                    TypeFive typeFour = new TypeFive();
                    typeFour.bind(info);
                    items.add(typeFour);
                }

                // The voucher end time is multiplied by 1000L, keeping the arithmetic in long,
                // before comparison with TimeUtil.getCurrentTime(); the card appears only while
                // that scaled time is still ahead of the current time.
                if (info.hasVoucherInfo() && info.getVoucherInfo().getEndTime() * 1000L > TimeUtil.getCurrentTime()) {
                    TypeTwo typeFive = new TypeTwo();
                    typeFive.bind(info);
                    items.add(typeFive);
                }

                // Both the title and the content must be non-empty, because the exclusive-activity
                // holder shows both.
                if (!TextUtils.isEmpty(info.getExclusiveActivityTitle()) &&
                        !TextUtils.isEmpty(info.getExclusiveActivityContent())) {
                    TypeSix typeSix = new TypeSix();
                    typeSix.bind(info);
                    items.add(typeSix);
                }

                // The text item and the spacer are appended on every successful response, so the
                // list never comes back empty on success.
                TypeText typeText = new TypeText();
                typeText.bind("更多福利，请前往游戏专区查看");
                items.add(typeText);

                // 86 dp is converted to pixels with the context of the presenter's view, so that
                // view must be attached by the time the response arrives.
                items.add(new TypeSpace(ScreenUtils.dpToPxInt(HeavyRecommendLoader.this.view.getView().getContext(), 86.0F)));

                dataCallback.onSuccess(items);
            }

            @Override
            public void onFailure(AsyncResult result) {
                dataCallback.onError();
            }

            @Override
            public void onProgress(int curr, int total) {

            }
        })) {
            dataCallback.onError();
        }
    }
}
