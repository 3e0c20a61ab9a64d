/*
 * Declares the two interfaces that link a gift list page to its data loader.
 */
package com.ll.llgame.module.gift.contract;

import com.chad.library.a.a.e;

/**
 * 礼包 契约
 */
public interface GiftContract {

    interface LoadCallback {
        void load(long id, int pageSize, e dataCallback);
    }

    interface PageHost {

    }

}
