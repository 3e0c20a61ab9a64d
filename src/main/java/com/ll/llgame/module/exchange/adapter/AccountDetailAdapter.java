/*
 * Maps each numeric view type of the account detail list to a holder class and a layout resource,
 * passing the layout and the parent to a and wrapping the result in that holder. Types 101 to 104
 * and 106 to 109 cover the information, introduction, image, release date, VIP, share and
 * recommend rows, with no case for 105, and 4001 adds goods rows. Any other type throws, so
 * whatever supplies the items' view types must stay within this set.
 */
package com.ll.llgame.module.exchange.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.view.widget.account.AccountDetailHolder;
import com.ll.llgame.module.exchange.view.widget.account.EntryClickHolder;
import com.ll.llgame.module.exchange.view.widget.account.ImageListHolder;
import com.ll.llgame.module.exchange.view.widget.account.IntroductionHolder;
import com.ll.llgame.module.exchange.view.widget.account.PlaceholderHolder;
import com.ll.llgame.module.exchange.view.widget.account.RecommendHolder;
import com.ll.llgame.module.exchange.view.widget.account.ReleaseDateHolder;
import com.ll.llgame.module.exchange.view.widget.account.ShareChannelHolder;
import com.ll.llgame.module.main.view.widget.GoodsItemViewHolder;

public class AccountDetailAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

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
            case 106:
                return new EntryClickHolder(a(R.layout.holder_account_detail_vip, viewGroup));
            // 107 pairs the share title layout with PlaceholderHolder rather than a holder of its
            // own.
            case 107:
                return new PlaceholderHolder(a(R.layout.holder_account_detail_share_title,
                        viewGroup));
            case 108:
                return new ShareChannelHolder(a(R.layout.holder_account_detail_share_channel,
                        viewGroup));
            case 109:
                return new RecommendHolder(a(R.layout.holder_account_detail_recommend_title,
                        viewGroup));
            // Goods rows reuse GoodsItemViewHolder from the main module's widget package, bound to
            // the account goods layout.
            case 4001:
                return new GoodsItemViewHolder(a(R.layout.holder_account_goods, viewGroup));
            // An unknown type fails at once with IllegalArgumentException instead of producing an
            // empty row.
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }
    }
}
