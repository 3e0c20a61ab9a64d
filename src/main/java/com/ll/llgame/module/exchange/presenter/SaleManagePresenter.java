/*
 * Loads account lists and pages of expandable items as node lists for a caller's callback, and
 * sends per-account requests whose outcome is shown through toasts and view calls. Each method
 * wraps an ExchangeRequests call in a CancelableRequest and sends null payloads and non-success
 * responses to its onFailure. A false return from the request call is handled inline. A
 * CallbackProxy created by attachView passes each view call on only when a view is set. attachView
 * must run before any request method, because each reads proxy.getRequestHelper() while building
 * the request. recycleAccount and cancelRecycleAccount both use requestByTarget and differ only in
 * their success handling.
 */
package com.ll.llgame.module.exchange.presenter;

import com.proto.model.Cmd1523Proto;
import com.chad.library.a.a.e;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.exchange.contract.RecycleContract;
import com.ll.llgame.module.exchange.node.ExpandableNode;
import com.ll.llgame.module.exchange.node.VideoNode;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.proto.model.SaleItemProto;
import com.proto.model.SaleListProto.ExpandableList;
import com.proto.model.SaleListProto.SaleAccountList;
import com.veltevio.datareport.DataReport;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleManagePresenter implements RecycleContract.Presenter {
  private CallbackProxy proxy;

  @Override
  public void attachView(RecycleContract.View view) {
    proxy = new CallbackProxy();
    proxy.setTarget(view);
  }

  @Override
  public void recycle(final long countDown, int start, int end, final e callback) {

    boolean ok = ExchangeRequests.requestByKeyRange(start, end, new CancelableRequest(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult asyncResult) {
        if (asyncResult == null || asyncResult.data == null) {
          onFailure(asyncResult);
          return;
        }

        Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
        // Success needs asyncResult code 1000 and a sale-accounts list. Example: code 1000 with
        // count 4 and countDown 30 gives four VideoNode items to callback.a, then
        // showCountdown(30).
        if (asyncResult.getCode() == 1000 && response.hasSaleAccounts()) {
          SaleAccountList accountList = response.getSaleAccounts();
          List nodes = new ArrayList<>();

          if (accountList.getCount() > 0) {
            List<SaleItemProto.SaleItem> items = accountList.getItemsList();
            for (SaleItemProto.SaleItem item : items) {
              VideoNode node = new VideoNode().setVideo(item);
              nodes.add(node);
            }
          }
          callback.a(nodes);

          if (countDown > 0 && proxy != null) {
            proxy.showCountdown(countDown);
          }

        } else {
          onFailure(asyncResult);
        }
      }

      @Override
      public void onFailure(AsyncResult asyncResult) {
        // Code 1001 shows the dialog and the callback is told as well.
        if (asyncResult != null && asyncResult.getCode() == 1001) {
          DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
          callback.a();
        } else {
          callback.a();
        }
      }

      @Override
      public void onProgress(int current, int total) {

      }
    }, proxy.getRequestHelper()));

    // A false return gets the same no-argument callback.a as a failed request, and no countdown.
    if (!ok) {
      callback.a();
    }
  }

  @Override
  public void recycleAccount(SaleItemProto.SaleItem account) {

    // A success also requires an attached view, since proxy is part of the test; without one, the
    // response goes through onFailure.
    boolean ok = ExchangeRequests.requestByTarget(account, new CancelableRequest(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult asyncResult) {
        if (asyncResult == null || asyncResult.data == null) {
          onFailure(asyncResult);
          return;
        }

        Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
        if (asyncResult.getCode() == 1000
                && response.getResultCode() == 0 && proxy != null) {
          proxy.showLoading();
          ToastUtil.showAppToastShort("取消出售成功，该小号现在可以登录了哦~");
        } else {
          onFailure(asyncResult);
        }
      }

      @Override
      public void onFailure(AsyncResult asyncResult) {
        if (asyncResult != null && asyncResult.getCode() == 1001) {
          DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
        } else {
          // A null asyncResult forwarded from onSuccess lands here too and gets the load_no_net
          // toast.
          Cmd1523Proto.Response response = asyncResult != null ? (Cmd1523Proto.Response) asyncResult.data : null;
          if (response != null) {

            // error code 1013 gets no message toast
            if (response.hasErrorMessage() && response.getResultCode() != 1013) {
              ToastUtil.showAppToastShort(response.getErrorMessage());
            }
            if (proxy != null) {

              // The response's result code, not asyncResult's code, is handed to showTab, so the
              // view gets every server error code, including 1013, which gets no toast.
              proxy.showTab(response.getResultCode());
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

    if (!ok) {
      ToastUtil.showToast(AppContext.getContext(),
              AppContext.getContext().getString(R.string.load_no_net));
    }

  }

  @Override
  public void cancelRecycle(long accountId, final int page, int window, final e callback) {

    // page is final because the callbacks read it. Only page 0 drives the view's showEmpty or
    // showRecycleDone; later pages only feed the callback.
    boolean ok = ExchangeRequests.requestByIdAndWindow(accountId, page, window, new CancelableRequest(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult asyncResult) {
        if (asyncResult == null || asyncResult.data == null) {
          onFailure(asyncResult);
          return;
        }

        Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
        // Only the response's result code is tested here, not asyncResult's code, and a non-zero
        // code goes to onFailure.
        if (response.getResultCode() == 0) {
          List nodes = new ArrayList<>();
          ExpandableList expandableList = response.getExpandableList();
          // The goods and nodes are taken only when the list is non-empty and a proxy exists.
          // Without a proxy, an empty node list reaches the callback.
          if (expandableList.getCount() > 0 && proxy != null) {

            // showAccount receives the list's goods item before the nodes are built, and only when
            // the list has items.
            proxy.showAccount(expandableList.getGoods());

            List<SaleItemProto.ExpandableItem> items = expandableList.getItemsList();
            for (SaleItemProto.ExpandableItem item : items) {
              ExpandableNode node = new ExpandableNode().setItem(item);
              nodes.add(node);
            }
          }

          // Example: on page 0 with three items the view gets showEmpty, and with none it gets
          // showRecycleDone. Any other page leaves the view alone and only the callback is told.
          if (page == 0 && proxy != null) {
            if (nodes.size() > 0) {
              proxy.showEmpty();
            } else {
              proxy.showRecycleDone();
            }
          }

          callback.a(nodes);
        } else {
          onFailure(asyncResult);
        }


      }

      @Override
      public void onFailure(AsyncResult asyncResult) {
        // On failure the first page still gets showRecycleDone, matching the false-return case
        // below, and callback.a is then called with no arguments.
        if (page == 0 && proxy != null) proxy.showRecycleDone();

        callback.a();
      }

      @Override
      public void onProgress(int current, int total) {

      }
    }, proxy.getRequestHelper()));

    if (!ok) {
      if (page == 0 && proxy != null) proxy.showRecycleDone();
      callback.a();
    }
  }

  @Override
  public void cancelRecycleAccount(final SaleItemProto.SaleItem account) {

    boolean ok = ExchangeRequests.requestByTarget(account, new CancelableRequest(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult asyncResult) {
        if (asyncResult == null || asyncResult.data == null) {
          onFailure(asyncResult);
          return;
        }

        Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
        // Only code 1000 with result code 0 counts as success. Unlike recycleAccount, a missing
        // view does not turn this into a failure; it only skips showLoading.
        if (asyncResult.getCode() == 1000
                && response.getResultCode() == 0) {
          ToastUtil.showAppToastShort(AppContext.getContext().getString(R.string.sale_list_change_price_succeed));


          if (proxy != null) {
            proxy.showLoading();
          }

          // The report event carries the account's goods id as a string and is sent after the
          // toast and the view call on each success.
          DataReport.getInstance().newEvent()
                  .addParam("goodsId", String.valueOf(account.getGoodsId()))
                  .report(2941);

        } else {
          onFailure(asyncResult);
        }
      }

      @Override
      public void onFailure(AsyncResult asyncResult) {
        if (asyncResult != null && asyncResult.getCode() == 1001) {
          DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
        } else {
          // This handling matches recycleAccount: a null forwarded result gets the load_no_net
          // toast, and a present response gets showTab with its result code.
          Cmd1523Proto.Response response = asyncResult != null ? (Cmd1523Proto.Response) asyncResult.data : null;
          if (response != null) {

            // error code 1013 gets no message toast
            if (response.hasErrorMessage() && response.getResultCode() != 1013) {
              ToastUtil.showAppToastShort(response.getErrorMessage());
            }
            if (proxy != null) {

              proxy.showTab(response.getResultCode());
            }
          } else {
            ToastUtil.showToast(AppContext.getContext(), AppContext.getContext().getString(R.string.load_no_net));
          }

        }
      }

      @Override
      public void onProgress(int current, int total) {

      }
    }, proxy.getRequestHelper()));

    if (!ok) {
      ToastUtil.showToast(AppContext.getContext(), AppContext.getContext().getString(R.string.load_no_net));
    }
  }

  /**
   * Each view call is dropped when no view is set, except getRequestHelper, which reads target
   * directly and so needs a non-null view.
   */
  private class CallbackProxy implements RecycleContract.View {

    private RecycleContract.View target;

    public void setTarget(RecycleContract.View target) {
      this.target = target;
    }

    @Override
    public void showLoading() {
      if (target != null) target.showLoading();
    }

    @Override
    public void showTab(int errorCode) {
      if (target != null) target.showTab(errorCode);
    }

    @Override
    public void showCountdown(long countdown) {
      if (target != null) target.showCountdown(countdown);
    }

    @Override
    public void showAccount(SaleItemProto.SaleItem account) {
      if (target != null) target.showAccount(account);
    }

    @Override
    public void showEmpty() {
      if (target != null) target.showEmpty();
    }

    @Override
    public void showRecycleDone() {
      if (target != null) target.showRecycleDone();
    }

    @Override
    public ActivityView getRequestHelper() {
      return target.getRequestHelper();
    }
  }

}
