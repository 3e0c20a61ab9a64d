/*
 * Shows the recommendation page for one game. startActivity serializes the game into the intent,
 * and prepareMainView decodes it into softData. createMainView then uses that field to bind the
 * download button and the game-detail link, and hands it to the HeavyRecommendLoader that fills
 * the list. The page's own inflated layout replaces the default view, and a hidden download bar is
 * toggled by an adapter observer. The activity registers as a user-state listener in onCreate and
 * unregisters in onDestroy; on each state change it swaps the adapter's data for an empty list and
 * notifies it.
 */
package com.ll.llgame.module.heavy_recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d.b_2;
import com.veltevio.datareport.DataReport;
import com.proto.model.GameProto;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.heavy_recommend.adapter.HeavyRecommendListAdapter;
import com.ll.llgame.module.heavy_recommend.view.RecommendStatusLayout;
import com.ll.llgame.view.activity.SingleRecyclerViewActivity;
import com.ll.llgame.view.widget.decoration.DividerDecoration;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.ll.llgame.view.widget.pager.CommonPagerView;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;

public class HeavyRecommendActivity extends SingleRecyclerViewActivity implements UserStateListener {

    /**
     * Decoded from the intent in prepareMainView; it stays null if parsing throws, and the loader,
     * download button and every click handler read from it.
     */
    private GameProto.GameSoftData softData;

    @Override
    protected void applyLightStatusBar() {
        super.applyLightStatusBar();


        // The status bar is tinted only on Android M and above; the colour matches the background
        // colour given to the pager builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#FFA73E"));
        }
    }

    @Override
    protected void prepareMainView() {
        super.prepareMainView();
        Intent intent = getIntent();
        try {
            // The extra key must match the one startActivity writes, or this gets no bytes to
            // parse.
            softData = GameProto.GameSoftData.parseFrom(intent.getByteArrayExtra("INTENT_KEY_SOFT_DATA"));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    @Override
    public CommonPagerView createMainView() {

        // The same object is later given to setLoadMoreView, so it is configured against this
        // activity before the builder runs.
        b_2 emptyViewConfig = new RecommendStatusLayout();

        emptyViewConfig.a(this);
        // Inflated once and reused: the ViewFactory below returns this instance and finds the
        // RecyclerView inside it, so the back button, download bar and detail link wired here
        // belong to the page actually shown.
        final View view = LayoutInflater.from(this).inflate(R.layout.activity_heavy_recommend, null, false);

        final LinearLayout downloadLayout = (LinearLayout) view.findViewById(R.id.layout_download_and_game_detail);
        // Starts hidden; only the adapter observer at the end of the builder makes it visible
        // again.
        downloadLayout.setVisibility(View.GONE);
        view.findViewById(R.id.iv_heavy_recommend_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        DownloadProgressBar downloadButton = (DownloadProgressBar) view.findViewById(R.id.download_progress_bar_heavy_recommend);
        downloadButton.setButtonTextSize(17);
        downloadButton.setIsLargeBtn(true);

        // The download button is bound to the decoded game before its callback is set, and the
        // callback reads names from the same softData.
        downloadButton.bind(softData);
        downloadButton.setClickCallback(new DownloadProgressBar.DownloadClickCallback() {
            @Override
            public void onButtonState(int state) {
                // Only button state 2002 is reported, as event 1534 with the app and package
                // names; every other state is ignored here.
                if (state == 2002) {
                    DataReport.getInstance().createEvent().put("appName", softData.getBase().getAppName())
                            .put("pkgName", softData.getBase().getPackageName())
                            .report(1534);
                }
            }
        });

        view.findViewById(R.id.tv_game_detail)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the game detail with name, package and id, then reports event 1535
                        // with the same name and package.
                        ViewJumpManager.openGameDetail(HeavyRecommendActivity.this,
                                softData.getBase().getAppName(),
                                softData.getBase().getPackageName(),
                                softData.getId());


                        DataReport.getInstance().createEvent().put("appName", softData.getBase().getAppName())
                                .put("pkgName", softData.getBase().getPackageName())
                                .report(1535);
                    }
                });

        // Load-more and the footer are switched off because the loader returns the whole list on
        // every fetch, ignoring the page number, so there is never a next page to request.
        return new CommonPagerView.Builder(this,
                new HeavyRecommendLoader(softData), HeavyRecommendListAdapter.class)
                .setLayoutManager(new LinearLayoutManager(this))
                .setLoadMoreView(emptyViewConfig)
                .setLoadMoreEnabled(false)
                .setFooterEnabled(false)
                .setViewFactory(new CommonPagerView.ViewFactory() {
                    @Override
                    public View createView() {
                        return view;
                    }

                    @Override
                    public RecyclerView createRecyclerView() {
                        return (RecyclerView) view.findViewById(R.id.rv_heavy_recommend);
                    }
                })
                .setBackgroundColor(Color.parseColor("#FFA73E"))
                .setItemDecoration(new DividerDecoration
                        .Builder(this)
                        .setSize(10.0F)
                        .setColor(Color.TRANSPARENT).build())
                .setObserver(new CommonPagerView.AdapterObserver() {
                    @Override
                    public void onChanged(c_2 adapter) {
                        super.onChanged(adapter);

                        // The download bar is only shown when the list has content
                        if (adapter.j().size() > 0) {
                            downloadLayout.setVisibility(View.VISIBLE);
                        } else {
                            downloadLayout.setVisibility(View.GONE);
                        }
                    }
                })
                .build();
    }

    @Override
    public String getTitleText() {
        // The title is empty because onCreate hides the title bar and the layout provides its own
        // back button.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        // Paired with the removal in onDestroy so the engine does not keep calling a destroyed
        // activity.
        UserCenterEngine.getInstance().addUserStateListener(this);
    }

    /**
     * The game is passed as its protobuf bytes under the key prepareMainView reads.
     */
    public static void startActivity(Context context, GameProto.GameSoftData gameSoftData) {
        Intent intent = new Intent(context, HeavyRecommendActivity.class);
        intent.putExtra("INTENT_KEY_SOFT_DATA", gameSoftData.toByteArray());
        context.startActivity(intent);
    }

    @Override
    public void onStateChanged(int state) {
        c_2 adapter = mainView.getAdapter();
        // An empty list replaces the current items, and notifyDataSetChanged redraws the now-empty
        // list.
        adapter.a(new ArrayList());
        adapter.notifyDataSetChanged();
        adapter.q();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserCenterEngine.getInstance().removeUserStateListener(this);
    }
}
