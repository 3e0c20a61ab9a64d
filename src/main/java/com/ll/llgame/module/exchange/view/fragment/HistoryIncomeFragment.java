/*
 * Shows the seller's income history as a paged list. For each page the adapter calls loadPage,
 * which sends the request through ExchangeRequests and turns each returned income item into an
 * ItemNode. Every outcome reports back through the adapter's callback: the nodes on success, the
 * no-argument call on a bad answer, a failure, or a request that was never sent. Error code 1001
 * also shows the login dialog in the current activity.
 */
package com.ll.llgame.module.exchange.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.chad.library.a.a.d.b_2;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.exchange.adapter.IncomeHistoryAdapter;
import com.ll.llgame.module.exchange.node.ItemNode;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.Cmd1523Proto;
import com.proto.model.SaleItemProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The income history tab: the seller's income and expense records, page by page.
 */
public class HistoryIncomeFragment extends BasePageFragment {

    private IncomeHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is built on every view creation. Its empty view shows the no-income
        // message when the first page is empty.
        adapter = new IncomeHistoryAdapter();
        b_2 emptyViewConfig = new b_2();
        emptyViewConfig.a(getContext());
        emptyViewConfig.a("暂无收益记录");
        adapter.a(emptyViewConfig);
        adapter.c(false);
        // Delegates to loadPage with the same arguments, so the adapter drives paging and loadPage
        // only fetches.
        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int page, int pageSize, e<com.chad.library.a.a.c.c_2> callback) {
                loadPage(page, pageSize, callback);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.fragment_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The callback is final because both the HTTP callback and the not-sent branch use it. Each
     * call path reaches the callback once.
     */
    private void loadPage(int page, int pageSize, final e<com.chad.library.a.a.c.c_2> callback) {
        // The CancelableRequest is built with this fragment as its second argument.
        boolean sent = ExchangeRequests.requestByLevelRange(page, pageSize, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                // A missing result or payload is treated like a failure, so it also goes through
                // the 1001 check.
                if (asyncResult == null || asyncResult.data == null) {
                    onFailure(asyncResult);
                    return;
                }
                Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                // Any non-zero result code counts as failure. Only code 0 reaches the item loop.
                if (response.getResultCode() != 0) {
                    onFailure(asyncResult);
                    return;
                }
                // Item order is kept. Zero items still go to callback.a as an empty list rather
                // than to the failure path.
                List<com.chad.library.a.a.c.c_2> nodes = new ArrayList<>();
                for (SaleItemProto.IncomeHistoryItem item : response.getIncomeHistory().getItemsList()) {
                    nodes.add(new ItemNode().setItem(item));
                }
                callback.a(nodes);
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // Only code 1001 opens the login dialog, and the dialog uses whatever activity
                // ActivityTracker reports as current. Every other failure just calls back.
                if (asyncResult != null && asyncResult.getCode() == 1001) {
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                }
                // The same no-argument call is used for every failure, including a failure reached
                // from onSuccess.
                callback.a();
            }

            @Override
            public void onProgress(int current, int total) {
            }
        }, this));
        // When the request is not sent, no HTTP callback will run, so the adapter is answered here
        // instead of waiting.
        if (!sent) {
            callback.a();
        }
    }
}
