/*
 * Drives the payment started from the dialog, through two paths. A card click runs payRecharge: on
 * a background executor it prepares a request in the shared GpPayManager singleton, creates a
 * channel order whose amount may be reduced by balance, pays it, and turns the channel's result
 * code into a view result code before closing the dialog. Pay-now runs payDirect, which sends one
 * request through PayCenterRequest and handles the response in callbacks. The paying flag rejects
 * a new start while one is in progress, and UI work from the background thread is posted through
 * mainHandler.
 */
package com.ll.llgame.module.recharge_welfare.payment_dialog;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ll.llgame.data.BackgroundExecutor;
import com.ll.llgame.data.helper.LoginManager;
import com.ll.llgame.module.gp_pay.manager.GpPayManager;
import com.ll.llgame.module.gp_pay.channel.GpPayOrder;
import com.ll.llgame.module.gp_pay.manager.GpPayResult;
import com.ll.llgame.module.gp_pay.channel.PayResult;
import com.ll.llgame.module.gp_pay.model.GpPayRequest;
import com.ll.llgame.module.pay.request.PayCenterRequest;
import com.ll.llgame.module.recharge_welfare.item2.PayChannelItem;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.Cmd1056Proto;
import com.proto.model.PayProto;
import com.proto.model.ProductData;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.NetUtil2;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

public class BasePayDialogPresenter implements PayContract.PayPresenter {

  private PayContract.PayView view;
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private ProductData.ProductInfo productInfo;
  /**
   * Set before the network check and cleared on the early-exit and failure paths, so a second
   * click during an attempt is ignored.
   */
  private boolean paying = false;
  /** Amount charged through the channel for the order being paid. */
  private float orderAmount;

  public BasePayDialogPresenter(PayContract.PayView view) {
    this.view = view;
  }

  @Override
  public void setProductInfo(ProductData.ProductInfo productInfo) {
    this.productInfo = productInfo;
  }

