/*
 * Builds holders for the four information rows of an account detail list. It uses the same 101 to
 * 104 types and layouts as AccountDetailAdapter, but has no VIP, share, recommend or goods rows.
 * Each layout resource goes through a with the parent before it is wrapped in its holder class.
 */
package com.ll.llgame.module.exchange.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.view.widget.account.AccountDetailHolder;
import com.ll.llgame.module.exchange.view.widget.account.ImageListHolder;
import com.ll.llgame.module.exchange.view.widget.account.IntroductionHolder;
import com.ll.llgame.module.exchange.view.widget.account.ReleaseDateHolder;

public class AccountDetailInfoAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 101:
                return new AccountDetailHolder(a(R.layout.holder_account_detail_information,
                        viewGroup));
            case 102:
                return new IntroductionHolder(a(R.layout.holder_account_detail_introduction,
                        viewGroup));
            case 103:
                return new ImageListHolder(a(R.layout.holder_account_detail_img, viewGroup));
            case 104:
                return new ReleaseDateHolder(a(R.layout.holder_account_detail_release_date,
                        viewGroup));
            // Types outside 101 to 104 throw IllegalArgumentException here, including 106 to 109
            // and 4001, which AccountDetailAdapter accepts.
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }
    }
}
