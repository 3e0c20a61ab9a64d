/*
 * Builds the discover page from one topic-categories request. loadDiscover turns the response into
 * rows in a fixed order: banner header, game group, game detail, one SectionItem per section that
 * has games, the "热门题材" title with its entry group, and a closing DiscoverBottomItem. It then
 * passes them to callback.a(list). Every game row opens the game detail with a shared-element
 * transition when clicked, and it reports clicks and download button states through DataReport,
 * tagged with section title, position and row style. Requests use the attached view's ActivityView
 * through ViewProxy, so attachView must come before setItems, and a start call drops that view
 * until attachView runs again.
 */
package com.ll.llgame.module.main.presenter;

import com.proto.model.Cmd1507Proto;
import android.view.View;

import com.proto.model.BannerProto;
import com.proto.model.GameProto;
import com.proto.model.ResponseProto;
import com.proto.model.SectionProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.contract.ItemListContract;
import com.ll.llgame.module.main.model.DiscoverBottomItem;
import com.ll.llgame.module.main.model.EntryGroupItem;
import com.ll.llgame.module.main.model.GameDetailItem;
import com.ll.llgame.module.main.model.GameGroupItem;
import com.ll.llgame.module.main.model.GameItemData;
import com.ll.llgame.module.main.model.GameListItem;
import com.ll.llgame.module.main.model.GameListItem2;
import com.ll.llgame.module.main.model.MoreItem;
import com.ll.llgame.module.main.model.SectionHeader;
import com.ll.llgame.module.main.model.SectionItem;
import com.ll.llgame.repository.TopicRequest;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainDiscoverPresenter implements ItemListContract.ItemListPresenter {
    /**
     * Created by attachView; each load reads its request through it.
     */
    private ViewProxy proxy;

    @Override
    public void attachView(ItemListContract.ItemListView view) {
        this.proxy = new ViewProxy();
        this.proxy.setDelegate(view);
    }

    @Override
    public void start() {
        // Clears the delegate, so getRequest has no view to forward to until attachView sets one
        // again.
        if (proxy != null) {
            proxy.clearDelegate();
        }
    }

    /**
     * Returns null for a null or empty banner list so the caller can skip the row. Otherwise it
     * returns one GameListItem holding all banners, padded on both sides by common_padding.
     */
    private com.chad.library.a.a.c.c_2 buildHeader(List<BannerProto.BannerItem> entries)
    {
        if (entries == null || entries.size() <= 0)
        {
            return null;
        }

        return new GameListItem()
                .setLeftPadding(AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.common_padding))
                .setRightPadding(AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.common_padding))
                .setGames(entries)
                .setClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // do/while(false) lets each check break out early, so the event is sent
                        // only when the clicked view's tag is a Map.
                        do
                        {
                            if (v.getTag() == null || ! (v.getTag() instanceof Map))
                            {
                                break;
                            }
                            Map map = (Map) v.getTag();
                            if (map == null)
                            {
                                break;
                            }
                            // Reports the banner's title and index, both read from the tag map and
                            // cast to String.
                            DataReport.getInstance().newEvent().put("title", (String) map.get("title")).put("index", (String) map.get("index")).send(1500);
                        }
                        while (false);
                    }
                });
    }

    /**
     * Returns null when there are no sections. Sections without games are skipped but still use up
     * a position, so reported positions follow the server order: if section 0 is empty, section 1
     * is reported as 2.
     */
    private List<com.chad.library.a.a.c.c_2> buildSections(List<SectionProto.Section> sections) {
        if(sections == null || sections.size() <= 0) {
            return null;
        }

        List<com.chad.library.a.a.c.c_2> list = new ArrayList<>();
        for (int i = 0; i < sections.size(); ++i) {
            final SectionProto.Section section = sections.get(i);
            final long sectionId = section.getId();
            final String sectionTitle = section.getTitle();

            // One-based position in the server list, captured for the header's click report.
            final int sectionPosition = i + 1;
            if (section.getGameCount() <= 0)
            {
                continue;
            }

            SectionItem sectionItem = new SectionItem();
            sectionItem.setHeader(new SectionHeader()
                    .setTitle(section.getTitle())
                    .setIndex(section.getIndex())
                    .setClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            ViewJumpManager.openAccountOrder(sectionId);
                            DataReport.getInstance().newEvent().put("title", sectionTitle).put("index", String.valueOf(sectionPosition)).send(1514);
                        }
                    }));

            List<GameItemData> sectionList = new ArrayList<>();
            List<GameListItem2> footerList = new ArrayList<>();
            // The first game becomes a big-image GameItemData only if it has a screenshot. Every
            // other game, including a first game without one, becomes a GameListItem2 footer row.
            // sectionList therefore holds at most one item and may be empty.
            for (int j=0; j<section.getGameList().size(); j++)
            {
                final GameProto.GameSoftData game = section.getGame(j);
                final long gameId = game.getId();
                final String appName = game.getBase().getAppName();
                final String pkgName = game.getBase().getPackageName();
                // Same value as sectionPosition: each game reports its section's position, not its
                // own index within the section.
                final int itemPosition = i + 1;

                // 第一个游戏有图片时使用大图样式，其余使用普通列表样式
                if ((j == 0) && (game.getScreenshotsCount() > 0))
                {
                    sectionList.add(new GameItemData()
                            .bindGame(game)
                            .setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 跳转到详情页面: 打开应用详情，添加跳转动画
                                    ViewJumpManager.openGameDetailWithTransition(v.getContext(),
                                            v.findViewById(R.id.game_module_banner_game_icon),
                                            appName, pkgName, gameId, -1);
                                    DataReport.getInstance().newEvent().put("appName", appName).put("pkgName", pkgName).put("title", sectionTitle).put("index", String.valueOf(itemPosition)).put("type", "大图样式").send(1511);
                                }
                            })
                            .setDownloadListener(new DownloadProgressBar.DownloadClickCallback() {
                                @Override
                                public void onButtonState(int status) {
                                    // Three button statuses map to event ids, and any other status
                                    // sends nothing. The footer branch uses the same ids and
                                    // differs only in its type field.
                                    int reportID = -1;
                                    switch (status) {
                                        case 2002:
                                            reportID = 1512;
                                            break;
                                        case 2001:
                                            reportID = 1513;
                                            break;
                                        case 2005:
                                            reportID = 1537;
                                            break;
                                        default:
                                            break;
                                    }

                                    if (reportID != -1) {
                                        DataReport.getInstance().newEvent().put("appName", appName).put("pkgName", pkgName).put("title", sectionTitle).put("index", String.valueOf(itemPosition)).put("type", "大图样式").send(reportID);
                                    }
                                }
                            }));
                }
                else
                {
                    footerList.add(new GameListItem2()
                            .bindGame(game)
                            .setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 跳转到详情页面: 打开应用详情，添加跳转动画
                                    ViewJumpManager.openGameDetailWithTransition(v.getContext(),
                                            v.findViewById(R.id.common_widget_game_list_item_icon),
                                            appName, pkgName, gameId, -1);
                                    DataReport.getInstance().newEvent().put("appName", appName).put("pkgName", pkgName).put("title", sectionTitle).put("index", String.valueOf(itemPosition)).put("type", "普通列表样式").send(1511);
                                }
                            })
                            .setDownloadListener(new DownloadProgressBar.DownloadClickCallback() {
                                @Override
                                public void onButtonState(int status) {
                                    int reportID = -1;
                                    switch (status) {
                                        case 2002:
                                            reportID = 1512;
                                            break;
                                        case 2001:
                                            reportID = 1513;
                                            break;
                                        case 2005:
                                            reportID = 1537;
                                            break;
                                        default:
                                            break;
                                    }

                                    if (reportID != -1) {
                                        DataReport.getInstance().newEvent().put("appName", appName).put("pkgName", pkgName).put("title", sectionTitle).put("index", String.valueOf(itemPosition)).put("type", "普通列表样式").send(reportID);
                                    }

                                }
                            }));
                }
            }
            // Both lists are set even when one is empty.
            sectionItem.setSections(sectionList);
            sectionItem.setFooters(footerList);
            // Uses the same one-based position, which still counts any skipped empty sections.
            sectionItem.setTabIndex(i + 1);
            list.add(sectionItem);
        }
        return list;
    }

    private void loadDiscover(final com.chad.library.a.a.e callback) {
        // A false return means no request was started. callback.a() is then called directly, and
        // the HttpCallback never runs.
        if (!TopicRequest.fetchTopicCategories(new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Cmd1507Proto.Response taskResult = (Cmd1507Proto.Response) result.data;
                // A nonzero result code is sent to onFailure, which calls callback.a() with no
                // list.
                if (taskResult.getResult() == 0) {
                    ResponseProto.DiscoverData categoryData = taskResult.getDiscoverData();

                    List list = new ArrayList<>();
                    // Each block is added only when its data is present, and the order of these
                    // steps is the order of rows on screen.
                    com.chad.library.a.a.c.c_2 header = buildHeader(categoryData.getBannerList());
                    if(header != null) {
                        list.add(header);
                    }

                    if(categoryData.getGameGroupCount() > 0) {
                        list.add(new GameGroupItem()
                                .setGames(categoryData.getGameGroupList()));
                    }

                    if(categoryData.hasGameDetail()) {
                        list.add(new GameDetailItem()
                                .bindItem(categoryData.getGameDetail()));
                    }
                    List<com.chad.library.a.a.c.c_2> sections = buildSections(categoryData.getSectionList());
                    if (sections != null)
                    {
                        list.addAll(sections);
                    }
                    if(categoryData.getEntryCount() > 0) {
                        // The entries' title is a MoreItem with its link hidden and 15 dp of right
                        // and top padding, placed directly before the EntryGroupItem.
                        list.add(new MoreItem()
                                .setTitle("热门题材")
                                .setVisible(false)
                                .setPaddingRight(ScreenUtils.dpToPxInt(AppContext.getContext(), 15))
                                .setPaddingTop(ScreenUtils.dpToPxInt(AppContext.getContext(), 15)));
                        list.add(new EntryGroupItem()
                                .setEntries(categoryData.getEntryList()));
                    }
                    // Always added, so a successful response never yields an empty list.
                    list.add(new DiscoverBottomItem());

                    callback.a(list);
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onProgress(int i, int i1) {
            }

            @Override
            public void onFailure(AsyncResult result) {
                // Logs the failure before calling callback.a() with no list.
                Logger.log("DiscoverPresenter", "请求数据失败");
                callback.a();
            }
        }, proxy.getRequest()))) {
            callback.a();
        }
    }

    @Override
    public synchronized void setItems(com.chad.library.a.a.e callback) {
        // Every call issues a new request; nothing from an earlier response is kept.
        loadDiscover(callback);
    }

    private class ViewProxy implements ItemListContract.ItemListView {
        private ItemListContract.ItemListView delegate;

        public void setDelegate(ItemListContract.ItemListView delegate) {
            this.delegate = delegate;
        }

        /**
         * Leaves the delegate null, so attachView must run again before getRequest can forward.
         */
        public void clearDelegate() {
            if (delegate != null) {
                delegate = null;
            }
        }

        @Override
        public ActivityView getRequest() {
            // Forwards to whichever view attachView set most recently.
            return delegate.getRequest();
        }


    }


}
