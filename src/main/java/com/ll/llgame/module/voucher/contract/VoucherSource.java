/*
 * Supplies the game id and name that game voucher items and report checks read.
 */
package com.ll.llgame.module.voucher.contract;

public interface VoucherSource {

    interface GameInfo {

        String getGameId();

        String getGameName();
    }
}
