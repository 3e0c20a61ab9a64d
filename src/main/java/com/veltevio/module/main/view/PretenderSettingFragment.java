/*
 * Shows a titled, vertically scrolling list of TextActionItem rows whose pages are supplied by a
 * SettingPresenter. onViewCreated runs bindViews, initData and setupTabs in that order and then
 * attaches the adapter. setupTabs needs the adapter and presenter that initData creates, and both
 * depend on the views that bindViews finds. The fragment passes itself to the presenter as the
 * provider of its host activity.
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
import com.veltevio.module.main.NewsCallbacks;
import com.veltevio.module.main.adapter.MainItemAdapter;
import com.veltevio.module.main.item.TextActionItem;
import com.veltevio.module.main.presenter.SettingPresenter;
import com.veltevio.pretender_lib.R;

public class PretenderSettingFragment extends Fragment implements NewsCallbacks.NewsActivityProvider {

    private TextView titleView;
    private RecyclerView recyclerView;
    private MainItemAdapter<TextActionItem> adapter;
    private NewsCallbacks.NewsLoadCallback presenter;


    @Override
    public Context getContext() {
        // Returns the host activity instead of the fragment's own context, so the value is null
        // whenever the fragment is not attached.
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
        // The adapter is attached last, after it has its page loader and settings, so the list
        // never runs with an adapter that is only half set up.
        recyclerView.setAdapter(adapter);
    }

    private void setupTabs() {
        titleView.setText(getActivity().getString(R.string.pretender_tab_setting_title));
        adapter.a(new f<TextActionItem>() {
            @Override
            public void a(int page, int size, e<TextActionItem> callback) {
                // Each page request from the adapter goes straight to the presenter, which answers
                // through the same callback.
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
        // A new presenter and adapter are built each time the view is created, so a recreated view
        // starts with a fresh list and does not reuse the old one.
        presenter = new SettingPresenter(this);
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
