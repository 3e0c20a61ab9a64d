/*
 * Process-wide singleton holding the selected main tab's index and title. setTabIndex and
 * notifyChanged post a MainTabChangedEvent on the default EventBus so subscribers re-read this
 * state. setTabTitle, reset and clearTitle post nothing.
 */
package com.ll.llgame.module.main.model.state;

import com.ll.llgame.module.common.data.CommonData;

import org.greenrobot.eventbus.EventBus;

/**
 * 主Tab的状态: 选中的Tab索引、标题等
 */
public class MainTabState
{
	private static MainTabState instance; // 实例对象
	private int tabIndex; // Tab索引
	private String tabTitle; // Tab标题

	/**
	 * 构造方法
	 */
	public MainTabState()
	{
	}

	/**
	 * 初始化
	 *
	 * @return 主Tab状态的实例对象
	 */
	public static MainTabState getInstance()
	{
		if (instance == null)
		{
			synchronized (MainTabState.class)
			{
				if (instance == null)
				{
					instance = new MainTabState();
				}
			}
		}
		return instance;
	}

	/**
	 * 重置
	 */
	public void reset()
	{
		this.clearTitle();

		tabIndex = 6;
	}

	/**
	 * 获取Tab的索引
	 * 
	 * @return Tab索引
	 */
	public int getTabIndex()
	{
		return tabIndex;
	}

	/**
	 * 设置Tab索引: 需要通知，更新UI状态
	 * 
	 * @param index Tab索引
	 */
	public void setTabIndex(int index)
	{
		// Posts only when the value actually changes, so setting the same index twice notifies
		// once.
		if(this.tabIndex != index) {
			this.tabIndex = index;
			EventBus.getDefault().post(new CommonData.MainTabChangedEvent());
		}
	}

	/**
	 * 获取Tab标题
	 * 
	 * @return Tab标题
	 */
	public String getTabTitle()
	{
		return tabTitle;
	}

	/**
	 * 设置Tab标题
	 * 
	 * @param tabTitle Tab标题
	 */
	public void setTabTitle(String tabTitle)
	{
		this.tabTitle = tabTitle;
	}

	/**
	 * 通知状态变更
	 */
	public void notifyChanged()
	{
		// Lets callers broadcast after setTabTitle, reset or clearTitle, none of which post on
		// their own.
		EventBus.getDefault().post(new CommonData.MainTabChangedEvent());
	}

	/**
	 * 清除Tab索引和标题
	 */
	public void clearTitle() {
		// Resets the index as well as the title.
		this.tabIndex = 6;
		this.tabTitle = "";
	}
}
