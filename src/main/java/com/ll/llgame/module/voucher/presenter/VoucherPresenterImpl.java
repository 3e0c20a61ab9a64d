/*
 * Handles a voucher click: it checks login and VIP level, then claims the voucher and passes the
 * outcome to the attached view. All view access goes through a private ViewProxy that holds the
 * view until detach. After detach, update, error and result calls are dropped and getActivity
 * returns null. attachView must come before onVoucherClick, since viewProxy is created only there.
 */
package com.ll.llgame.module.voucher.presenter;

import com.proto.model.Cmd1510Proto;
import com.proto.model.VoucherProto.VoucherGetResponse;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.ActivityView;
import com.ll.llgame.R;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.voucher.contract.VoucherContract;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.repository.VoteRequest;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.ToastUtil;

public class VoucherPresenterImpl implements VoucherContract.VoucherPresenter {

    /**
     * attachView replaces this with a new proxy each time; detach keeps the proxy but empties it.
     */
    private ViewProxy viewProxy;

    @Override
    public void attachView(VoucherContract.VoucherView voucherView) {
        viewProxy = new ViewProxy();
        viewProxy.setView(voucherView);
    }

    @Override
    public void detach() {
        if (viewProxy != null) {
            viewProxy.clearView();
        }
    }

    @Override
    public void onVoucherClick(VoucherData voucherData) {
        // For a logged-out user the hosting activity is finished and login starts with no
        // callback, so nothing here resumes the claim after login.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            viewProxy.getActivity().finish();
            ViewJumpManager.loginThen((LoginCallback) null);
            return;
        }

        // Only statuses 1 and 0 lead to a request, and any other status does nothing. Status 1
        // first compares VIP levels. For example, a user at level 2 and a voucher needing 3 only
        // updates the item, while a user at level 3 or higher sends the claim.
        int status = VoucherData.resolveStatusCode(voucherData);
        switch (status) {
            case 1: {
                // 检测VIP等级
                int userVipLevel = UserInfoManager.getUserInfo().getVipLevel();
                int vipValueNeed = voucherData.getVoucher().getVipLevel();
                if (userVipLevel < vipValueNeed) {
                    viewProxy.updateVoucherItem(voucherData);
                    return;
                }
                requestVoucher(voucherData);
                break;
            }
            case 0: {
                requestVoucher(voucherData);
                break;
            }
        }
    }

    /**
     * The callback is wrapped in a CancelableRequest together with the view's HTTP helper. A
     * result of 0 passes the VoucherGetResponse to the view; a null or non-zero response falls
     * through to onFailure.
     */
    public void requestVoucher(final VoucherData voucherData) {
        viewProxy.getActivity().showLoadingDialog(false, "领取中", null);
        boolean isSent = VoteRequest.sendSummaryRequest(voucherData.getVoucher().getVoucherId(),
                new CancelableRequest(new HttpCallback() {

                    @Override
                    public void onSuccess(AsyncResult result) {
                        viewProxy.getActivity().hideLoadingDialog();
                        Cmd1510Proto.Response voucherResult = (Cmd1510Proto.Response) result.data;
                        if (voucherResult != null && voucherResult.getResult() == 0) {
                            VoucherGetResponse voucherGetResponse = voucherResult.getVoucherGetResponse();

                            viewProxy.showVoucherResult(voucherGetResponse);
                        } else {
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onProgress(int i, int i1) {
                        // do nothing
                    }

                    @Override
                    public void onFailure(AsyncResult result) {
                        viewProxy.getActivity().hideLoadingDialog();

                        // Codes other than 1001 go to showVoucherError with the response, or to a
                        // network toast if there is no response. Code 1001 shows the login dialog.
                        if (result.getCode() != 1001) {
                            Cmd1510Proto.Response voucherResult = (Cmd1510Proto.Response) result.data;
                            if (voucherResult != null) {
                                viewProxy.showVoucherError(voucherData, voucherResult);
                            } else {
                                ToastUtil.showAppToastShort("数据请求失败，请检查网络");
                            }
                            return;
                        }

                        DialogHelper.showLoginDialog(viewProxy.getActivity());
                    }

                }, viewProxy.getHttpHelper()));

        // When the request is not sent, the loading dialog is hidden here and the no-network toast
        // is shown.
        if (!isSent) {
            viewProxy.getActivity().hideLoadingDialog();
            ToastUtil.showAppToastResId(R.string.load_no_net);
        }
    }

    /**
     * Forwards each view call only while a view is set, so late network callbacks after detach
     * reach no view.
     */
    private class ViewProxy implements VoucherContract.VoucherView {

        private VoucherContract.VoucherView view;

        public void setView(VoucherContract.VoucherView view) {
            this.view = view;
        }

        /**
         * Called from detach; later forwards are then skipped.
         */
        public void clearView() {
            if (view != null) {
                view = null;
            }
        }

        @Override
        public ActivityView getHttpHelper() {
            // Unlike the other methods, this one forwards without checking for a view.
            // requestVoucher reads it while building the request.
            return view.getHttpHelper();
        }

        @Override
        public BaseActivity getActivity() {
            if (view != null) {
                return view.getActivity();
            }
            return null;
        }

        @Override
        public void updateVoucherItem(VoucherData voucherData) {
            if (view != null) {
                view.updateVoucherItem(voucherData);
            }
        }

        @Override
        public void showVoucherError(VoucherData voucherData, Cmd1510Proto.Response voucherResult) {
            if (view != null) {
                view.showVoucherError(voucherData, voucherResult);
            }
        }

        @Override
        public void showVoucherResult(VoucherGetResponse voucherGetResponse) {
            if (view != null) {
                view.showVoucherResult(voucherGetResponse);
            }
        }

    }
}
