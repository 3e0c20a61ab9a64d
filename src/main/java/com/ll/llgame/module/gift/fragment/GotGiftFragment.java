/*
 * Sets up the shared gift list page for claimed gifts. It supplies a GotGiftLoader, its own
 * empty-list hint and gift type 1, which makes paging read ids from GotGiftItem.
 */
package com.ll.llgame.module.gift.fragment;

import com.ll.llgame.module.gift.contract.GiftContract;
import com.ll.llgame.module.gift.loader.GotGiftLoader;

public class GotGiftFragment extends MyGiftBaseFragment {

    @Override
    protected GiftContract.LoadCallback createLoader() {
        return new GotGiftLoader(this);
    }

    @Override
    protected String getEmptyHint() {
        return "暂无已领取的礼包哦~";
    }

    @Override
    protected int getGiftType() {
        return 1;
    }
}
