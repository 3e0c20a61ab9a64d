/*
 * Runs a search screen that switches between three stacked lists: history and keys, fuzzy
 * suggestions, and results. The search button handler takes the trimmed word or the default
 * keyword, hides the key list, attaches or resets the result adapter and saves the history.
 * Whenever the result adapter's load listener fires, it stores its callback and asks the presenter
 * for that page. The presenter answers through the SearchView methods, which pass data into the
 * callbacks the adapters handed out. A floating apply button is shown and hidden on scroll and
 * opens an overlay form, which closes on an EventBus event.
 */
package com.ll.llgame.module.search.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.InitManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.common.view.widget.BottomSpaceDecoration;
import com.ll.llgame.module.main.model.DownloadProgressItem;
import com.ll.llgame.module.reservation.view.widget.ApplyNewGameView;
import com.ll.llgame.module.search.adapter.SearchHeaderAdapter;
import com.ll.llgame.module.search.adapter.SearchMainAdapter;
import com.ll.llgame.module.search.adapter.SearchResultAdapter;
import com.ll.llgame.module.search.presenter.SearchContract;
import com.ll.llgame.module.search.presenter.SearchPresenterImpl;
import com.ll.llgame.module.search.view.widget.SearchTopView;
import com.ll.llgame.utils.display.DisplayState;
import com.ll.llgame.utils.display.helper.DisplayStateHelper;
import com.ll.llgame.view.activity.BaseActivity;
import com.proto.model.net.ActivityView;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.input.KeyboardUtils;
import com.garrofen.utils.storage.FavoriteUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMainActivity extends BaseActivity implements View.OnClickListener,
        SearchContract.SearchView {
    /*
    * 申请新游戏
    * */
    private static final String KEY_APPLY_GAME_LATEST_CONTACT = "KEY_APPLY_GAME_LATEST_CONTACT";
    /**
     * Values for applyButtonState. The field starts at -1, which matches neither value, so the
     * first show or hide call always runs its animation.
     */
    private static final int APPLY_BUTTON_STATE_HIDE = 1;
    private static final int APPLY_BUTTON_STATE_SHOW = 2;

    /**
     * These fields are filled by SearchMainActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are set back to null by unbind in onDestroy.
     */
    @BindView(R.id.search_top_view)
    SearchTopView mSearchTopView;
    @BindView(R.id.search_key_recycler_view)
    RecyclerView mSearchKeyLayout;
    @BindView(R.id.search_result_list)
    RecyclerView mSearchResultList;
    @BindView(R.id.search_fuzzy_list)
    RecyclerView mSearchFuzzyList;
    @BindView(R.id.apply_new_game)
    CommonImageView mApplyNewGameImageView;
    @BindView(R.id.search_main_root)
    FrameLayout mRootView;

    private Unbinder unbinder;
    private SearchContract.SearchPresenter presenter;
    private SearchHeaderAdapter keyAdapter;
    private SearchMainAdapter fuzzyAdapter;
    private SearchResultAdapter resultAdapter;
    /**
     * Each adapter passes one of these callbacks to its load listener, and each stays null until
     * that adapter asks for data. The show methods check for null before delivering a list.
     */
    private e keyLoadMoreCallback;
    private e fuzzyLoadMoreCallback;
    private e resultLoadMoreCallback;
    /**
     * Each load-more footer is created in initLoadMoreViews and must exist before initAdapters
     * attaches it to its adapter.
     */
    private b_2 keyLoadMoreView;
    private b_2 fuzzyLoadMoreView;
    private b_2 resultLoadMoreView;
    private String searchWord;//搜索词
    private TimeInterpolator interpolator;
    private FrameLayout.LayoutParams applyButtonLayoutParams;
    private ApplyNewGameView applyNewGameView;
    // 申请按钮状态
    private int applyButtonState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_activity);
        unbinder = ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy, and both @Subscribe handlers
        // below depend on it.
        EventBus.getDefault().register(this);
        // This sets up the top view, the load-more views, the layout managers
        // and the apply button. It must run before initAdapters, which hands those load-more views
        // to the adapters.
        initViews();
        initAdapters();
        // The presenter comes last because initPresenter calls loadHotList at once, and the answer
        // needs the key adapter that initAdapters has just set up.
        initPresenter();
    }

    private void initViews() {
        initSearchTopView();
        initLoadMoreViews();
        // All three lists get a vertical, non-reversed LinearLayoutManager. The result list also
        // gets a grey background and a bottom spacing decoration.
        if (mSearchKeyLayout != null) {
            mSearchKeyLayout.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));
        }
        if (mSearchFuzzyList != null) {
            mSearchFuzzyList.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));
        }
        if (mSearchResultList != null) {
            mSearchResultList.setBackgroundColor(Color.parseColor("#F4F4F4"));
            mSearchResultList.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));
            mSearchResultList.addItemDecoration(new BottomSpaceDecoration());
        }

        initApplyButton();
        // Both apply-button animations share this interpolator. It must be set before the first
        // scroll calls showApplyButton or hideApplyButton.
        interpolator = new android.support.v4.view.animation.FastOutLinearInInterpolator();
    }

    /*
     * 初始化申请新游戏按钮
     * */
    private void initApplyButton() {
        // The layout params are kept in a field so that setFullscreen can change bottomMargin on
        // the same object and reapply it. The button sits at the bottom right, 15dp from the right
        // edge.
        applyButtonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        applyButtonLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        applyButtonLayoutParams.rightMargin = ScreenUtils.dpToPxInt(this, 15);


        mSearchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // onScrolled can fire while the list is idle, for example with dy 0 after a layout
                // pass, and those calls are ignored. While dragging or settling, a negative dy
                // (moving back toward the top) shows the button, and zero or a positive dy hides
                // it.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (dy < 0) {
                        showApplyButton();
                    } else {
                        hideApplyButton();
                    }
                }
            }
        });

        this.mApplyNewGameImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showApplyNewGameView();

                // 点击申请游戏按钮
                DataReport.getInstance().newEvent()
                        .report(1212);
            }
        });

        // Of these callbacks only setFullscreen acts: getMode always returns 0 and setMode ignores
        // its argument.
        DisplayStateHelper.register(this, new DisplayState() {
            @Override
            public void setFullscreen(boolean isFullScreen) {
                // The bottom margin is 62dp in full screen and 125dp otherwise, converted to
                // pixels for the current screen density.
                if (isFullScreen) {
                    applyButtonLayoutParams.bottomMargin = ScreenUtils.dpToPxInt(SearchMainActivity.this, 62);
                    mApplyNewGameImageView.setLayoutParams(applyButtonLayoutParams);
                } else {
                    applyButtonLayoutParams.bottomMargin = ScreenUtils.dpToPxInt(SearchMainActivity.this, 125);
                    mApplyNewGameImageView.setLayoutParams(applyButtonLayoutParams);
                }
            }

            @Override
            public int getMode() {
                return 0;
            }

            @Override
            public void setMode(int i) {

            }
        });

    }

    /**
     * The key footer's listener reloads the hot list through the presenter, and the result
     * footer's listener presses the search button again. The fuzzy footer gets no listener, and
     * only the result footer is given the no-data string.
     */
    private void initLoadMoreViews() {
        this.keyLoadMoreView = new b_2();
        this.keyLoadMoreView.a(this);
        this.keyLoadMoreView.a(new b_2.a_2() {
            @Override
            public void a(int status) {
                // presenter is null until initPresenter runs, so a callback arriving before then
                // does nothing.
                if (presenter != null) {
                    presenter.loadHotList();
                }
            }
        });

        this.fuzzyLoadMoreView = new b_2();
        this.fuzzyLoadMoreView.a(this);

        this.resultLoadMoreView = new b_2();
        this.resultLoadMoreView.a(this);
        this.resultLoadMoreView.b(R.string.search_result_no_data);
        this.resultLoadMoreView.a(new b_2.a_2() {
            @Override
            public void a(int status) {
                if (mSearchTopView != null) {
                    mSearchTopView.clickSearchButton();
                }
            }
        });
    }

    private void initSearchTopView() {
        if (mSearchTopView != null) {
            // The hint prefers the default key's display text, then its keyword. It falls back to
            // the generic hint string when no default key is loaded.
            if (InitManager.defaultSearchKey != null) {
                if (!TextUtils.isEmpty(InitManager.defaultSearchKey.getDisplayText())) {
                    mSearchTopView.setHintWord(InitManager.defaultSearchKey.getDisplayText());
                } else {
                    mSearchTopView.setHintWord(InitManager.defaultSearchKey.getKeyword());
                }
            } else {
                mSearchTopView.setHintWord(getString(R.string.search_hint_null));
            }

            mSearchTopView.setSearchBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local searchWord shadows the field of the same name; the field is set
                    // only after trimming below.
                    String searchWord = mSearchTopView.getInputEditText().getText().toString();
                    // An empty box searches the default keyword, so pressing search with nothing
                    // typed still runs a search when a default key is loaded.
                    if (TextUtils.isEmpty(searchWord)) {
                        if (InitManager.defaultSearchKey != null) {
                            searchWord = InitManager.defaultSearchKey.getKeyword();
                        }
                    }

                    // Whitespace-only input fails the trim check and shows the hint toast instead.
                    // For example, "   " trims to empty, while " abc " becomes "abc" in both the
                    // top view and the field.
                    if (!TextUtils.isEmpty(searchWord) && !TextUtils.isEmpty(searchWord.trim())) {
                        if (mSearchKeyLayout != null) {
                            mSearchKeyLayout.setVisibility(View.GONE);
                        }
                        if (mSearchFuzzyList != null) {
                            if (mSearchFuzzyList.getVisibility() == View.VISIBLE) {
                                mSearchFuzzyList.setVisibility(View.GONE);
                            }
                        }
                        if (resultLoadMoreView != null) {
                            resultLoadMoreView.a(1);
                        }
                        mSearchTopView.setSearchWord(searchWord.trim());
                        // The field must hold the new word before the result adapter is attached
                        // or reset, because the adapter's load listener reads it for every page
                        // request.
                        SearchMainActivity.this.searchWord = searchWord.trim();
                        if (presenter != null) {
                            //刷新一次数据瞬间
                            if (mSearchResultList.getAdapter() == null) {
                                mSearchResultList.setAdapter(resultAdapter);
                            } else {
                                resultAdapter.i();
                                resultAdapter.q();
                            }
                            presenter.saveSearchHistory(searchWord.trim());
                        }
                        KeyboardUtils.hideKeyboard(SearchMainActivity.this);
                    } else {
                        ToastUtil.showAppToastResId(R.string.search_hint_null);
                    }
                }
            });
        }
    }

    private void initPresenter() {
        presenter = new SearchPresenterImpl();
        presenter.attach(this);
        presenter.loadHotList();
    }

    private void initAdapters() {
        // The key and fuzzy listeners only store the callback they receive and request nothing.
        // Their data arrives when the presenter calls showHistoryAndKeys or showFuzzyList.
        keyAdapter = new SearchHeaderAdapter();
        keyAdapter.a(keyLoadMoreView);
        keyAdapter.c(false);
        keyAdapter.b(false);
        keyAdapter.a(new f() {
            @Override
            public void a(int page, int pageSize, e dataCallback) {
                keyLoadMoreCallback = dataCallback;
            }
        });

        mSearchKeyLayout.setAdapter(keyAdapter);

        fuzzyAdapter = new SearchMainAdapter();
        fuzzyAdapter.a(fuzzyLoadMoreView);
        fuzzyAdapter.c(false);
        fuzzyAdapter.b(false);
        fuzzyAdapter.a(new f<c_2>() {
            @Override
            public void a(int page, int pageSize, e<c_2>
                    dataCallback) {
                fuzzyLoadMoreCallback = dataCallback;
            }
        });

        // The key and fuzzy lists get their adapters here, but the result list waits until the
        // search button handler attaches resultAdapter.
        mSearchFuzzyList.setAdapter(fuzzyAdapter);

        resultAdapter = new SearchResultAdapter();
        resultAdapter.a(resultLoadMoreView);
        // The listener passes its page number and the current searchWord field to the presenter
        // and ignores pageSize.
        resultAdapter.a(new f() {
            @Override
            public void a(int page, int pageSize, e dataCallback) {
                resultLoadMoreCallback = dataCallback;
                presenter.loadSearchResult(page, searchWord);
            }
        });
    }

    @Override
    public void showHistoryAndKeys(List<c_2> list) {
        // There are three outcomes. Null passes status 3 to the key footer, an empty list goes
        // through clear, and a non-empty list goes to the stored callback. If the key adapter has
        // not asked for data yet, a non-empty list is dropped.
        if (list == null) {
            if (keyLoadMoreView != null) {
                keyLoadMoreView.a(3);
            }
        } else {
            if (list.size() <= 0) {
                clear();
            } else {
                if (keyLoadMoreCallback != null) {
                    keyLoadMoreCallback.a(list);
                }
            }
        }
    }

    @Override
    public void showFuzzyList(List<c_2> list) {
        // Non-empty suggestions show the fuzzy list and hide the apply button. Otherwise the fuzzy
        // list is hidden, and the button comes back only when the result list is visible. This
        // uses visibility, separate from the scale and alpha that the scroll animations change.
        if (list != null && list.size() > 0) {
            if (mSearchFuzzyList != null) {
                mSearchFuzzyList.setVisibility(View.VISIBLE);
                this.mApplyNewGameImageView.setVisibility(View.GONE);
            }

            if (fuzzyLoadMoreCallback != null) {
                fuzzyLoadMoreCallback.a(list);
            }
        } else {
            if (mSearchFuzzyList != null) {
                mSearchFuzzyList.setVisibility(View.GONE);
                if (mSearchResultList.getVisibility() == View.VISIBLE) {
                    this.mApplyNewGameImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showGameList(List<DownloadProgressItem> list) {
        // Results always replace the other two lists on screen, and the apply button is made
        // visible whatever the list holds.
        if (mSearchKeyLayout != null) {
            mSearchKeyLayout.setVisibility(View.GONE);
        }

        if (mSearchFuzzyList != null) {
            mSearchFuzzyList.setVisibility(View.GONE);
        }

        if (mSearchResultList != null) {
            mSearchResultList.setVisibility(View.VISIBLE);
        }

        if (list == null) {
            if (resultLoadMoreView != null) {
                resultLoadMoreView.a(3);
            }
            resultLoadMoreCallback.a();
        } else {
            if (resultLoadMoreCallback != null) {
                resultLoadMoreCallback.a(list);
            }
        }
        this.mApplyNewGameImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clear() {
        if (keyLoadMoreView != null) {
            keyLoadMoreView.a(6);
        }
    }

    @Override
    public com.chad.library.a.a.c_2 getAdapter() {
        return this.keyAdapter;
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: unbinding nulls the bound views, the presenter is detached,
        // and EventBus stops delivering to both subscribers.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detach();
        }
        EventBus.getDefault().unregister(this);
        applyNewGameView = null;
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyOnClickEvent(CommonData.TagHolder tagHolder) {
        if (tagHolder != null && mSearchTopView != null) {
            mSearchTopView.setSearchWord(tagHolder.getTag());
            mSearchTopView.clickSearchButton();
        }
    }

    /*
     * 显示申请新游戏页面
     * */
    private void showApplyNewGameView() {
        // One overlay instance is reused. Each opening refreshes the game name from the current
        // box text, and the contact prefers the last saved contact, then the user's phone number,
        // then an empty string.
        if (applyNewGameView == null) {
            applyNewGameView = new ApplyNewGameView(this);
        }

        if (mSearchTopView != null) {
            applyNewGameView.setGameName(mSearchTopView.getInputEditText().getText().toString());
        }

        if (!TextUtils.isEmpty(FavoriteUtils.getString(KEY_APPLY_GAME_LATEST_CONTACT))) {
            applyNewGameView.setContact(FavoriteUtils.getString(KEY_APPLY_GAME_LATEST_CONTACT));
        }else if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())){
            applyNewGameView.setContact(UserInfoManager.getUserInfo().getPhoneNum());
        } else {
            applyNewGameView.setContact("");
        }
        mRootView.addView(applyNewGameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseApplyNewGameEvent(CommonData.HeaderItem headerItem) {
        mRootView.removeView(applyNewGameView);

        mSearchTopView.getInputEditText().requestFocus();
        KeyboardUtils.hideKeyboard(this);
    }

    private void showApplyButton() {
        // The state changes in onAnimationStart rather than here, so calls made before the
        // animation starts still pass this check. Cancelling first stops two animations from
        // running at once.
        if (applyButtonState == APPLY_BUTTON_STATE_SHOW) {
            return;
        }
        mApplyNewGameImageView.animate().cancel();
        mApplyNewGameImageView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration
                (200).setInterpolator(interpolator).setListener(new
                AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                applyButtonState = APPLY_BUTTON_STATE_SHOW;
            }
        });
        // Clickability changes at once rather than when the 200ms animation ends.
        mApplyNewGameImageView.setClickable(true);
    }

    private void hideApplyButton() {
        if (applyButtonState == APPLY_BUTTON_STATE_HIDE) {
            return;
        }
        mApplyNewGameImageView.animate().cancel();
        mApplyNewGameImageView.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration
                (200).setInterpolator(interpolator).setListener(new
                AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                applyButtonState = APPLY_BUTTON_STATE_HIDE;
            }
        });
        // The hidden button stays in the layout at zero scale and alpha, so turning off clicks
        // stops it from catching taps.
        mApplyNewGameImageView.setClickable(false);

    }

    @Override
    public ActivityView getRequest() {
        return this;
    }
}