  @Override
  public void payRecharge(final PayChannelItem payTypeListInfo, final boolean useBalance) {
    if (paying) {
      return;
    }
    paying = true;
    if (!NetUtil2.isNetworkAvailable(view.getActivity())) {
      ToastUtil.showAppToastShort("网络异常，请稍后再试");
      paying = false;
      return;
    }

    // Shown on the calling thread; the background task later cancels it through mainHandler.
    final Dialog loadingDialog = DialogHelper.showLoadingDialog(view.getActivity());

    // 耗时操作，异步执行
    BackgroundExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        GpPayManager gpPayManager = GpPayManager.getInstance();
        // The manager is a shared singleton, so its previous state is cleared before this request
        // is stored in it.
        gpPayManager.reset();
        GpPayRequest gpRequest = new GpPayRequest();
        gpRequest.activity = view.getActivity();
        gpRequest.quantity = 1;
        // orderNo and reserved both come from the current time in milliseconds, so two requests in
        // the same millisecond get the same values.
        gpRequest.orderNo = "" + System.currentTimeMillis();
        gpRequest.subject = "折扣充值";
        gpRequest.originalPrice = productInfo.getPrice();
        gpRequest.price = productInfo.getPrice();
        gpRequest.body = "折扣充值";
        gpRequest.reserved = "reserved string-" + System.currentTimeMillis();
        gpRequest.productId = productInfo.getProductId();


        gpPayManager.setRequest(gpRequest);

        GpPayOrder order = new GpPayOrder(gpPayManager.getRequest(), payTypeListInfo.getPayTypeInfo().getPayType());
        order.payType = payTypeListInfo.getPayTypeInfo().getPayType();
        order.amount = calculateAmount(useBalance);
        // Kept in a field because handleOrderResult builds a fresh order and copies this amount
        // onto it.
        orderAmount = order.amount;

        GpPayResult payResult = gpPayManager.createOrder(order, false, 1);

        // Any code other than 10000 ends the attempt here; error code 1001 opens the login dialog
        // instead of a toast, and an empty message falls back to a fixed text.
        if (payResult.code != 10000) {
          if (payResult.errorCode != 1001) {
            if (!TextUtils.isEmpty(payResult.message)) {
              ToastUtil.showAppToastShort(payResult.message);
            } else {
              ToastUtil.showAppToastShort("获取订单号失败");
            }
          } else {
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                DialogHelper.showLoginDialog(view.getActivity());
              }
            });
          }
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              loadingDialog.cancel();
            }
          });
          paying = false;
          return;
        }
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            loadingDialog.cancel();
          }
        });
        // Checked only after order creation succeeded, so the loading dialog is already being
        // cancelled when this toast appears.
        if (order.payType == -1) {
          Logger.log("BasePayDialogPresenter",
              payTypeListInfo.getName() + payTypeListInfo.getPayTypeInfo().getPayType());
          ToastUtil.showAppToastShort("支付参数不支持");
          paying = false;
          return;
        }
        handleOrderResult(payResult, payTypeListInfo);
      }
    });
  }

  /**
   * Returns what the channel must charge after subtracting balance, never below zero: with price
   * 30, balance 12 gives 18, balance 40 gives 0, and useBalance false gives 30 whatever the
   * balance.
   */
  private float calculateAmount(boolean useBalance) {
    if (useBalance) {
      float balance = view.getBalance2();
      if (balance > productInfo.getPrice()) {
        return 0;
      }
      return productInfo.getPrice() - balance;
    }
    return productInfo.getPrice();
  }

  @Override
  public void payDirect() {
    if (paying) {
      return;
    }
    paying = true;
    if (!NetUtil2.isNetworkAvailable(view.getActivity())) {
      ToastUtil.showAppToastShort("网络异常，请稍后再试");
      paying = false;
      return;
    }

    final Dialog loadingDialog = DialogHelper.showLoadingDialog(view.getActivity());

    // Runs on the calling thread; the request mirrors the one in payRecharge but is sent through
    // PayCenterRequest with no channel order.
    GpPayManager gpPayManager = GpPayManager.getInstance();
    gpPayManager.reset();
    GpPayRequest gpRequest = new GpPayRequest();
    gpRequest.activity = view.getActivity();
    gpRequest.quantity = 1;
    gpRequest.orderNo = "" + System.currentTimeMillis();
    gpRequest.subject = "折扣充值";
    gpRequest.originalPrice = productInfo.getPrice();
    gpRequest.price = productInfo.getPrice();
    gpRequest.body = "折扣充值";
    gpRequest.reserved = "reserved string-" + System.currentTimeMillis();
    gpRequest.productId = productInfo.getProductId();
    // A false return means the request was not sent, so the flag, loading dialog and payment
    // dialog are reset at once.
    if (!PayCenterRequest.requestPay(gpRequest, 1, new HttpCallback() {
      @Override

      public void onSuccess(AsyncResult result) {
        paying = false;
        Cmd1056Proto.Response createOrderResponse = (Cmd1056Proto.Response) result.data;
        // A missing response or a non-zero result is routed to onFailure, which stores result 2.
        if (createOrderResponse == null || createOrderResponse.getResult() != 0) {
          onFailure(result);
        } else {
          PayProto.PayResultInfo payResult = createOrderResponse.getPayResult();
          Logger.log("BasePayDialogPresenter",
              "payResult : " + payResult.getResult());
          // Result 1 is stored and user info re-requested only when the nested pay result is 0;
          // any other value stores 2.
          if (payResult.getResult() != 0) {
            view.setResult(2);
          } else {
            view.setResult(1);
            LoginManager.requestUserInfo(null, false);
          }
          loadingDialog.cancel();
          view.cancelPayment();
        }
      }

      @Override
      public void onFailure(AsyncResult result) {
        paying = false;
        view.setResult(2);
        // With code 1001 only the login dialog is shown; the loading and payment dialogs stay
        // open, with result 2 already stored.
        if (result.code == 1001) {
          DialogHelper.showLoginDialog(view.getActivity());
        } else {
          loadingDialog.cancel();
          view.cancelPayment();
        }
      }

      @Override
      public void onProgress(int likeTime, int totalTime) {
      }
    })) {
      paying = false;
      loadingDialog.cancel();
      view.cancelPayment();
    }

  }

  /**
   * Builds the channel order from the created order's number and parameters, forces its amount to
   * the value computed in payRecharge, runs the payment on the current background thread and
   * passes the outcome on.
   */
  private void handleOrderResult(GpPayResult result, PayChannelItem payTypeListInfo) {
    GpPayManager gpPayManager = GpPayManager.getInstance();
    gpPayManager.setPayType(payTypeListInfo.getPayTypeInfo().getPayType());
    GpPayOrder payOrder = gpPayManager.buildPayOrder(gpPayManager.getPayType(), gpPayManager.getRequest(),
        result, view.getActivity(), 1, false);
    payOrder.payType = gpPayManager.getPayType();
    payOrder.orderNo = result.orderNo;
    payOrder.payParams = result.payParams;
    // The order sent to the channel carries the amount set at creation, reduced by any balance
    // used.
    payOrder.amount = orderAmount;

    PayResult payResult = gpPayManager.pay(payOrder);
    handlePayError(payResult, payTypeListInfo);
  }

  /**
   * Maps every channel outcome, not only errors, to the view's result: 6001 gives 3, 1003 gives 4,
   * 1004 gives 2 plus a login dialog, 9000 gives 1 plus a user-info refresh, and anything else
   * gives 2. The manager is reset first so this payment's state does not carry into the next one.
   */
  private void handlePayError(PayResult payResult, final PayChannelItem payTypeListInfo) {
    GpPayManager gpPayManager = GpPayManager.getInstance();
    gpPayManager.reset();
    view.setResult(2);
    final int errorCode;
    switch (payResult.resultCode) {
      case 6001:
        errorCode = 3;
        break;
      case 1003:
        errorCode = 4;
        break;
      case 1004:
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            DialogHelper.showLoginDialog(view.getActivity());
          }
        });
        errorCode = 2;
        break;
      case 9000:
        errorCode = 1;
        //刷新用户信息
        LoginManager.requestUserInfo(null, false);
        break;
      default:
        errorCode = 2;
    }

    view.setResult(errorCode);
    // Posted to the main thread because this runs on the background executor; closing the dialog
    // then reports the stored code to its callback.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        view.cancelPayment();
      }
    });
  }

}
