/*
 * Sets up the shared gift list page for expired gifts. It supplies an OutOfDateGiftLoader, its own
 * empty-list hint and gift type 2, which makes paging read ids from OutOfDateGiftItem.
 */
package com.ll.llgame.module.gift.fragment;

import com.ll.llgame.module.gift.contract.GiftContract;
import com.ll.llgame.module.gift.loader.OutOfDateGiftLoader;

public class OutOfDateGiftFragment extends MyGiftBaseFragment {

    @Override
    protected GiftContract.LoadCallback createLoader() {
        return new OutOfDateGiftLoader(this);
    }

    @Override
    protected String getEmptyHint() {
        return "暂无已过期的礼包哦~";
    }

    @Override
    protected int getGiftType() {
        return 2;
    }
}
