/*
 * Shows a titled, vertically scrolling list of ToolItem rows whose pages are supplied by a
 * ToolPresenter. onViewCreated binds the views, creates the presenter and adapter, routes the
 * adapter's page requests to the presenter, and only then attaches the adapter to the
 * RecyclerView. That order matters because each step uses objects made by the one before it. The
 * fragment hands itself to the presenter as the source of its host activity.
 */
package com.veltevio.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.veltevio.module.main.TextCallbacks;
import com.veltevio.module.main.adapter.MainItemAdapter;
import com.veltevio.module.main.item.ToolItem;
import com.veltevio.module.main.presenter.ToolPresenter;
import com.veltevio.pretender_lib.R;

public class PretenderToolFragment extends Fragment implements TextCallbacks.TextActivityProvider {

    private TextView titleView;
    private RecyclerView recyclerView;
    private MainItemAdapter<ToolItem> adapter;
    private TextCallbacks.TextLoadCallback presenter;

    @Override
    public Context getContext() {
        // Returns the host activity rather than the fragment's own context, so callers get null
        // once the fragment is detached.
        return getHostActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pretender, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initData();
        setupTabs();
        // The adapter is attached only after its loader is in place, so the first page request
        // always has a presenter to reach.
        recyclerView.setAdapter(adapter);
    }

    private void setupTabs() {
        titleView.setText(getActivity().getString(R.string.pretender_tab_tool_title));
        adapter.a(new f<ToolItem>() {
            @Override
            public void a(int page, int size, e<ToolItem> callback) {
                // Forwards page, size and callback unchanged; the presenter delivers the rows
                // through the callback.
                presenter.onDataLoaded(page, size, callback);
            }
        });
        adapter.b(false);
        adapter.c(false);
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.pretender_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.pretender_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initData() {
        // Presenter and adapter are rebuilt on every view creation, so nothing from an earlier
        // view survives.
        presenter = new ToolPresenter(this);
        adapter = new MainItemAdapter<>();
        b_2 emptyViewConfig = new b_2();
        emptyViewConfig.a(getActivity());
        adapter.a(emptyViewConfig);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }
}
