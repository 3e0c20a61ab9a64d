/*
 * Gathers two static helpers for the game detail page: a count check, and a post to EventBus that
 * carries a game's id.
 */
package com.ll.llgame.module.game_detail.helper;

import com.proto.model.GameProto;
import com.ll.llgame.module.common.data.CommonData;

import org.greenrobot.eventbus.EventBus;

/**
 * Small checks and events of the game detail page.
 */
public class GameDetailHelper {

    public static boolean isAtLeastOne(int count) {
        // For example, 1 or 5 gives true, and 0 or any negative count gives false.
        return count >= 1;
    }

    /**
     * Once the game is loaded, posts its id so the price-protection icon reads the protected list
     * again; does nothing while the game is null.
     */
    public static void postGameEventIfReady(GameProto.GameSoftData gameInfo) {
        if (gameInfo == null) {
            return;
        }
        // The id travels in the offset field of OffsetInfo, so subscribers read it back with that
        // field's getter.
        EventBus.getDefault().post(new CommonData.OffsetInfo().setOffset(gameInfo.getId()));
    }
}
