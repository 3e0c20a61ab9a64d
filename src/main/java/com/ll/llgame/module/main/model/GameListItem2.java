/*
 * Carries a game proto unchanged, together with its row click and download callbacks, for rows
 * that read the proto directly instead of precomputed strings. bindGame and each setter return
 * this so they chain; every field stays null until its setter runs.
 */
package com.ll.llgame.module.main.model;

import android.view.View;

import com.proto.model.GameProto;
import com.ll.llgame.view.widget.download.DownloadProgressBar;

public class GameListItem2
{
	private GameProto.GameSoftData gameInfo;

	private View.OnClickListener clickListener; // 点击游戏信息响应
	private DownloadProgressBar.DownloadClickCallback downloadListener; // 下载监听器

	public GameProto.GameSoftData getGameInfo()
	{
		return gameInfo;
	}

	/**
	 * Stores the reference only. Unlike GameItemData.bindGame, it derives no fields.
	 */
	public GameListItem2 bindGame(GameProto.GameSoftData gameInfo)
	{
		this.gameInfo = gameInfo;
		return this;
	}

	/**
	 * 获取点击相应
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
	 * @return 当前的游戏数据
	 */
	public GameListItem2 setClickListener(View.OnClickListener listener)
	{
		this.clickListener = listener;
		return this;
	}

	public DownloadProgressBar.DownloadClickCallback getDownloadListener()
	{
		return downloadListener;
	}

	public GameListItem2 setDownloadListener(DownloadProgressBar.DownloadClickCallback downloadListener)
	{
		this.downloadListener = downloadListener;
		return this;
	}
}
