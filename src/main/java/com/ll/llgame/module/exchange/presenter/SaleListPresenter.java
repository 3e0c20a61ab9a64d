/*
 * Loads a range of sale-list entries as ImageNode items for a caller's callback, and checks a code
 * entered by the user, reporting that check through the attached view and toasts. Both methods
 * wrap an ExchangeRequests call in a CancelableRequest. A null payload or non-success response is
 * routed into onFailure, and a false return from the request call is handled inline. A ViewProxy
 * created by attachView forwards showResult only when a view is set. attachView must come first,
 * since both methods read proxy.getRequestHelper() while building the request.
 */
package com.ll.llgame.module.exchange.presenter;

import com.proto.model.Cmd1523Proto;
import com.chad.library.a.a.e;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.exchange.contract.WithdrawContract;
import com.ll.llgame.module.exchange.node.ImageNode;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.proto.model.SaleItemProto;
import com.proto.model.SaleListProto.SaleList;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleListPresenter implements WithdrawContract.Presenter {
  private ViewProxy proxy;

  @Override
  public void attachView(WithdrawContract.View view) {
    proxy = new ViewProxy();
    proxy.setTarget(view);
  }

  @Override
  public void submit(int start, int end, final e callback) {

    // Success needs both asyncResult code 1000 and a sale list in the response. Anything else goes
    // to onFailure, which calls callback.a with no arguments. Example: code 1000 with a list of
    // count 2 gives two ImageNode items, while code 1000 without a sale list is a failure.
    boolean ok = ExchangeRequests.requestByCodeRange(start, end, new CancelableRequest(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult asyncResult) {
        if (asyncResult == null || asyncResult.data == null) {
          onFailure(asyncResult);
          return;
        }

        Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
        if (asyncResult.getCode() == 1000 && response.hasSaleList()) {
          SaleList saleList = response.getSaleList();

          List nodes = new ArrayList<>();
          if (saleList.getCount() > 0) {
            List<SaleItemProto.BuyItemData> items = saleList.getItemsList();
            for (SaleItemProto.BuyItemData item : items) {
              ImageNode node = new ImageNode().setImage(item);
              nodes.add(node);
            }
          }

          callback.a(nodes);
        } else {
          onFailure(asyncResult);
        }

      }

      @Override
      public void onFailure(AsyncResult asyncResult) {
        // Code 1001 shows the network error dialog, tells the callback and returns.
        if (asyncResult != null && asyncResult.getCode() == 1001) {
          DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
          callback.a();
          return;
        }
        callback.a();
      }

      @Override
      public void onProgress(int current, int total) {

      }
    }, proxy.getRequestHelper()));

    // Unlike validateCode, a false return gives no toast here; the callback alone is told.
    if (!ok) {
      callback.a();
    }
  }

  @Override
  public void validateCode(String code) {
    boolean ok = ExchangeRequests.requestByKeyword(code, new CancelableRequest(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult asyncResult) {
        if (asyncResult == null || asyncResult.data == null) {
          onFailure(asyncResult);
          return;
        }

        Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
        // proxy is part of the success test. A passing check with no attached view therefore goes
        // to onFailure, which toasts any error message and skips showResult.
        if (asyncResult.getCode() == 1000
                && response.getResultCode() == 0 && proxy != null) {
          proxy.showResult();
        } else {
          onFailure(asyncResult);
        }
      }

      @Override
      public void onFailure(AsyncResult asyncResult) {
        if (asyncResult != null && asyncResult.getCode() == 1001) {
          DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
        } else {
          // Here asyncResult can be null when onSuccess forwarded a null result, so data is read
          // only from a non-null result.
          Cmd1523Proto.Response response =
                  asyncResult == null ? null : (Cmd1523Proto.Response) asyncResult.data;
          // A response that reached onFailure refreshes the view even when it has no error
          // message; only a missing response shows the load_no_net toast.
          if (response != null) {
            if (response.hasErrorMessage()) {
              ToastUtil.showAppToastShort(response.getErrorMessage());
            }
            if (proxy != null) {
              proxy.showResult();
            }
          } else {
            ToastUtil.showToast(AppContext.getContext(),
                    AppContext.getContext().getString(R.string.load_no_net));
          }

        }
      }

      @Override
      public void onProgress(int current, int total) {

      }
    }, proxy.getRequestHelper()));

    // This is the same toast as the null-response failure path, so the user sees one message
    // whether the request call returned false or the reply was empty.
    if (!ok) {
      ToastUtil.showToast(AppContext.getContext(),
              AppContext.getContext().getString(R.string.load_no_net));
    }

  }

  private class ViewProxy implements WithdrawContract.View {
    private WithdrawContract.View target;

    public void setTarget(WithdrawContract.View target) {
      this.target = target;
    }

    @Override
    public void showResult() {
      if (target != null) target.showResult();
    }

    @Override
    public ActivityView getRequestHelper() {
      return target.getRequestHelper();
    }
  }
}
