/*
 * Shows the "notify me when a server opens" panel, where the user leaves a contact and sees
 * recommended games. The constructor inflates and binds the layout and attaches a
 * GameDetailItemPresenter to this view. bindGame stores the game, asks the presenter to load
 * content and wires the listeners. The presenter answers through showContent, which builds the
 * game rows, and showLoading, which here switches the panel to its success state. The submitted
 * flag is shared by the close button, each game row and the submit button, so only one update
 * reaches the presenter before showLoading runs.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.game_detail.adapter.item.ReviewItem;
import com.ll.llgame.module.game_detail.contract.ContentContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailItemPresenter;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.input.KeyboardUtils;
import com.garrofen.utils.storage.FavoriteUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 开服通知窗体类
 */
public class OpenServerRemindMeView extends FrameLayout implements ContentContract.ContentView {

    @BindView(R.id.open_server_remind_me_view_close)
    ImageView mClose;           // 关闭按钮
    @BindView(R.id.open_server_remind_me_view_tips)
    TextView mTips;             // 提示
    @BindView(R.id.open_server_remind_me_view_edit)
    EditText mEdit;             // 联系方式编辑框
    @BindView(R.id.open_server_remind_me_view_submit_btn)
    TextView mSubmitBtn;        // 确定提交按钮
    @BindView(R.id.open_server_remind_me_view_success)
    TextView mSuccessTips;      // 提交成功提示
    @BindView(R.id.open_server_remind_me_view_game_list)
    LinearLayout mGameList;     // 游戏列表
    @BindView(R.id.open_server_remind_me_view_recommend_title)
    TextView mRecommendTitle;   // 推荐游戏标题
    @BindView(R.id.open_server_remind_me_view_loading_progress)
    ProgressBar mLoadingProgress;
    @BindView(R.id.open_server_remind_me_view_content)
    LinearLayout mContent;      // 内容层
    @BindView(R.id.open_server_remind_me_view_tips_layout)
    LinearLayout mTipsLayout;   // 提示内容的layout

    private Context context;

    private ContentContract.ContentPresenter presenter;

    /**
     * Set to true only in showLoading and never reset. While it is false, closing or tapping a
     * game sends an empty contact and submit sends the typed one. Once it is true, none of them
     * sends.
     */
    private boolean submitted = false;  // 标记是否已经提交过

    private long gameId;    // 游戏id

    private String appName; // 游戏名

    public OpenServerRemindMeView(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.open_server_remind_me_view, this);
        ButterKnife.bind(this);

        // 初始化presenter
        initPresenter();
    }

    /**
     * Attaching this view lets the presenter return results through showContent and showLoading.
     */
    private void initPresenter() {
        presenter = new GameDetailItemPresenter();
        presenter.attachView(this);
    }

    /**
     * Call this before the panel is used, because the close and submit listeners are only set
     * here. Each call starts another load, and showContent appends rows without removing earlier
     * ones.
     */
    public void bindGame(long gameId, String appName) {
        this.gameId = gameId;
        this.appName = appName;
        // 加载内容
        presenter.loadContent(this.gameId, 0, 3);

        initListeners();
    }

    private void initListeners() {
        // 关闭按钮
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted on every close, even one that sends nothing.
                EventBus.getDefault().post(new CommonData.SearchHint());

                // 已经提交过，就不再提交空内容
                if (presenter != null && !submitted) {
                    presenter.updateContent(gameId, "");
                }

                // 上报
                DataReport.getInstance().newEvent()
                        .put("appName", appName)
                        .report(1769);
            }
        });

        // 提交按钮
        mSubmitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitContact(mEdit.getText().toString());
            }
        });

        // 没有缓存时，号码默认为用户注册号码
        if (!TextUtils.isEmpty(FavoriteUtils.getString(
                "KEY_OF_OPEN_SERVER_REMIND_ME_CONTACT_" + UserInfoManager.getUserInfo().getUin()))) {
            // The last submitted contact is cached under a key that ends with the user's uin, so
            // each account gets back its own entry.
            mEdit.setText(FavoriteUtils.getString(
                    "KEY_OF_OPEN_SERVER_REMIND_ME_CONTACT_" + UserInfoManager.getUserInfo().getUin()));
        } else {
            // Falls back to the registered phone number when no contact is cached.
            mEdit.setText(UserInfoManager.getUserInfo().getPhoneNum());
        }
    }

    /**
     * With a null or empty list, the title and list are hidden and the tips block gets a card
     * background. In every case the content and close button appear and the spinner hides.
     */
    @Override
    public void showContent(List<ReviewItem> items) {
        if (items != null && items.size() > 0) { // 推荐游戏列表
            mRecommendTitle.setVisibility(VISIBLE);
            mGameList.setVisibility(VISIBLE);
            // 插入推荐游戏
            for (ReviewItem item : items) {
                // Each item becomes its own OpenServerRemindMeGameItem, added in list order.
                View view = createGameItem(item);
                mGameList.addView(view);
            }
        } else {
            mRecommendTitle.setVisibility(GONE);
            mGameList.setVisibility(GONE);

            // 设置提示背景
            mTipsLayout.setBackgroundResource(R.drawable.bg_common_card);
        }

        mContent.setVisibility(VISIBLE);
        mClose.setVisibility(VISIBLE);
        mLoadingProgress.setVisibility(GONE);
    }

    /**
     * Used as the success state: the input is swapped for the success text and the keyboard is
     * hidden.
     */
    @Override
    public void showLoading() {
        submitted = true;

        mTips.setVisibility(GONE);
        mEdit.setVisibility(GONE);
        mSubmitBtn.setVisibility(GONE);
        mSuccessTips.setVisibility(VISIBLE);

        // 隐藏输入法
        KeyboardUtils.hideKeyboard(getContext(), mEdit);
    }

    /**
     * 创建推荐游戏列表中每个item
     */
    private View createGameItem(ReviewItem item) {
        OpenServerRemindMeGameItem gameItem = new OpenServerRemindMeGameItem(getContext());
        gameItem.setSoftData(item);
        // 点击游戏时提交空内容
        gameItem.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已经提交过，就不再提交空内容
                if (presenter != null && !submitted) {
                    presenter.updateContent(gameId, "");
                }
            }
        });
        return gameItem;
    }

    /**
     * 提交用户联系方式
     */
    private void submitContact(String contact) {
        // An empty contact shows a toast and stops here, with no cache write and no report.
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showAppToastShort("联系方式不能为空");
            return;
        }

        // 已经提交过，就不再提交
        if (presenter != null && !submitted) {
            // The cache write and report below still run when submitted is already true, so the
            // cached contact always matches the latest non-empty entry.
            presenter.updateContent(gameId, contact);
        }

        // 缓存提交过的联系方式
        FavoriteUtils.putString(
                "KEY_OF_OPEN_SERVER_REMIND_ME_CONTACT_" + UserInfoManager.getUserInfo().getUin(),
                contact);

        // 上报
        DataReport.getInstance().newEvent()
                .put("appName", appName)
                .report(1766);
    }
}
