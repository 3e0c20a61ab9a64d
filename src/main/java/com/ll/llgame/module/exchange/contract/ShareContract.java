/*
 * The presenter shares either a BuyItemData or a url, each through a raw e callback, and ends with
 * onDestroy. The view shows the account, the url or a share type, and it supplies its
 * ActivityView.
 */
package com.ll.llgame.module.exchange.contract;

import com.chad.library.a.a.e;
import com.proto.model.SaleItemProto;
import com.proto.model.net.ActivityView;

public interface ShareContract {
    interface View {

        ActivityView getRequestHelper();

        void showAccount(SaleItemProto.BuyItemData itemData);

        void showUrl(String url);

        void showShareType(int type);
    }

    interface View2 extends View {
    }

    interface Presenter {

        void shareAccount(SaleItemProto.BuyItemData itemData, e dataCallback);

        void shareUrl(String url, e dataCallback);

        void attachView(View2 view);

        void onDestroy();
    }
}
