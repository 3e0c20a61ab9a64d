/*
 * Holds a process-wide list of account ids behind a lazily built singleton, and empties that list
 * when the user center reports state 2. Call getInstance and then register, so that onStateChanged
 * receives user state changes and can call clear.
 */
package com.ll.llgame.module.exchange.node;

import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.module.game_detail.manager.PriceProtectionManager;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @explain: 账号id缓存
 */
public class AccountIdCache implements UserStateListener {

    private static AccountIdCache instance;
    private static CopyOnWriteArrayList<Long> ids;

    private AccountIdCache() {
        ids = new CopyOnWriteArrayList<>();
    }

    public static AccountIdCache getInstance() {
        if (instance == null) {
            synchronized (PriceProtectionManager.class) {
                if (instance == null) {
                    instance = new AccountIdCache();
                }
            }
        }
        return instance;
    }

    public void register() {
        UserCenterEngine.getInstance().addUserStateListener(this);
    }

    public void clear() {
        // The null check covers the case where no instance has been built yet, because only the
        // constructor assigns the list.
        if (ids != null) {
            ids.clear();
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 2) {
            clear();
        }
    }
}
