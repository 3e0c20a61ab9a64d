/*
 * Pairs a recommend presenter with its view. The presenter can attach and detach the view and load
 * official or paged data. The view offers loading, item, error and request hooks, and showItems
 * receives a list of ExchangeGoodsInfo.
 */
package com.ll.llgame.module.main.contract;

import com.chad.library.a.a.e;
import com.proto.model.SaleItemProto;
import com.proto.model.net.ActivityView;

import java.util.List;

public interface RecommendContract {
    interface RecommendPresenter {
        void detachView();

        void attachView(RecommendView view);

        void loadOfficialRecommend();

        void loadPage(int appType, int page, e dataCallback);
    }

    interface RecommendView {
        void showLoading();
        void showItems(List<SaleItemProto.ExchangeGoodsInfo> infoList);
        void showError(String msg);
        void hideLoading();
        ActivityView getRequest();
    }
}
