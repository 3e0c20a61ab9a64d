/*
 * Builds holders for a payment screen: account information on 101, the payment method on 201 and a
 * tip on 202, and it throws on any other type. The payment method holder is kept in a field when
 * it is created, so that clearPayMethod can later cancel its countdown.
 */
package com.ll.llgame.module.exchange.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.view.widget.account.AccountDetailHolder;
import com.ll.llgame.module.exchange.view.widget.account.AccountPayMethodHolder;
import com.ll.llgame.module.exchange.view.widget.account.PayTipHolder;

public class PayMethodAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    /**
     * Assigned only in the 201 branch and replaced if another such holder is created, so it refers
     * to the latest one; it stays null until then.
     */
    private AccountPayMethodHolder payMethodHolder;

    @Override
    protected d_2 b(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 101:
                return new AccountDetailHolder(a(R.layout.holder_account_detail_information,
                        viewGroup));
            case 201:
                payMethodHolder = new AccountPayMethodHolder(a(R.layout.holder_account_pay_method,
                        viewGroup));
                return payMethodHolder;
            case 202:
                return new PayTipHolder(a(R.layout.holder_account_pay_tip, viewGroup));
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }
    }

    /**
     * Does nothing before a 201 holder exists; otherwise it stops that holder's countdown.
     */
    public void clearPayMethod() {
        if (payMethodHolder != null) {
            payMethodHolder.cancelCountDown();
        }
    }
}
