/*
 * Pairs the payment dialog with its presenter: the view supplies the activity and balance and
 * receives a result code and a close request, while the presenter starts channel or direct
 * payments.
 */
package com.ll.llgame.module.recharge_welfare.payment_dialog;

import android.app.Activity;

import com.ll.llgame.module.recharge_welfare.item2.PayChannelItem;
import com.proto.model.ProductData;

public interface PayContract {

  interface PayView {

    /**
     * 取消支付
     */
    void cancelPayment();

    void setResult(int resultCode);

    Activity getActivity();

    float getBalance2();
  }


  interface PayPresenter {

    void setProductInfo(ProductData.ProductInfo productInfo);

    /**
     * 进入充值
     */
    void payRecharge(PayChannelItem payTypeListInfo, boolean useBalance);


    /**
     * 用余额直接购买商品
     */
    void payDirect();
  }

}
