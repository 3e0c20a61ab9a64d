/*
 * Wraps one activity entry for the recharge welfare list, keeping the game data itself and handing
 * the activity info to the superclass constructor.
 */
package com.ll.llgame.module.recharge_welfare.item;

import com.proto.model.ActivityProto;
import com.proto.model.GameProto;
import com.ll.llgame.module.game_detail.adapter.item.ItemWithInfo;

public class ActivityEntryItem extends ItemWithInfo {

    private GameProto.GameSoftData activity;

    public ActivityEntryItem(GameProto.GameSoftData activity, ActivityProto.ActivityInfo info) {
        super(info);
        this.activity = activity;
    }

    public GameProto.GameSoftData getActivity() {
        return activity;
    }

    // list item type
    @Override
    public int g() {
        // Each of the seven recharge welfare items returns its own value, from 1 to 7.
        return 5;
    }
}
