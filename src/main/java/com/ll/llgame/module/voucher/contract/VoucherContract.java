package com.ll.llgame.module.voucher.contract;

import com.game.proto.VoucherProto2.VoucherGetResponse;
import com.game.proto.VoucherProto2.VoucherResult;
import com.game.proto.net.HttpRequestHelper;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.view.activity.BaseActivity;

public interface VoucherContract {

    /**
     * View side of the voucher screen; the presenter calls it to refresh an item, report an error
     * or show a claim result.
     */
    interface VoucherView {

        HttpRequestHelper getHttpHelper();

        BaseActivity getActivity();

        void updateVoucherItem(VoucherData voucherData);

        void showVoucherError(VoucherData voucherData, VoucherResult voucherResult);

        void showVoucherResult(VoucherGetResponse voucherGetResponse);

    }

    /**
     * attachView must come before onVoucherClick; detach drops the view so later callbacks are
     * ignored.
     */
    interface VoucherPresenter {

        void attachView(VoucherView view);

        void detach();

        void onVoucherClick(VoucherData voucherData);

    }

}
