/*
 * Fetches a range of game-info records for a caller's callback and cancels a single deal by id,
 * each by wrapping an ExchangeRequests call in a CancelableRequest whose HttpCallback handles
 * success and failure. A false return from the request call is handled inline after it. A
 * ViewProxy created by attachView forwards showResult only when a view is set. attachView must run
 * before refund or cancelRefund, because both read proxy.getRequestHelper() while building the
 * request.
 */
package com.ll.llgame.module.exchange.presenter;

import com.proto.model.Cmd1523Proto;
import com.chad.library.a.a.e;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.contract.RefundContract;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.module.main.model.GameInfoItem;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.proto.model.SaleItemProto;
import com.proto.model.SaleListProto.GameInfoList;
import com.garrofen.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordPresenter implements RefundContract.Presenter {
  private ViewProxy proxy;

  @Override
  public void attachView(RefundContract.View view) {
    proxy = new ViewProxy();
    proxy.setTarget(view);
  }

  @Override
  public void refund(int start, int end, final e callback) {

    // When this call returns false, the block below tells the callback and refreshes the view, the
    // same way the non-1001 failure path does.
    boolean ok = ExchangeRequests.requestByOptionRange(start, end, new CancelableRequest(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult asyncResult) {
        if (asyncResult == null || asyncResult.data == null) {
          onFailure(asyncResult);
          return;
        }

        Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
        // Only the response's result code is tested here, not asyncResult's own code as in the
        // sale presenters, and any non-zero code goes to onFailure. Example: result code 0 with a
        // list of count 3 yields three GameInfoItem nodes.
        if (response.getResultCode() == 0) {
          GameInfoList gameInfoList = response.getGameInfoList();
          List nodes = new ArrayList<>();

          if (gameInfoList != null) {
            if (gameInfoList.getCount() > 0) {
              List<SaleItemProto.Info> items = gameInfoList.getItemsList();
              for (SaleItemProto.Info item : items) {
                GameInfoItem node = new GameInfoItem().setInfo(item);
                nodes.add(node);
              }
            }
          }
          callback.a(nodes);
          // The view is refreshed after the callback on success, on non-1001 failure and when the
          // request is not sent. On 1001 the dialog is shown and the callback is told, without a
          // refresh.
          if (proxy != null) proxy.showResult();

        } else {
          onFailure(asyncResult);
        }
      }

      @Override
      public void onFailure(AsyncResult asyncResult) {
        // Every failure path calls callback.a with no arguments so the caller hears back; only the
        // 1001 path skips showResult.
        if (asyncResult != null && asyncResult.getCode() == 1001) {
          DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
          callback.a();
        } else {
          callback.a();
          if (proxy != null) proxy.showResult();
        }
      }

      @Override
      public void onProgress(int current, int total) {

      }
    }, proxy.getRequestHelper()));

    if (!ok) {
      callback.a();
      if (proxy != null) proxy.showResult();
    }

  }

  @Override
  public void cancelRefund(long dealId) {
    // The outcome goes out as an EventBus event instead of a callback. Result code 0 posts visible
    // true with the server message; any other code posts visible false with the message and the
    // result code as position.
    boolean ok = ExchangeRequests.requestByStamp(dealId, new CancelableRequest(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult asyncResult) {
        if (asyncResult == null || asyncResult.data == null) {
          onFailure(asyncResult);
          return;
        }

        Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
        if (response.getResultCode() == 0) {
          EventBus.getDefault().post(
                  new CommonData.ListItemState().setVisible(true).setTitle(response.getErrorMessage())
          );
        } else {
          EventBus.getDefault().post(
                  new CommonData.ListItemState().setVisible(false)
                          .setTitle(response.getErrorMessage()).setPosition(response.getResultCode())
          );
        }

      }

      @Override
      public void onFailure(AsyncResult asyncResult) {
        // asyncResult is null-checked here, like the other onFailure handlers, since onSuccess
        // forwards a null result to this method.
        if (asyncResult != null && asyncResult.code == 1001) {
          DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
        } else {
          EventBus.getDefault().post(
                  new CommonData.ListItemState().setVisible(false).setTitle("赎回异常，请联系客服")
          );
        }
      }

      @Override
      public void onProgress(int current, int total) {

      }
    }, proxy.getRequestHelper()));

    // When the request call returns false, the view is refreshed and a no-network toast is shown,
    // and no EventBus event is posted.
    if (!ok) {
      if (proxy != null) proxy.showResult();
      ToastUtil.showAppToastResId(R.string.gp_game_no_net);
    }
  }

  /**
   * showResult is skipped when no view is set, but getRequestHelper reads target directly, so it
   * needs attachView to have passed a non-null view.
   */
  private class ViewProxy implements RefundContract.View {
    private RefundContract.View target;

    public void setTarget(RefundContract.View target) {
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
