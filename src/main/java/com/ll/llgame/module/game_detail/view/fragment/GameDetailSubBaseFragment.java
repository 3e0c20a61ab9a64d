/*
 * Base for the paged list tabs of a game detail screen. onCreateView inflates a layout with a
 * RecyclerView and a title widget and binds both through ButterKnife. When the page lazily starts,
 * initView parses the game data from the arguments, lets the subclass build its presenter, and
 * then wires the subclass adapter with a CardItemProvider and a page-loading callback that
 * forwards to loadData. Subclasses supply the adapter, presenter, loader and empty text, and they
 * share softData, which initPresenter reads, so parsing has to come first.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.game_detail.widget.CardItemProvider;
import com.ll.llgame.module.game_detail.widget.GameDetailSubNoDataTitle;
import com.proto.model.GameProto;
import com.google.protobuf.InvalidProtocolBufferException;

public abstract class GameDetailSubBaseFragment extends BasePageFragment {
    @BindView(R.id.game_detail_sub_base_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.game_detail_sub_base_no_data_title)
    GameDetailSubNoDataTitle mNoDataTitle;

    /**
     * Stays null when the fragment has no arguments bundle, and keeps its earlier value when
     * parsing fails, so subclasses reading it in initPresenter or in click handlers depend on
     * valid arguments.
     */
    protected GameProto.GameSoftData softData;
    /**
     * Null until onCreateView runs, which is why onDestroyView checks it before unbinding.
     */
    private Unbinder unbinder;

    /**
     * 子类需要重写此函数，返回对应recyclerView的Adapter
     */
    protected abstract com.chad.library.a.a.c_2 getAdapter();

    /**
     * 子类需要初始化Presenter
     */
    protected abstract void initPresenter();

    /**
     * 子类需要实现数据加载
     */
    protected abstract void loadData(int page, int pageSize, e callback);

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_detail_sub_base, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The order is required: softData must be filled before initPresenter hands it to the
     * presenter, and the presenter must exist before the adapter's load callback can reach
     * loadData. This runs on every onPageLazyStart, so the provider and callback are installed
     * again each time.
     */
    protected void initView() {
        parseArguments();
        initPresenter();

        CardItemProvider provider = new CardItemProvider();
        provider.init(getContext());
        // When the subclass returns null or an empty string, the provider keeps its own empty
        // text.
        if (!TextUtils.isEmpty(getEmptyText())) {
            provider.setEmptyText(getEmptyText());
        }
        getAdapter().c(false);
        getAdapter().a(provider);
        // The callback does no paging itself; the page, the page size and the result callback go
        // straight to the subclass's loadData.
        getAdapter().a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int page, int pageSize, e<com.chad.library.a.a.c.c_2> callback) {
                loadData(page, pageSize, callback);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false));
        mRecyclerView.setAdapter(getAdapter());
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        try {
            if (bundle != null) {
                softData =
                        GameProto.GameSoftData.parseFrom(bundle.getByteArray("KEY_OF_GAME_SUB_SOFT_DATA"));
            }
        } catch (InvalidProtocolBufferException e) {
            // A parse failure is only printed, and the view setup still continues.
            e.printStackTrace();
        }
    }

    @Override
    public void onPageLazyStart() {
        super.onPageLazyStart();

        // View setup is deferred until the page lazily starts instead of running in onCreateView.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 在无数据时显示
     */
    protected abstract CharSequence getEmptyText();
}
