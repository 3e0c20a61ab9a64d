/*
 * Declares what a tab source supplies for one game record: the list of tab items, a list of
 * soft-data widgets and a bottom indicator widget. The two widget methods also take a Context to
 * build with.
 */
package com.ll.llgame.module.game_detail.tab;

import android.content.Context;

import com.proto.model.GameProto;
import com.ll.llgame.module.game_detail.adapter.item.TabItem;
import com.ll.llgame.module.game_detail.widget.DetailWidgets;

import java.util.List;

public interface TabProvider {

    List<TabItem> createTabs(GameProto.GameSoftData gameSoftData);

    List<DetailWidgets.SoftDataWidget> createTabItems(Context context, GameProto.GameSoftData gameSoftData);

    DetailWidgets.BottomWidget createIndicator(Context context, GameProto.GameSoftData gameSoftData);
}
