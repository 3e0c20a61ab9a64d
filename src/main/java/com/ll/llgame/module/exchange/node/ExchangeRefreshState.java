/*
 * Keeps shared sell and buy check flags and a position in a lazily built singleton, and turns the
 * flags into an EventBus event. Callers set the flags and then call postState; reset puts back the
 * starting values.
 */
package com.ll.llgame.module.exchange.node;

import com.ll.llgame.module.common.data.CommonData;
import org.greenrobot.eventbus.EventBus;

/**
 * @explain: 刷新状态管理
 */
public class ExchangeRefreshState {

    private static ExchangeRefreshState instance;

    private boolean sellChecked = false;
    private boolean buyChecked = false;
    /**
     * -1 is the starting value, and it is also the value reset restores.
     */
    private int position = -1;

    public static ExchangeRefreshState getInstance() {
        if (instance == null) {
            synchronized (ExchangeRefreshState.class) {
                if (instance == null) {
                    instance = new ExchangeRefreshState();
                }
            }
        }
        return instance;
    }

    public void reset() {
        sellChecked = false;
        buyChecked = false;
        position = -1;
    }

    public void postState(){
        // If either flag is set, an IndexHolder with index 1 is posted; if both are clear, index 2
        // is posted. So each call posts exactly one event.
        if (sellChecked || buyChecked) {
            EventBus.getDefault().post(new CommonData.IndexHolder().setIndex(1));
        }else{
            EventBus.getDefault().post(new CommonData.IndexHolder().setIndex(2));
        }
    }

    public boolean isSellChecked() {
        return sellChecked;
    }

    public void setSellChecked(boolean sellChecked) {
        this.sellChecked = sellChecked;
    }

    public boolean isBuyChecked() {
        return buyChecked;
    }

    public void setBuyChecked(boolean buyChecked) {
        this.buyChecked = buyChecked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
