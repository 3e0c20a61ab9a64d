/*
 * Pairs a recharge view, which exposes its item and can empty its amount input, with a presenter
 * that takes a discount item, opens the price-drop notice dialog and places a recharge.
 */
package com.ll.llgame.module.recharge_welfare.presenter;

import com.chad.library.a.a.c_2;
import com.ll.llgame.module.recharge_welfare.item.DiscountInfoItem;

public interface RechargeContract {
    interface RechargeView {
        c_2 getItem();

        void clearInput();
    }

    interface Presenter {
        void setItem(DiscountInfoItem item);

        void showUploadDialog();

        void recharge(String inputNum);
    }
}
