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

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.veltevio.FlamingoManager;
import com.veltevio.module.main.MainCallbacks;
import com.veltevio.module.main.adapter.MainItemAdapter;
import com.veltevio.module.main.presenter.NewsPresenter;
import com.veltevio.pretender_lib.R;

public class NewsFragment extends Fragment implements
        MainCallbacks.EmptyListener {

    private RecyclerView recyclerView;
    private TextView titleView;
    private MainItemAdapter<c_2> adapter;
    private MainCallbacks.DataLoadListener presenter;

    @Override
    public Context getContext() {
        return getHostActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pretender, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initPresenterAndAdapter();
        initData();
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        titleView.setText(FlamingoManager.getInstance().getChannelId());
        adapter.a(new f<c_2>() {
            @Override
            public void a(int page, int pageSize, e<c_2> dataCallback) {
                presenter.onDataLoaded(page, pageSize, dataCallback);
            }
        });
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.pretender_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.pretender_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initPresenterAndAdapter() {
        presenter = new NewsPresenter(this);
        adapter = new MainItemAdapter<>();
        b_2 emptyViewConfig = new b_2();
        emptyViewConfig.a(getActivity());
        emptyViewConfig.h();
        adapter.a(emptyViewConfig);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

}
