/*
 * Drives the account-login exchange flow. selectType asks the server to act on a chosen index,
 * confirm submits a goods entry with a code, and submit sends an account entry with a code. Each
 * request is bound to the attached view's request helper, and reports back through toasts, the
 * login dialog for code 1001, and page calls on the view through ExchangeViewProxy. attachView
 * must run before any of these calls, because each reads the request helper from the proxy when
 * the request is built.
 */
package com.ll.llgame.module.exchange.presenter;

import com.proto.model.Cmd1523Proto;
import android.text.TextUtils;

import com.proto.model.AccountGameProto;
import com.proto.model.SaleItemProto.ExchangeGoodsInfo;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.contract.AccountLoginContract;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class GoodsExchangePresenter implements AccountLoginContract.Presenter {

    /**
     * Set by attachView and never cleared in this class.
     */
    private ExchangeViewProxy exchangeView;

    @Override
    public void attachView(AccountLoginContract.View2 view) {
        exchangeView = new ExchangeViewProxy();
        exchangeView.setView(view);
    }

    @Override
    public void selectType(int index) {
        // An index of -1 sends nothing and shows nothing.
        if (-1 == index) {
            return;
        }
        boolean success = ExchangeRequests.requestByIndex(index, new CancelableRequest(new HttpCallback() {
            @Override
            public void onProgress(int i, int i1) {

            }

            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (asyncResult != null && asyncResult.data != null) {
                    Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                    // Code 0 shows the success toast and hides loading; a non-zero code with a
                    // message shows that message, and a non-zero code without one falls to
                    // onFailure.
                    if (response.getResultCode() == 0) {
                        ToastUtil.showAppToastResId(R.string.gp_user_sms_code_req_succ);
                        if (exchangeView != null) {
                            exchangeView.hideLoading();
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getErrorMessage())) {
                            ToastUtil.showAppToastShort(response.getErrorMessage());
                        } else {
                            onFailure(asyncResult);
                        }
                    }
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                if (asyncResult == null) {
                    ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                } else if (asyncResult.getCode() == 1001) {
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                } else {
                    // Other failure codes show a formatted error that includes the
                    // customer-service contact from UserInfoManager and the failure code.
                    ToastUtil.showAppToastShort(TextHelper.format(
                            AppContext.getContext().getString(R.string.gp_game_get_sms_code_error_tips),
                            UserInfoManager.getCustomServiceQq(), asyncResult.getCode()));
                }
            }
        }, exchangeView.getRequestHelper()));
        if (!success) {
            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
        }
    }

    @Override
    public void confirm(ExchangeGoodsInfo info, String code) {
        boolean success = ExchangeRequests.requestByCategoryAndName(info, code, new CancelableRequest(new HttpCallback() {
            @Override
            public void onProgress(int i, int i1) { }

            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (asyncResult != null && asyncResult.data != null) {
                    Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                    // On success the commit-success screen opens, and the view's showLoading is
                    // called.
                    if (response.getResultCode() == 0) {
                        ViewJumpManager.openAccountCommitSuccess();
                        if (exchangeView != null) {
                            exchangeView.showLoading();
                        }
                    } else {
                        // A server message finishes the page before the message is shown; an empty
                        // message goes to onFailure, which also finishes the page.
                        if (!TextUtils.isEmpty(response.getErrorMessage())) {
                            if (exchangeView != null) {
                                exchangeView.finishPage();
                            }
                            ToastUtil.showAppToastShort(response.getErrorMessage());
                        } else {
                            onFailure(asyncResult);
                        }
                    }
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // The page is finished first on every failure; then code 1001 opens the login
                // dialog, and every other case shows the no-network toast.
                if (exchangeView != null) {
                    exchangeView.finishPage();
                }
                if (asyncResult != null && asyncResult.getCode() == 1001) {
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                } else {
                    ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                }
            }
        }, exchangeView.getRequestHelper()));
        if (!success) {
            if (exchangeView != null) {
                exchangeView.finishPage();
            }
            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
        }
    }

    @Override
    public void submit(AccountGameProto.AccountGameUin param, String code) {
        boolean success = ExchangeRequests.requestByEntryAndName(param, code, new CancelableRequest(new HttpCallback() {
            @Override
            public void onProgress(int i, int i1) { }

            @Override
            public void onSuccess(AsyncResult asyncResult) {
                // A null result or null data is handed to onFailure.
                Cmd1523Proto.Response response = asyncResult != null ? (Cmd1523Proto.Response) asyncResult.data : null;
                // Success posts a hidden flag of true on the EventBus, then finishes the page,
                // closes the activity and calls showLoading, in that order.
                if (response != null && response.getResultCode() == 0) {
                    EventBus.getDefault().post(new CommonData.HiddenFlag().setHidden(true));
                    exchangeView.finishPage();
                    exchangeView.getActivity().finish();
                    exchangeView.showLoading();
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // Codes 1001 and 1014 return early and leave the activity open. Any other non-null
                // result posts a hidden flag of false, a null result shows the no-network toast,
                // and both of these cases then close the activity.
                exchangeView.finishPage();
                if (asyncResult != null) {
                    Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.getData();
                    if (asyncResult.getCode() == 1001) {
                        DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                        return;
                    }
                    // For 1014, the server message is shown only when it is non-empty; with no
                    // message, nothing is shown.
                    if (response != null && response.getResultCode() == 1014) {
                        if (!TextUtils.isEmpty(response.getErrorMessage())) {
                            ToastUtil.showAppToastShort(response.getErrorMessage());
                        }
                        return;
                    }
                    EventBus.getDefault().post(new CommonData.HiddenFlag().setHidden(false));
                } else {
                    ToastUtil.showAppToastShort(AppContext.getContext().getString(R.string.gp_game_no_net));
                }
                exchangeView.getActivity().finish();
            }
        }, exchangeView.getRequestHelper()));
        if (!success) {
            exchangeView.finishPage();
            if (exchangeView != null) {
                ToastUtil.showAppToastShort(AppContext.getContext().getString(R.string.gp_game_no_net));
            }
        }
    }

    /**
     * Forwards to the view with no null check, except getActivity, which returns null when no view
     * is set.
     */
    class ExchangeViewProxy implements AccountLoginContract.View2 {

        private AccountLoginContract.View2 view;

        public void setView(AccountLoginContract.View2 view) {
            this.view = view;
        }

        @Override
        public void showLoading() {
            view.showLoading();
        }

        @Override
        public void hideLoading() {
            view.hideLoading();
        }

        @Override
        public void finishPage() {
            view.finishPage();
        }

        @Override
        public BaseActivity getActivity() {
            return view != null ? view.getActivity() : null;
        }

        @Override
        public ActivityView getRequestHelper() {
            return view.getRequestHelper();
        }
    }


}
