package com.ll.llgame.module.main.model;

import android.view.View;

/**
 * Section title row model; every setter returns this so the header can be built in one chained
 * expression.
 */
public class SectionHeader
{
	private String title; // 标题
	/**
	 * The index is kept as a string, exactly as the section data supplies it.
	 */
	private String index; // 序号
	private View.OnClickListener clickListener; // 标题点击响应

	/**
	 * 构造方法
	 * 
	 */
	public SectionHeader()
	{
	}

	/**
	 * 设置标题
	 * 
	 * @param title 标题
	 */
	public SectionHeader setTitle(String title)
	{
		this.title = title;
		return this;
	}

	/**
	 * 获取标题
	 * 
	 * @return 标题
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * 设置序号
	 * 
	 * @param index 序号
	 */
	public SectionHeader setIndex(String index)
	{
		this.index = index;
		return this;
	}

	/**
	 * 获取序号
	 * 
	 * @return 序号
	 */
	public String getIndex()
	{
		return index;
	}

	/**
	 * 获取点击响应
	 *
	 * @return 点击响应
	 */
	public View.OnClickListener getClickListener()
	{
		return clickListener;
	}

	/**
	 * 设置点击响应
	 *
	 * @param listener 点击响应
	 * @return 当前的Header项
	 */
	public SectionHeader setClickListener(View.OnClickListener listener)
	{
		this.clickListener = listener;
		return this;
	}
}
