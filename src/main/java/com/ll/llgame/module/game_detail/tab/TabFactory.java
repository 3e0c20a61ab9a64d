/*
 * Builds one game-detail tab from a numeric tab id. It picks a fragment class and a tab title,
 * takes the tab's position from the matching section of the game data, and passes the fragment the
 * whole game record as a byte-array argument. Ids 1 to 4 map to the comment, highlight, gift and
 * trade fragments.
 */
package com.ll.llgame.module.game_detail.tab;

import android.os.Bundle;

import com.proto.model.GameProto;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.ll.llgame.module.game_detail.adapter.item.TabItem;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailSubBaseFragment;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailSubCommentFragment;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailSubGiftFragment;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailSubHighlightFragment;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailSubTradeFragment;

public class TabFactory{

	public static TabItem createTab(int tab, GameProto.GameSoftData gameSoftData) {
		TabItem tabItem = new TabItem();
		GameDetailSubBaseFragment fragment = null;
		switch (tab) {
			case 1:
				fragment = new GameDetailSubCommentFragment();
				tabItem.setTab(new TabIndicator.TabInfo(
					1,
					"点评",
					fragment
				)).setPosition(gameSoftData.getCommentInfo().getPosition());
				break;
			case 2:
				fragment = new GameDetailSubHighlightFragment();
				tabItem.setTab(new TabIndicator.TabInfo(
					2,
					"活动",
					fragment
				)).setPosition(gameSoftData.getActivityInfo().getPosition());
				break;
			case 3:
				fragment = new GameDetailSubGiftFragment();
				tabItem.setTab(new TabIndicator.TabInfo(
					3,
					"礼包",
					fragment
				)).setPosition(gameSoftData.getGiftInfo().getPosition());
				break;
			case 4:
				fragment = new GameDetailSubTradeFragment();
				tabItem.setTab(new TabIndicator.TabInfo(
					4,
					"交易",
					fragment
				)).setPosition(gameSoftData.getTradeInfo().getPosition());
				break;
		}

		// For an id outside 1 to 4 no fragment is created, and the TabItem comes back with no tab
		// and no position set.
		if (fragment != null) {
			Bundle args = new Bundle();
			// The full GameSoftData is serialized with toByteArray under this key, not just the
			// section for this tab.
			args.putByteArray("KEY_OF_GAME_SUB_SOFT_DATA", gameSoftData.toByteArray());
			fragment.setArguments(args);
		}

		return tabItem;
	}
}
