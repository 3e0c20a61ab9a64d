/*
 * Lets the user write a comment for a game and sends it with the game id and the current user's
 * uin and name; leaving with unsent text requires confirming a dialog. Intent extras supply the
 * game and board data. The board title drives the tip line, and a positive board id turns a
 * successful post into an in-page success overlay with a share option instead of a toast and
 * finish. Each successful post also posts CommonData.GroupMarker on the default EventBus. Sending
 * shows a loading dialog, which each outcome path hides.
 */
package com.ll.llgame.module.comment;

import com.proto.model.Cmd1508Proto;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.ForumRequestProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.repository.ForumRequest;
import com.ll.llgame.utils.share.ShareDialogFactory;
import com.ll.llgame.utils.share.ShareInfo;
import com.ll.llgame.utils.share.ShareListener;
import com.ll.llgame.utils.share.ShareResult;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import config.WebUrls;

/**
 * @description 点评页面
 */

public class CommentActivity extends BaseActivity {
    @BindView(R.id.comment_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.comment_tips)
    TextView mTips;
    @BindView(R.id.comment_edit)
    EditText mEdit;
    @BindView(R.id.comment_commit_btn)
    TextView mCommitBtn;
    @BindView(R.id.comment_success_dialog)
    FrameLayout mCommentSuccessDialog;

