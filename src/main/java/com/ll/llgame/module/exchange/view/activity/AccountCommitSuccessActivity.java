/*
 * Shows a static screen whose only actions are a jump to the main screen's exchange tab and a
 * customer-service contact through QQ. onCreate inflates the layout, binds three views with
 * ButterKnife, then sets the title and points every click at the single onClick. The title bar's
 * back image, the back text and the system back key all reach the same exchange-tab jump.
 * onDestroy releases the bindings.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.model.state.MainTabManager;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class AccountCommitSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are package-private because the binding class in the same package assigns them
     * directly; they are null before binding and after unbind.
     */
    @BindView(R.id.account_commit_success_title)
    GPGameTitleBar mTitleBar;

    @BindView(R.id.back_to_exchange_tab)
    TextView mBackToExchangeTab;

    @BindView(R.id.exchange_qq)
    ImageView mQQ;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_commit_success);

        // Binding must follow setContentView so the views exist, and must come before the two init
        // calls, which use the bound fields.
        unbinder = ButterKnife.bind(this);

        initTitleBar();
        bindClickListeners();
    }

    /**
     * Sets the title text and the title bar's back-button listener.
     */
    private void initTitleBar() {
        mTitleBar.setTitle("\u63d0\u4ea4\u6210\u529f");
        mTitleBar.setLeftImgOnClickListener(this);
    }

    private void bindClickListeners() {
        mBackToExchangeTab.setOnClickListener(this);
        mQQ.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy before binding happened, since a second unbind would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Does not call super, so back never just closes this screen. It opens the main screen at the
     * index MainTabManager reports for the exchange tab.
     */
    @Override
    public void onBackPressed() {
        ViewJumpManager.openMainTab(this, MainTabManager.getInstance().indexOfTab(MainTabManager.TAB_EXCHANGE));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
            case R.id.back_to_exchange_tab:
                onBackPressed();
                break;

            case R.id.exchange_qq: {
                // The service URL and type are read at click time, so the current UserInfoManager
                // values are used.
                ViewJumpManager.contactQq(UserInfoManager.getCustomServiceUrl(),
                        UserInfoManager.getCustomServiceType());
            }
            break;
            default:
                break;
        }
    }

}
