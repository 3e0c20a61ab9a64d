/*
 * Lists the current user's reports, loaded page by page when the adapter asks for them. The loader
 * given to the adapter calls loadReports with type 0 and the adapter's page and size. On success
 * the reports are turned into GameNodeItems, sorted newest first and passed to the callback, and
 * the top tip is shown unless the first page came back empty. Other outcomes call callback.a()
 * with no argument, or a(2) when the response has no report list.
 */
package com.ll.llgame.module.report.view.activity;

import com.proto.model.Cmd1516Proto;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.model.GameNodeItem;
import com.ll.llgame.module.common.view.widget.MyReportAdapter;
import com.ll.llgame.repository.ReportRequest;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;
import com.proto.model.ReportProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyReportActivity extends BaseActivity {

    @BindView(R.id.my_report_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.my_report_data_list)
    RecyclerView mReportDataView;
    @BindView(R.id.my_report_top_tip)
    TextView mReportTopTip;

    private MyReportAdapter reportAdapter;
    private com.chad.library.a.a.d.b_2 emptyView;

    /**
     * Cleared at the start of every successful load, so the list passed to the callback holds only
     * the reports of that one response, not earlier pages.
     */
    List<GameNodeItem> reports;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);
        ButterKnife.bind(this);
        // Created before initView, because loads started through the adapter write into it.
        reports = new ArrayList<>();
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("我的举报");
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyReportActivity.this.finish();
            }
        });

        // The tip stays hidden until a successful load decides otherwise.
        hideTopTip();
        mReportDataView.setLayoutManager(new LinearLayoutManager(this));
        mReportDataView.addItemDecoration(new SpacingItemDecoration(this));
        reportAdapter = new MyReportAdapter();
        emptyView = new com.chad.library.a.a.d.b_2();
        emptyView.a(this);
        emptyView.b(R.string.my_report_not_data_tip);
        reportAdapter.a(emptyView);
        reportAdapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int page, int size, e<com.chad.library.a.a.c.c_2> callback) {
                // The type is fixed at 0; only the page number and size come from the adapter.
                loadReports(0, page, size, callback);
            }
        });
        reportAdapter.b(true);
        reportAdapter.c(false);
        mReportDataView.setAdapter(reportAdapter);
    }

    /**
     * runOnUiThread runs the change at once when already on the UI thread and posts it otherwise,
     * so these helpers can be called from network callbacks.
     */
    private void hideTopTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mReportTopTip.setVisibility(View.GONE);
            }
        });
    }

    private void showTopTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mReportTopTip.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends one page request; each branch below ends in a single call on callback, including the
     * branch where the request cannot be sent.
     */
    private void loadReports(final int type, final int pageNum, final int pageSize, final e callback) {
        if (!ReportRequest.sendTargetReport(type, pageNum, pageSize, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                reports.clear();
                Cmd1516Proto.Response response = (Cmd1516Proto.Response) result.data;
                // When the response is missing or its result code is not 0, it counts as a failed
                // load.
                if ((response != null) && (response.getResult() == 0)) {
                    ReportProto.ReportListResponse rsp = response.getReportListResponse();
                    if (rsp == null) {
                        callback.a(2);
                    } else {
                        List<ReportProto.ReportData> reportList = rsp.getReportsList();
                        for (ReportProto.ReportData n : reportList) {
                            GameNodeItem item = new GameNodeItem();
                            item.setGameInfo(n);
                            // The raw report time is kept for sorting, while the title gets the
                            // formatted form.
                            item.setUpdateTime(n.getReportTime());
                            // The L keeps the product in long arithmetic: 3,000,000 times 1000 is
                            // 3,000,000,000, which is past the int maximum of 2,147,483,647.
                            item.setTitle(DateFormatter.formatDateTime(n.getReportTime() * 1000L));
                            reports.add(item);
                        }

                        // Sorts newest first: for right 200 and left 100 the comparator returns
                        // 100, so left is placed after right.
                        Collections.sort(reports, new Comparator<GameNodeItem>() {
                            @Override
                            public int compare(GameNodeItem left, GameNodeItem right) {
                                return (int) (right.getUpdateTime() - left.getUpdateTime());
                            }
                        });
                        callback.a(reports);
                        // The tip is hidden only for an empty first page; an empty later page, or
                        // any page with reports, shows it. For example, pageNum 2 with no reports
                        // still shows the tip.
                        if ((pageNum == 0) && (reportList.size() <= 0)) {
                            hideTopTip();
                        } else {
                            showTopTip();
                        }
                        Logger.debug("MyReportActivity", "success to download the report list");
                    }
                } else {
                    callback.a();
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }

            @Override
            public void onFailure(AsyncResult result) {
                // Code 1001 shows the re-login dialog and then calls the callback as well.
                if (result.getCode() == 1001) {
                    DialogHelper.showReLoginDialog(MyReportActivity.this);
                    callback.a();
                } else {
                    callback.a();
                }
            }
        }, this))) {
            // sendTargetReport returned false, so the callback is told right away.
            callback.a();
        }
    }
}
