/*
 * Fetches the topic summary and turns it into the rows of the category list: at most one
 * quick-entrance row with up to four entries, followed by at most one tag row holding every
 * category. attachView must run before loadCategories, because the request takes its activity from
 * the provider created there. The callback passed to loadCategories receives either the row list
 * or, on any failure, its no-argument call.
 */
package com.ll.llgame.module.category.presenter;

import com.proto.model.Cmd1507Proto;
import com.chad.library.a.a.e;
import com.proto.model.TopicProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.module.category.contract.CategoryContract;
import com.ll.llgame.module.category.model.CategoryTagData;
import com.ll.llgame.module.category.model.QuickEntranceData;
import com.ll.llgame.repository.TopicRequest;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter implements CategoryContract.View2 {
    private DelegatingActivityProvider provider;

    @Override
    public void attachView(CategoryContract.ActivityProvider activityProvider) {
        provider = new DelegatingActivityProvider();
        provider.setActivityProvider(activityProvider);
    }

    @Override
    public void loadCategories(final e callback) {
        // When fetchTopicSummary returns false, the request was not sent and the callback is
        // failed straight away, so the caller is not left waiting.
        if (!TopicRequest.fetchTopicSummary(new CancelableRequest(new HttpCallback() {
            @Override
            public void onProgress(int totalSize, int readySize) {

            }

            @Override
            public void onSuccess(AsyncResult result) {
                if (result != null && result.data != null) {
                    Cmd1507Proto.Response resp = (Cmd1507Proto.Response) result.data;
                    // Only result 0 counts as success; any other code is routed to onFailure, the
                    // same as a missing response.
                    if (resp.getResult() == 0) {
                        List list = new ArrayList<>();
                        TopicProto.TopicSummary lstData = resp.getSummary();
                        if (lstData.getEntranceCount() > 0) {
                            QuickEntranceData quickEntranceData = new QuickEntranceData();
                            // Entries are capped at four. A summary with 6 entries yields
                            // subList(0, 4), so the row keeps the first 4 in the order the server
                            // sent them.
                            if (lstData.getEntranceCount() > 4) {
                                List entranceList = lstData.getEntranceList().subList(0, 4);
                                list.add(quickEntranceData.setData(entranceList));
                            } else {
                                list.add(quickEntranceData.setData(lstData.getEntranceList()));
                            }
                        }

                        // Rows are added in a fixed order, entrances first. A summary with
                        // categories but no entrances gives a one-row list; with neither, the list
                        // is empty but is still delivered through the success call.
                        if (lstData.getCategoryCount() > 0) {
                            CategoryTagData categoryTagData = new CategoryTagData();
                            list.add(categoryTagData.setData(lstData.getCategoryList()));
                        }
                        callback.a(list);
                    } else {
                        onFailure(result);
                    }
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                callback.a();
            }
        }, provider.getActivity()))) {
            callback.a();
        }
    }

    /**
     * Forwards each getActivity call to the provider given to attachView; every attachView call
     * replaces the wrapper with a new one.
     */
    private class DelegatingActivityProvider implements CategoryContract.ActivityProvider {
        private CategoryContract.ActivityProvider activityProvider;

        public void setActivityProvider(CategoryContract.ActivityProvider activityProvider) {
            this.activityProvider = activityProvider;
        }


        @Override
        public ActivityView getActivity() {
            return activityProvider.getActivity();
        }
    }
}
