/*
 * Builds the main screen's bottom tab list. init first fills id→icon and id→title lookups from
 * three parallel static arrays. It then walks CommonData.mainTabIds in order and creates one
 * ActionItem per id, each with a new fragment attached. getTabs and indexOfTab only read what init
 * built, so init must run first; before it, tabs is null. In exchange builds, tab id 1 is left out
 * and defaultTabIndex becomes 3.
 */
package com.ll.llgame.module.main.model.state;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ll.llgame.R;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.InitManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.main.model.ActionItem;
import com.ll.llgame.module.main.view.fragment.MainActivityFragment;
import com.ll.llgame.module.main.view.fragment.MainDiscoverFragment;
import com.ll.llgame.module.main.view.fragment.MainExchangeFragment;
import com.ll.llgame.module.main.view.fragment.MainMineFragment;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主Tab的管理: 创建Tab列表、查询Tab位置
 */
public class MainTabManager
{
	private static MainTabManager instance; // 实例对象

	private CopyOnWriteArrayList<ActionItem> tabs;
	private SparseIntArray tabIdMap;
	private SparseArray<String> tabTitleMap;

	// 1: 发现, 2: 分享, 3: 交易, 4: 我的
	public static final int TAB_HOME = 1;
	public static final int TAB_EXCHANGE = 3;
	/**
	 * tabIds, tabIcons and tabNames are parallel arrays: entry i of each describes the same tab,
	 * so all three must keep the same length and order.
	 */
	private static final int[] tabIds = {
			1,
			2,
			3,
			4
	};
	private static final int[] tabIcons = {
			R.drawable.selector_icon_discover_tab,
			R.drawable.selector_icon_activity_tab,
			R.drawable.selector_icon_exchange_tab,
			R.drawable.selector_icon_my_tab
	};
	private static final String[] tabNames = {
			"发现", "分享", "交易", "我的"
	};
	/**
	 * This is static and mutable. init sets it to 3 in exchange builds, and nothing here sets it
	 * back to 1.
	 */
	public static int defaultTabIndex = 1;

	/**
	 * 构造方法
	 */
	public MainTabManager()
	{

	}

	/**
	 * 初始化
	 *
	 * @return 主Tab管理的实例对象
	 */
	public static MainTabManager getInstance()
	{
		if (instance == null)
		{
			synchronized (MainTabManager.class)
			{
				if (instance == null)
				{
					instance = new MainTabManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化设置
	 */
	public void init()
	{
		this.initMaps();

		int[] tabArray = CommonData.mainTabIds;

		// Each init call builds a new list with new fragments rather than appending to the old
		// one.
		tabs = new CopyOnWriteArrayList<ActionItem>();
		for (int i=0; i<tabArray.length; i++)
		{
			if (CloudSwitchManager.isExchangeVersion) {
				// 交易版本不显示发现Tab，默认选中交易Tab
				if (tabArray[i] == 1) {
					defaultTabIndex = 3;
					continue;
				}
			}
			tabs.add(createTab(tabArray[i]));
		}
	}

	private void initMaps()
	{
		tabIdMap = new SparseIntArray();
		tabTitleMap = new SparseArray<String>();
		for (int i=0; i<tabIds.length; i++)
		{
			tabIdMap.put(tabIds[i], tabIcons[i]);
			tabTitleMap.put(tabIds[i], tabNames[i]);
		}
	}
	private ActionItem createTab(int tabId)
	{
		ActionItem item = new ActionItem();
		item.setType(tabId);
		// The action id receives the tab's drawable resource; an id missing from the map yields 0.
		item.setActionId(tabIdMap.get(tabId));
		// Tab 2 takes its title from the floating entry when that entry exists with a non-empty
		// title; otherwise it uses the static name.
		if (tabId == 2 && InitManager.floatingEntry != null && !TextUtils.isEmpty(InitManager.floatingEntry.getTitle())) {
			item.setTitle(InitManager.floatingEntry.getTitle());
		} else {
			item.setTitle(tabTitleMap.get(tabId));
		}
		switch (tabId){
			case 1: // 发现
				item.setListener(new MainDiscoverFragment());
				break;
			case 2: // 活动
				item.setListener(new MainActivityFragment());
				break;
			case 3: // 交易
				item.setListener(new MainExchangeFragment());
				break;
			case 4: // 我的
				item.setListener(new MainMineFragment());
				break;
			// Ids outside 1–4 get no listener.
			default:

				break;
		}
		return item;
	}

	public CopyOnWriteArrayList<ActionItem> getTabs()
	{
		return tabs;
	}

	/**
	 * Returns the list position of the first tab with a matching type. A result of 0 can mean a
	 * match at position 0, no match, or an empty or null list. For example, asking for type 1 in
	 * an exchange build returns 0.
	 */
	public int indexOfTab(int type)
	{
		int index = 0;
		if (tabs == null || tabs.size() == 0) return index;
		for (int i=0; i<tabs.size(); i++)
		{
			if (tabs.get(i).getType() == type)
			{
				index = i;
				break;
			}
		}
		return index;
	}
}
