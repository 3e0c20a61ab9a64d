/*
 * Defines the voucher claim contract. A presenter is attached to a view, receives voucher clicks
 * and reports back through the view's update, error and result callbacks. The view supplies the
 * HTTP helper and the hosting activity that the presenter's requests need.
 */
package com.ll.llgame.module.voucher.contract;

import com.proto.model.VoucherProto.VoucherGetResponse;
import com.proto.model.Cmd1510Proto;
import com.proto.model.net.ActivityView;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.view.activity.BaseActivity;

public interface VoucherContract {

    interface VoucherView {

        ActivityView getHttpHelper();

        BaseActivity getActivity();

        void updateVoucherItem(VoucherData voucherData);

        void showVoucherError(VoucherData voucherData, Cmd1510Proto.Response voucherResult);

        void showVoucherResult(VoucherGetResponse voucherGetResponse);

    }

    interface VoucherPresenter {

        void attachView(VoucherView view);

        void detach();

        void onVoucherClick(VoucherData voucherData);

    }

}
