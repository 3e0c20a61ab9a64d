/*
 * Fetches one page of games for a category and turns each returned GameSoftData into a
 * DownloadProgressItem whose click and download-button listeners send analytics events.
 * setInfoSource must run before loadCategoryGames, because the request reads the ActivityView from
 * the delegate and every listener reads the category title from it when the event fires. The
 * outcome reaches the caller's e as a with the list on success. In every other case it gets a with
 * no arguments: when the request does not start, when the response or its payload is missing, or
 * when the result code is not 0.
 */
package com.ll.llgame.module.common.presenter;

import com.proto.model.Cmd1501Proto;
import android.view.View;

import com.chad.library.a.a.e;
import com.veltevio.datareport.DataReport;
import com.proto.model.GameProto;
import com.proto.model.GameDetailProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.data.helper.CategoryCache;
import com.ll.llgame.module.main.model.DownloadProgressItem;
import com.ll.llgame.repository.TopicRequest;
import com.ll.llgame.view.widget.download.DownloadProgressBar;

import java.util.ArrayList;
import java.util.List;

public class GameListPresenter implements GameListContract.Callback {
    /**
     * Null until setInfoSource runs; loadCategoryGames dereferences it while building the request,
     * so calling that method first throws a NullPointerException.
     */
    private AppInfoDelegate sourceDelegate;

    /**
     * Forwards both getters to the source it was given; a null target makes each call throw.
     */
    class AppInfoDelegate implements GameListContract.AppInfoSource {
        private GameListContract.AppInfoSource target;

        public void setTarget(GameListContract.AppInfoSource appInfoSource) {
            target = appInfoSource;
        }

        @Override
        public ActivityView getAppItem() {
            return target.getAppItem();
        }

        @Override
        public String getCategoryTitle() {
            return target.getCategoryTitle();
        }
    }

    @Override
    public void setInfoSource(GameListContract.AppInfoSource appInfoSource) {
        // Replaces the delegate on every call; listeners from earlier pages read this field when
        // they fire, so they see the latest source, not the one present when they were built.
        sourceDelegate = new AppInfoDelegate();
        sourceDelegate.setTarget(appInfoSource);
    }

    @Override
    public void loadCategoryGames(final long categoryId, int pageIndex, int i2, int sortType,
            final e callback) {
        // categoryId, pageIndex, i2 and sortType pass through unchanged, and the request is tied
        // to the delegate's ActivityView.
        if (!TopicRequest.fetchTopicPage(categoryId, pageIndex, i2, sortType, new CancelableRequest(
                new HttpCallback() {

                    @Override
                    public void onSuccess(AsyncResult httpResult) {
                        // A missing result or payload goes to onFailure, so the caller gets the
                        // same no-argument a() as for any other failure.
                        if (httpResult == null || httpResult.data == null) {
                            onFailure(httpResult);
                            return;
                        }
                        // The cast assumes the payload is a Cmd1501Proto.Response; any other type
                        // throws ClassCastException inside onSuccess.
                        Cmd1501Proto.Response response = (Cmd1501Proto.Response) httpResult.data;
                        // Only result code 0 counts as success; any other code falls through to
                        // onFailure below.
                        if (response.getResult() == 0) {
                            GameDetailProto.GameSoftDataList gameListData = response.getSoftDataList();
                            List<DownloadProgressItem> results = new ArrayList<>();
                            // Items keep the order of the response; an empty soft-data list yields
                            // an empty results list that is still passed to a as a success.
                            for (GameProto.GameSoftData appItem : gameListData.getSoftDataList()) {
                                results.add(new DownloadProgressItem(appItem)
                                        .setClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Built at click time, so the title and category
                                                // name come from the delegate and category cache as
                                                // they are when the user taps, not when the page
                                                // loaded; report 1540 is sent on every click.
                                                DataReport.getInstance().newEvent()
                                                        .put("appName", appItem.getBase().getAppName())
                                                        .put("pkgName", appItem.getBase().getPackageName())
                                                        .put("title",
                                                                sourceDelegate.getCategoryTitle())
                                                        .put("categoryName",
                                                                CategoryCache.getInstance().getCategoryName(categoryId))
                                                        .report(1540);
                                            }
                                        })
                                        .setProgressListener(
                                                new DownloadProgressBar.DownloadClickCallback() {
                                                    @Override
                                                    public void onButtonState(int i) {
                                                        // Maps button states to report ids: 2002 gives 1539,
                                                        // 2001 gives 1541 and 2005 gives 1542; any other
                                                        // state, such as 2003, leaves -1 and nothing is
                                                        // sent.
                                                        int eventId = -1;
                                                        if (i == 2002) {
                                                            eventId = 1539;
                                                        } else if (i == 2001) {
                                                            eventId = 1541;
                                                        } else if (i == 2005) {
                                                            eventId = 1542;
                                                        }
                                                        if (eventId != -1) {
                                                            DataReport.getInstance().newEvent()
                                                                    .put("appName", appItem.getBase()
                                                                            .getAppName())
                                                                    .put("pkgName", appItem.getBase()
                                                                            .getPackageName())
                                                                    .put("title",
                                                                            sourceDelegate.getCategoryTitle())
                                                                    .put("categoryName",
                                                                            CategoryCache.getInstance()
                                                                                    .getCategoryName(
                                                                                            categoryId))
                                                                    .report(eventId);
                                                        }
                                                    }
                                                }));
                            }
                            // Returns straight after delivering the list so that the success path
                            // cannot also reach onFailure.
                            callback.a(results);
                            return;
                        }
                        onFailure(httpResult);
                    }

                    @Override
                    public void onFailure(AsyncResult httpResult) {
                        // Every failure path ends in this no-argument call, including an empty
                        // payload and a non-zero result code.
                        callback.a();
                    }

                    // Progress updates are ignored; only completion reaches the caller.
                    @Override
                    public void onProgress(int i, int i1) {
                    }
                }, sourceDelegate.getAppItem()))) {
            // Reached when fetchTopicPage returns false, so the caller is told through the same
            // no-argument a() that onFailure uses.
            callback.a();
        }
    }
}