    /**
     * Stays 0 when the extra is absent, and is sent in the request as is.
     */
    private long gameId;
    /**
     * Only a value above 0 shows the success overlay after posting; the value also feeds the share
     * link.
     */
    private long boardId;
    /**
     * Also used as the tip text argument; null or empty hides the tip.
     */
    private String boardTitle;
    private String gameName;
    private String gameIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        // Extras are read before the views are set up, because the tip depends on boardTitle.
        readIntentExtras();
        initViews();
        initTipsAndCommit();
    }

    /**
     * Reads the launch extras; missing ids stay 0 and missing strings
     * stay null.
     */
    private void readIntentExtras() {
        Intent source = getIntent();
        if (source != null) {
            if (source.hasExtra("INTENT_KEY_OF_GAME_ID")) {
                gameId = source.getLongExtra("INTENT_KEY_OF_GAME_ID", 0);
            }

            if (source.hasExtra("INTENT_KEY_OF_BOARD_ID")) {
                boardId = source.getLongExtra("INTENT_KEY_OF_BOARD_ID", 0);
            }

            if (source.hasExtra("INTENT_KEY_OF_BOARD_TITLE")) {
                boardTitle = source.getStringExtra("INTENT_KEY_OF_BOARD_TITLE");
            }

            if (source.hasExtra("INTENT_KEY_OF_GAME_NAME")) {
                gameName = source.getStringExtra("INTENT_KEY_OF_GAME_NAME");
            }

            if (source.hasExtra("INTENT_KEY_OF_GAME_ICON")) {
                gameIcon = source.getStringExtra("INTENT_KEY_OF_GAME_ICON");
            }
        }
    }

    private void initViews() {
        initTitleBar();
    }

    private void initTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setTitle("发表评论");
            // The left icon applies the same unsent-text check as the system back key.
            mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBack();
                }
            });

            mTitleBar.setRightText("点评规则");
            mTitleBar.setRightTextOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the comment rules page with an empty title.
                    ViewJumpManager.openWebView(CommentActivity.this, "", WebUrls.COMMENT_RULE_URL);
                }
            });
        }
    }

    /**
     * 初始化提示和发献按钮
     */
    private void initTipsAndCommit() {
        if (TextUtils.isEmpty(boardTitle)) {
            mTips.setVisibility(View.GONE);
        } else {
            mTips.setText(getString(R.string.game_board_comment_tips, boardTitle));
            mTips.setVisibility(View.VISIBLE);
        }

        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so whatever is in the box at that moment is
                // submitted.
                submitComment(mEdit.getText().toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routed through handleBack so the system back key also asks before discarding text.
        handleBack();
    }

    /**
     * 退出确认弹窗
     */
    private void handleBack() {
        // The check uses the raw text, so whitespace-only input still asks for confirmation, even
        // though submitComment rejects it.
        if (!TextUtils.isEmpty(mEdit.getText())) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void showExitDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.tips));
        dialog.setContent("已输入的内容将不会被保留，是否确认返回？");
        dialog.setPositiveText(getString(R.string.ok));
        dialog.setNegativeText(getString(R.string.cancel));
        dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                // Confirming dismisses the dialog and then finishes; cancelling only dismisses it.
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });
        DialogHelper.showDialog(this, dialog);
    }


    /**
     * 点评文字非空校验，提交网络
     */
    private void submitComment(String text) {
        // Trimmed only for the emptiness check: "  " is rejected with a toast, but accepted text
        // is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtil.showAppToastShort("请输入点评内容");
        } else {
            // The loading dialog is shown before the request is made, so every outcome below has
            // to hide it.
            showLoadingDialog(false, "正在提交……", null);
            sendComment(text);
        }

    }

    private void sendComment(String content) {
        // fetchForumByType returns whether the request was sent. The user's uin and name are read
        // from UserInfoManager at send time.
        boolean ret = ForumRequest.fetchForumByType(ForumRequestProto.CommentRequest.newBuilder().setGameId(gameId).setUin(UserInfoManager.getUserInfo().getUin())
                .setUserName(UserInfoManager.getUserInfo().getUserName()).setContent(content).build(), new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {

                // A null result or payload goes to onFailure, which hides the loading dialog on
                // that path.
                if (result != null && result.data != null) {
                    hideLoadingDialog();
                    Cmd1508Proto.Response resp = (Cmd1508Proto.Response) result.data;
                    if (resp.getResult() == 0) {
                        // Posted on every successful result, before the page either closes or
                        // shows the overlay.
                        EventBus.getDefault().post(new CommonData.GroupMarker());
                        if (boardId > 0) {
                            showSuccessDialog();
                        } else {
                            ToastUtil.showAppToastShort("点评发布成功");
                            finish();
                        }
                        // Clearing the box means a later back press finishes at once, instead of
                        // asking to discard text that was already posted.
                        mEdit.setText("");
                    } else {
                        // A non-zero result keeps the page and the text so the user can retry; the
                        // server's message is shown if present, otherwise the no-network string.
                        if (!TextUtils.isEmpty(resp.getErrMsg())) {
                            ToastUtil.showAppToastShort(resp.getErrMsg());
                        } else {
                            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                        }
                    }
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                hideLoadingDialog();
                // Code 1001 leads to the re-login dialog; any other failure, or a null result,
                // shows the no-network string.
                if (result != null && result.code == 1001) {
                    DialogHelper.showReLoginDialog(CommentActivity.this);
                } else {
                    ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                }
            }

            @Override
            public void onProgress(int totalSize, int readySize) {

            }
        }, this));

        // When the request is not sent, the loading dialog is hidden here and the no-network
        // string is shown.
        if (!ret) {
            hideLoadingDialog();
            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
        }
    }

    private void showSuccessDialog() {
        // The listeners are set each time the overlay opens, replacing any set earlier.
        mCommentSuccessDialog.setVisibility(View.VISIBLE);
        TextView success_share_btn = (TextView) mCommentSuccessDialog.findViewById(R.id.comment_success_dialog_share_btn);
        success_share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty gameName falls back to the default word in the literal, so a null
                // gameName puts that word in both the title and the content.
                String title = getString(R.string.share_comment_title, TextUtils.isEmpty(gameName) ? "游戏" : gameName);
                String content = getString(R.string.share_comment_content, boardTitle, TextUtils.isEmpty(gameName) ? "游戏" : gameName);
                // An empty icon is passed on as null.
                String share_target_url = TextUtils.isEmpty(gameIcon) ? null : gameIcon;
                // The share link is built from boardId, gameId and the current user's uin, in that
                // order.
                String targetUrl = TextHelper.format(WebUrls.COMMENT_SHARE_URL, boardId, gameId, UserInfoManager.getUserInfo().getUin());
                ShareInfo shareInfo = ShareDialogFactory.createShareParams(title, targetUrl, share_target_url, content, new ShareListener() {
                    @Override
                    public void onShareResult(ShareResult result) {
                        // The page finishes once the share reports a result, whatever that result
                        // is.
                        finish();
                    }
                });

                ShareDialogFactory.showShareDialog(CommentActivity.this, shareInfo).show();
                // The overlay is hidden after the share dialog is shown.
                mCommentSuccessDialog.setVisibility(View.GONE);
            }
        });

        ImageView close_btn = (ImageView) mCommentSuccessDialog.findViewById(R.id.comment_success_dialog_close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the overlay finishes the page.
                finish();
            }
        });
    }
}
