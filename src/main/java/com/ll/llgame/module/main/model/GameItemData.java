/*
 * Turns a GameProto.GameSoftData into display strings and a rating for one list row, and holds
 * that row's click and download callbacks. bindGame must run before the display getters, because
 * every display field stays null (rating 0) until bindGame derives it from the proto. bindGame and
 * the two listener setters each return this, so a row is built in one chained expression. The
 * display fields have no setters of their own, so only another bindGame call changes them.
 */
package com.ll.llgame.module.main.model;

import android.text.TextUtils;
import android.view.View;

import com.proto.model.GameProto;
import com.proto.model.ProductInfo;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.view.widget.download.DownloadProgressBar;

/**
 * 游戏数据
 *
 */
public class GameItemData
{
	// 数据
	private GameProto.GameSoftData gameInfo; // 游戏信息
	private String title; // 游戏标题
	private String subtitle; // 游戏副标题
	private String categoryName; // 分类名称
	private String timeLabel; // 时间条目
	private String timeValue; // 时间值
	/**
	 * Holds the proto score, or 0 when the game has no score or when the XXAppStore product type
	 * hides it.
	 */
	private float rating; // 评价
	private String versionName; // 游戏版本号
	/**
	 * Holds the URL of the first screenshot. It is an empty string when the game has no
	 * screenshots.
	 */
	private String firstGameName;

	// 点击相应
	private View.OnClickListener clickListener; // 点击游戏信息响应
	private DownloadProgressBar.DownloadClickCallback downloadListener; // 下载监听器

	/**
	 * 构造方法
	 */
	public GameItemData()
	{
	}

	public String getTitle()
	{
		return title;
	}

	public String getSubtitle()
	{
		return subtitle;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public String getTimeLabel()
	{
		return timeLabel;
	}

	public String getTimeValue()
	{
		return timeValue;
	}

	public float getRating()
	{
		return rating;
	}

	public String getVersionName()
	{
		return versionName;
	}

	public String getFirstGameName()
	{
		return firstGameName;
	}

	public GameProto.GameSoftData getGameInfo()
	{
		return gameInfo;
	}

	/**
	 * Sets every display field in one pass, and each branch below assigns a value. Calling it
	 * again on a reused instance therefore replaces all values from the previous game.
	 */
	public GameItemData bindGame(GameProto.GameSoftData gameInfo)
	{
		this.gameInfo = gameInfo;

		title = gameInfo.getBase().getAppName();
		subtitle = gameInfo.getBase().getSummary();
		versionName = gameInfo.getBase().getVersionName();

		if(gameInfo.getScreenshotsCount() > 0) {
			firstGameName = gameInfo.getScreenshots(0).getUrl();
		} else {
			firstGameName = "";
		}


		if (gameInfo.hasScore())
		{
			rating = gameInfo.getScore().getValue();

			// XXAppStore 屏蔽星级
			if (rating >= 1 && com.ll.llgame.config.AppConfig.productType == ProductInfo.ProductType.PI_XXAppStore)
			{
				rating = 0;
			}
		}
		else
		{
			rating = 0;
		}

		// Only the first category is shown; any later ones are ignored.
		if (gameInfo.getCategoryCount() > 0)
		{
			categoryName = gameInfo.getCategory(0).getName();
		}
		else
		{
			categoryName = "";
		}

		if (gameInfo.hasTimeInfo())
		{
			timeLabel = gameInfo.getTimeInfo().getLabel();

			// Type 1 discards the server label in both branches. With hide time set it shows only
			// a short date with no label; otherwise it shows the fixed label and no date.
			if (gameInfo.getTimeInfo().getType() == 1)
			{
				// 隐藏时间
				if (gameInfo.getTimeInfo().getHideTime() == 1)
				{
					timeLabel = "";
					// The proto time is in seconds. Casting to long before multiplying by 1000
					// makes the product 64-bit; in int arithmetic any value above 2,147,483
					// seconds would overflow.
					timeValue = DateFormatter.formatDateShort((long) gameInfo.getTimeInfo().getTime() * 1000);
				}
				// 动态开服
				else
				{
					timeLabel = "动态开服";
					timeValue = "";
				}
			}
			else
			{
				if ( ! TextUtils.isEmpty(gameInfo.getTimeInfo().getLabel()))
				{
					timeLabel = gameInfo.getTimeInfo().getLabel();
				}
				else
				{
					timeLabel = "";
				}

				// 如果设置了隐藏更新日期，时间只显示日期格式
				if (gameInfo.getTimeInfo().getHideTime() == 1)
				{
					timeValue = DateFormatter.formatDateShort((long) gameInfo.getTimeInfo().getTime() * 1000);
				}
				else
				{
					timeValue = DateFormatter.formatDate((long) gameInfo.getTimeInfo().getTime() * 1000);
				}
			}



		}
		else
		{
			// Without time info both strings are cleared, so nothing from an earlier binding
			// remains.
			timeLabel = "";
			timeValue = "";
		}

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
	public GameItemData setClickListener(View.OnClickListener listener)
	{
		this.clickListener = listener;
		return this;
	}

	public DownloadProgressBar.DownloadClickCallback getDownloadListener()
	{
		return downloadListener;
	}

	public GameItemData setDownloadListener(DownloadProgressBar.DownloadClickCallback downloadListener)
	{
		this.downloadListener = downloadListener;
		return this;
	}
}
