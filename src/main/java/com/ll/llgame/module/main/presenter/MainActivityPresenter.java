/*
 * Loads one page of a topic's games and turns it into list rows. These form a "今日新服" block and a
 * "全部游戏" block, each optionally led by a MoreItem header, followed by DownloadProgressItem rows
 * that report clicks and download button states. attachView must run before loadDetail, because
 * the request uses the view's ActivityView through PresenterProxy. The header fields persist
 * across pages so each header is added only once per paging run, and offset 0 clears them to start
 * over. A built list goes to callback.a(list); every failure path calls callback.a() with no
 * arguments.
 */
package com.ll.llgame.module.main.presenter;

import com.proto.model.Cmd1507Proto;
import android.view.View;

import com.proto.model.GameProto;
import com.proto.model.ResponseProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.data.helper.CategoryCache;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.contract.ItemDetailContract;
import com.ll.llgame.module.main.model.DownloadProgressItem;
import com.ll.llgame.module.main.model.MoreItem;
import com.ll.llgame.repository.TopicRequest;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日新服与全部游戏列表的Presenter
 *
 */
public class MainActivityPresenter implements ItemDetailContract.ItemDetailPresenter
{

	/**
	 * Null until attachView runs, and loadDetail dereferences it when building the request.
	 */
	private PresenterProxy dataProxy;

	/**
	 * These persist between pages. A non-null value means the header was already emitted on an
	 * earlier page, so later pages add games without repeating it.
	 */
	private MoreItem newServerHeader;
	private MoreItem allGamesHeader;

	/**
	 * 视图代理
	 *
	 */
	class PresenterProxy implements ItemDetailContract.ItemDetailView
	{
		private ItemDetailContract.ItemDetailView delegate;

		private void setDelegate(ItemDetailContract.ItemDetailView view) {
			this.delegate = view;
		}

		@Override
		public ActivityView getRequest()
		{
			// Forwards to the view given to attachView.
			return delegate.getRequest();
		}
	}

	@Override
	public void attachView(ItemDetailContract.ItemDetailView view)
	{
		dataProxy = new PresenterProxy();
		dataProxy.setDelegate(view);
	}

	@Override
	public void loadDetail(final long id, final int offset, final int limit, final com.chad.library.a.a.e callback)
	{
		// A false return means no request was started, so the callback is told at once through the
		// no-argument a(). In that case onSuccess and onFailure never run.
		if(!TopicRequest.fetchTopicReplies(id, offset, limit,
				new CancelableRequest((new HttpCallback() {
					@Override
					public void onSuccess(AsyncResult result) {
						// A missing result or payload takes the same path as a nonzero server
						// result.
						if(result == null || result.data == null) {
							onFailure(result);
							return;
						}
						Cmd1507Proto.Response taskResult = (Cmd1507Proto.Response) result.data;
						if (taskResult.getResult() == 0) {
							// The first page resets both headers so a refresh shows them again.
							if (offset == 0) {
								newServerHeader = null;
								allGamesHeader = null;
							}

							List list = new ArrayList<>();
							ResponseProto.TopicGameData sectionData = taskResult.getTopicGameData();

							// 添加新服部分
							int newServerHeaderSize = 0;
							if(sectionData.getNewServerCount() > 0) {
								if(newServerHeader == null) {
									newServerHeader = new MoreItem().setTitle("今日新服");
									// 数量达到5个时显示"更多"入口
									if(sectionData.getNewServerCount() == 5) {
										newServerHeader.setVisible(true)
												.setClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														ViewJumpManager.openCommonCategoryGameList(id,newServerHeader.getTitle().toString());
														DataReport.getInstance().newEvent().put("categoryName", CategoryCache.getInstance().getCategoryName(id)).send(1547);
													}
												});
									} else {
										newServerHeader.setVisible(false);
									}
									list.add(newServerHeader);
								}
								for(final GameProto.GameSoftData game : sectionData.getNewServerList()) {
									++newServerHeaderSize;
									list.add(new DownloadProgressItem(game)
											.setClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													DataReport.getInstance().newEvent().put("appName", game.getBase().getAppName()).put("pkgName", game.getBase().getPackageName()).put("title","今日新服").put("categoryName", CategoryCache.getInstance().getCategoryName(id)).send(1540);
												}
											})
											.setProgressListener(new DownloadProgressBar.DownloadClickCallback() {
												@Override
												public void onButtonState(int status) {
													// Three button statuses each map to their own event
													// id, and any other status sends nothing. The
													// all-games rows below use the same ids and differ
													// only in the title field.
													int reportID = -1;
													switch (status) {
														case 2002:
															reportID = 1539;
															break;
														case 2001:
															reportID = 1541;
															break;
														case 2005:
															reportID = 1542;
															break;
														default:
															break;
													}

													if (reportID != -1) {
														DataReport.getInstance().newEvent().put("appName", game.getBase().getAppName()).put("pkgName", game.getBase().getPackageName()).put("title","今日新服").put("categoryName", CategoryCache.getInstance().getCategoryName(id)).send(reportID);
													}
												}
											}));
								}
							}

							// 添加全部游戏部分
							if(newServerHeaderSize < limit && sectionData.getAllGameCount() > 0) {
								if(allGamesHeader == null) {
									allGamesHeader = new MoreItem().setTitle("全部游戏")
											.setVisible(false)
											.setTitleSize(ScreenUtils.dpToPxInt(offset == 0 && newServerHeaderSize == 0 ?
													AppContext.getContext() : AppContext.getContext() , offset == 0 && newServerHeaderSize == 0 ? 25 : 15));
									list.add(allGamesHeader);
								}
								for (final GameProto.GameSoftData game : sectionData.getAllGameList()) {
									list.add(new DownloadProgressItem(game)
											.setClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													DataReport.getInstance().newEvent().put("appName", game.getBase().getAppName()).put("pkgName", game.getBase().getPackageName()).put("title","全部游戏").put("categoryName", CategoryCache.getInstance().getCategoryName(id)).send(1540);
												}
											})
											.setProgressListener(new DownloadProgressBar.DownloadClickCallback() {
												@Override
												public void onButtonState(int status) {
													int reportID = -1;
													switch (status) {
														case 2002:
															reportID = 1539;
															break;
														case 2001:
															reportID = 1541;
															break;
														case 2005:
															reportID = 1542;
															break;
														default:
															break;
													}

													if (reportID != -1) {
														DataReport.getInstance().newEvent().put("appName", game.getBase().getAppName()).put("pkgName", game.getBase().getPackageName()).put("title","全部游戏").put("categoryName", CategoryCache.getInstance().getCategoryName(id)).send(reportID);
													}
												}
											}));
								}
							}
							// The list holds headers and game rows in display order, with the
							// new-server block first.
							callback.a(list);
						} else {
							onFailure(result);
						}
					}

					@Override
					public void onProgress(int progress, int maxProgress) {

					}

					@Override
					public void onFailure(AsyncResult result) {
						// Also reached from onSuccess for a null result or a nonzero result code.
						callback.a();
					}
				}), dataProxy.getRequest()))) {
			callback.a();
		}
	}
}
