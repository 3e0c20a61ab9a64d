/*
 * Lets the user set a nickname and head image in one of three modes read from the launching
 * Intent's "type" extra: 1 for first-time setup, 2 for changing the nickname and 3 for changing
 * the head image. onCreate binds the views, reads the mode into userType, sends clicks to onClick,
 * and then setupForType reshapes the title bar and layout for that mode. Clicking the head image
 * runs pickHeadImage, which keeps the chosen file in chooseHeadFile. Clicking finish runs
 * submitInfo, which checks the nickname and hands the file and nickname to the base class's submit
 * methods. originalNickname is shared by the setup, the async nickname load and the mode 2 text
 * watcher.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.LoginManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.dialog.ConfirmDialogManager;
import com.ll.llgame.dialog.ResultCallback;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.garrofen.utils.ScreenUtils;

import java.io.File;
import java.util.List;

public class SetUserInfoActivity extends UserBaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_set_user_info_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.activity_set_user_info_choose_photo)
    ImageView mChooseHeadPhoto;
    @BindView(R.id.activity_set_user_info_choose_head)
    CommonImageView mChooseHead;
    @BindView(R.id.activity_set_user_info_choose_parent)
    FrameLayout mChooseHeadParent;
    @BindView(R.id.activity_set_user_info_nickname)
    GameInputView mNickname;
    @BindView(R.id.activity_set_user_info_tips)
    TextView mTips;
    @BindView(R.id.activity_set_user_info_btn_finish)
    TextView mBtnFinish;
    @BindView(R.id.nickname_linearlayout)
    LinearLayout mNicknameLinearLayout;

    // 修改昵称之前的昵称，配合mBtnFinish，用于改变mBtnFinish的状态来禁用提交按钮
    private String originalNickname = "";

    /**
     * 1为新号初始化资料，2为修改昵称, 3为换头像
     */
    private int userType = 1;

    /**
     * Null until pickHeadImage gets a successful result; submitInfo passes it as is, so a submit
     * in mode 1 or 3 without a pick sends null.
     */
    private File chooseHeadFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info);
        ButterKnife.bind(this);
        // Must run before initListeners and setupForType, since setup and every click handler
        // branch on userType; with no Intent or no "type" extra the mode stays 1.
        readTypeFromIntent();
        initListeners();
        setupForType(userType);
    }

    private void initListeners() {
        addNicknameWatcher(mNickname);
        if (mChooseHead != null) {
            mChooseHead.setOnClickListener(this);
        }
        if (mBtnFinish != null) {
            mBtnFinish.setOnClickListener(this);
        }
    }

    /**
     * 根据userType配置界面布局
     *
     * @param type userType
     */
    private void setupForType(int type) {
        // 设置标题返回按钮
        mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through this class's onBackPressed, which ignores the press in mode 1.
                SetUserInfoActivity.this.onBackPressed();
            }
        });

        // Mode 1 hides the back arrow and the back key is swallowed by onBackPressed, so the only
        // title-bar way out is Skip, which opens the user center and reports an event.
        if (type == 1) {
            // 初始化
            mTitleBar.hideMidTitle();
            mTitleBar.hideLeftImg();
            mTitleBar.setRightTextStr(getString(R.string.gp_game_skip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserCenter();
                    DataReport.getInstance().newEvent().report(2508);
                }
            });
            // Prefills the nickname asynchronously; loadNickname only fills an untouched field.
            loadNickname();
        } else if (type == 2) {
            // 修改昵称
            mTitleBar.showLeftImg();
            mNicknameLinearLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg));
            mChooseHead.setVisibility(View.GONE);
            mChooseHeadPhoto.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams)mChooseHeadParent.getLayoutParams()).topMargin = 0;
            // backClickListener calls the superclass onBackPressed directly, so the arrow leaves
            // without passing through this class's override.
            mTitleBar.setLeftImgOnClickListener(backClickListener);
            mTitleBar.setTitle("修改昵称");

            // Kept so the watcher below can tell an unchanged nickname from an edit.
            originalNickname = UserInfoManager.getUserInfo().getNickName();

            // 进入时，nickname已经填上原昵称，不可提交，禁用提交按钮mBtnFinish
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNickname.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtils.dpToPxInt(this, 10.0F), 0, 0);
            mNickname.getEditText().setPadding(ScreenUtils.dpToPxInt(this, 15.0F), 0, 0, 0);
            mNickname.setLayoutParams(layoutParams);
            mNickname.setText(originalNickname);
            mNickname.getEditText().setSelection(UserInfoManager.getUserInfo().getNickName().length());
            mNickname.setDivider(8);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mBtnFinish.getLayoutParams();
            layoutParams1.setMargins(ScreenUtils.dpToPxInt(this, 15.0F), ScreenUtils.dpToPxInt(this, 20.0F), ScreenUtils
                .dpToPxInt(this, 15.0F), 0);
            mBtnFinish.setLayoutParams(layoutParams1);
            // Starts disabled because the field was just filled with the unchanged nickname.
            mBtnFinish.setEnabled(false);

            // 输入框输入后修改mBtnFinish状态，若输入框为空或与原昵称相同，则禁用mBtnFinish
            mNickname.setTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the emptiness test trims and the comparison does not, so with original
                    // "Tom" the text "Tom " enables the button, while "   " and "Tom" disable it.
                    if (!TextUtils.isEmpty(s.toString().trim()) && !s.toString().equals(originalNickname)) {
                        // 有新内容可提交
                        mBtnFinish.setEnabled(true);
                    } else {
                        mBtnFinish.setEnabled(false);
                    }
                }
            });

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mTips.getLayoutParams();
            layoutParams2.leftMargin = ScreenUtils.dpToPxInt(this, 13.0F);
        } else if (type == 3) {
            // 换头像
            mNickname.setVisibility(View.GONE);
            mTips.setVisibility(View.GONE);
            mTitleBar.showLeftImg();
            mTitleBar.setLeftImgOnClickListener(backClickListener);
        }
    }

    private void loadNickname() {
        LoginManager.requestUserInfo(new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                // Fills only when the user has typed nothing yet and the fetched nickname is
                // non-empty, so a late reply never overwrites input, and originalNickname follows
                // the filled value. Errors are ignored and the field is left as it is.
                if (mNickname.getText().isEmpty() && !UserInfoManager.getUserInfo().getNickName().isEmpty()) {
                    mNickname.setText(UserInfoManager.getUserInfo().getNickName());
                    mNickname.getEditText().setSelection(UserInfoManager.getUserInfo().getNickName().length());
                    originalNickname = UserInfoManager.getUserInfo().getNickName();
                }
            }

            @Override
            public void onError(int reason) {
            }
        }, false);
    }

    @Override
    public void onBackPressed() {
        // In mode 1 the back key does nothing; modes 2 and 3 leave normally.
        if (userType != 1) {
            super.onBackPressed();
        }
    }

    private void readTypeFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            userType = intent.getIntExtra("type", 1);
        }
    }

    private void pickHeadImage() {
        ConfirmDialogManager.getInstance().show(this, new ResultCallback() {
            @Override
            public void onResult(int resultCode, final List<String> paths) {
                if (resultCode == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first returned path is used. runOnUiThread makes the field
                            // and view updates happen on the main thread, whatever thread the
                            // callback arrives on.
                            chooseHeadFile = new File(paths.get(0));
                            mChooseHead.setImage(paths.get(0));
                            mChooseHead.setCornerRadius(ScreenUtils.dpToPx(SetUserInfoActivity.this, 42.0F));
                        }
                    });
                }
            }
        }, true);
        // Reported when the picker is opened in mode 1, whether or not an image is then chosen.
        if (userType == 1) {
            DataReport.getInstance().newEvent().report(2507);
        }
    }

    private void submitInfo() {
        String nickname = "";
        // A whitespace-only entry counts as empty; a non-blank entry is sent untrimmed.
        if (!mNickname.getText().trim().isEmpty()) {
            nickname = mNickname.getText();
        }

        if (userType == 1) {
            // Reported on every finish click in mode 1 before the empty check, so rejected empty
            // submissions are counted too.
            DataReport.getInstance().newEvent().report(2509);
            if (TextUtils.isEmpty(nickname)) {
                showToast("昵称不能为空");
                return;
            }
            // Mode 1 sends the head file, which may be null, together with the nickname. Mode 2
            // sends only the nickname, and mode 3 sends only the head file.
            submitUserInfo(chooseHeadFile, nickname, 1);
        } else if (userType == 2) {
            if (TextUtils.isEmpty(nickname)) {
                showToast("昵称不能为空");
                return;
            }
            submitUserInfo(null, nickname, 2);
        } else if (userType == 3) {
            // Mode 3 uses uploadUserInfo rather than submitUserInfo and passes no nickname.
            uploadUserInfo(chooseHeadFile, null, 3);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the head image and the finish button are registered in initListeners, so any other
        // id is ignored.
        int id = v.getId();
        if (id == R.id.activity_set_user_info_choose_head) {
            pickHeadImage();
        } else if (id == R.id.activity_set_user_info_btn_finish) {
            submitInfo();
        }
    }

    /**
     * Calls the superclass onBackPressed directly so the mode 1 guard in this class's override
     * does not apply; it is the back arrow handler in modes 2 and 3.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SetUserInfoActivity.super.onBackPressed();
        }
    };
}
