/*
 * Base for the gift loaders. Its constructor stores the given page host as the callback of a
 * LoaderHolder, which itself implements PageHost, and keeps that holder in the protected holder
 * field for subclasses.
 */
package com.ll.llgame.module.gift.loader;

import com.ll.llgame.module.gift.contract.GiftContract;

/**
 * 礼包 加载器
 */
public abstract class GiftLoader implements GiftContract.LoadCallback {

    /**
     * Created together with the loader, so the constructor can set its callback right away.
     */
    protected LoaderHolder holder = new LoaderHolder();

    public GiftLoader(GiftContract.PageHost holder) {
        this.holder.setCallback(holder);
    }

    class LoaderHolder implements GiftContract.PageHost {
        private GiftContract.PageHost callback;

        public void setCallback(GiftContract.PageHost holder) {
            this.callback = holder;
        }
    }

}
