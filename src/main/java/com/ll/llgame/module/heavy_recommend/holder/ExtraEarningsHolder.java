/*
 * Builds a card section that shows up to two earning cards for one game, a VIP speed-up period and
 * a try-play task, plus a single-line notice at the top right naming the game. Each call to a
 * rebuilds both the notice and the cards from the given TypeThree. Taps on the try-play card or
 * its button either accept the task or claim its coin reward through FollowRequest. Both flows
 * require login and show a loading dialog. On success, and on some errors, they rewrite the
 * try-play task stored through c with sendTaskProgress and then call notifyDataSetChanged on a, so
 * the next button state comes from that local copy.
 */
package com.ll.llgame.module.heavy_recommend.holder;

import com.proto.model.Cmd1513Proto;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.module.heavy_recommend.adapter.item.TypeThree;
import com.ll.llgame.repository.FollowRequest;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.GameProto;
import com.proto.model.TaskProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.MoneyUtils;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TimeUtil;
import com.garrofen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExtraEarningsHolder extends d_2<TypeThree> {
    private TextView titleView;
    private FrameLayout contentLayout;
    private FrameLayout rootLayout;
    /**
     * The notice currently attached to rootLayout, kept so that a rebind can remove it instead of
     * stacking a second one.
     */
    private TextView limitNotice;

    public ExtraEarningsHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_heavy_recommend_title);
        contentLayout = itemView.findViewById(R.id.layout_heavy_recommend_content);
        rootLayout = itemView.findViewById(R.id.layout_root);

        titleView.setText("额外收益");
    }

    /**
     * Creates a fresh notice on each call and swaps it in for the previous one. Its width can only
     * be capped after layout has measured rootLayout and the title, so a one-shot pre-draw
     * listener does it. For example, a 1080px root, minus 32dp (96px at density 3), minus a 300px
     * title, gives a max width of 684px; longer text ends in an ellipsis.
     */
    private void addLimitNotice(String appName) {
        final TextView notice = new TextView(b_4);
        notice.setSingleLine(true);
        notice.setEllipsize(TextUtils.TruncateAt.END);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dpToPxInt(b_4, 20);
        layoutParams.rightMargin = ScreenUtils.dpToPxInt(b_4, 27);
        layoutParams.gravity = Gravity.RIGHT;
        notice.setTextColor(b_4.getResources().getColor(R.color.font_gray_999));
        notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        notice.setText(String.format("仅限《%s》游戏", appName));
        if (limitNotice != null) rootLayout.removeView(limitNotice);
        limitNotice = notice;
        rootLayout.addView(notice, layoutParams);
        ViewTreeObserver observer = rootLayout.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 限制提示宽度，避免与标题重叠
                int maxWidth = rootLayout.getWidth() - ScreenUtils.dpToPxInt(b_4, 32)
                        - titleView.getWidth();

                notice.setMaxWidth(maxWidth);
                // The listener removes itself so that it runs only on the first pre-draw after
                // this bind; returning true lets that frame draw.
                rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Inflates one earning card with no parent and leaves its layout params to the caller in a.
     * When showTaskButton is set, the button is styled from the try-play task read through c, not
     * from any argument.
     */
    private View createEarningView(String title, String content, String time,
                                   boolean showTaskButton) {
        View view = LayoutInflater.from(b_4).inflate(R.layout.view_heavy_recommend_extra_earnings, null, false);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView contentView = view.findViewById(R.id.tv_reward);
        TextView timeView = view.findViewById(R.id.tv_time);
        TextView tvTask = view.findViewById(R.id.tv_task);
        titleView.setText(title);
        contentView.setText(content);
        timeView.setText(time);

        if (showTaskButton) {
            tvTask.setVisibility(View.VISIBLE);
            updateTaskButton(tvTask, c.getSoftData().getTryPlayTask());
        } else {
            tvTask.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Rebuilds the section from data on every call: the notice first, then up to two cards in a
     * fixed order, VIP speed-up before try-play. A VIP card appears only when its text is
     * non-empty, and a try-play card only when the task field is present. With no cards, the
     * content area is left empty.
     */
    @Override
    public void a(final TypeThree data) {
        super.a(data);
        addLimitNotice(data.getSoftData().getBase().getAppName());

        contentLayout.removeAllViews();
        List<View> viewList = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getSoftData().getVipSpeedUp())) {
            // Start and end times are multiplied by 1000L, so the product is a long and cannot
            // overflow int before formatting; both dates are joined into one range string.
            String time = String.format("%s至%s",
                    DateFormatter.formatDate(data.getSoftData().getVipSpeedUpStartTime() * 1000L),
                    DateFormatter.formatDate(data.getSoftData().getVipSpeedUpEndTime() * 1000L));

            View view = createEarningView("VIP加速", data.getSoftData().getVipSpeedUp(), time, false);
            viewList.add(view);
        }

        if (data.getSoftData().hasTryPlayTask()) {
            String time =
                    String.format("%s至%s",
                            DateFormatter.formatDate(data.getSoftData().getTryPlayTask().getStartTime() * 1000L),
                            DateFormatter.formatDate(data.getSoftData().getTryPlayTask().getEndTime() * 1000L));

            // The reward shown is coin scaled by one plus the reward rate: coin 100 with rate 0.5
            // gives 100 × 1.5 = 150 before formatting. receiveCoinReward computes its toast amount
            // the same way, so the two must change together.
            View view = createEarningView("试玩奖励",
                    b_4.getString(R.string.important_game_task_reward,
                            MoneyUtils.formatMoney(data.getSoftData().getTryPlayTask().getCoin()
                                    * (data.getSoftData().getTryPlayTask().getRewardRate() + 1f))),
                    time, true);
            // Tapping anywhere on the card repeats the button's main actions, reading the task
            // status at tap time. Status 2 claims the coin reward, and status 0 or 4 accepts the
            // task only while the remaining count is above zero. Every other status does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = data.getSoftData().getTryPlayTask().getStatus();
                    if (status == 2) {
                        receiveCoinReward();
                    } else if (status == 4 || status == 0) {
                        if (data.getSoftData().getTryPlayTask().getRemainCount() > 0) {
                            receiveTryPlayTask();
                        }
                    }
                }
            });
            viewList.add(view);
        }

        // A single card takes a fixed 156dp width. Two cards share a horizontal row with equal
        // weight and 5dp margins on their facing sides, which leaves a 10dp gap.
        if (viewList.size() == 1) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ScreenUtils.dpToPxInt(b_4, 156), ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.addView(viewList.get(0), layoutParams);
        } else if (viewList.size() == 2) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(b_4);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.addView(linearLayout, layoutParams);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.weight = 1;
            layoutParams1.rightMargin = ScreenUtils.dpToPxInt(b_4, 5);
            linearLayout.addView(viewList.get(0), layoutParams1);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.weight = 1;
            layoutParams2.leftMargin = ScreenUtils.dpToPxInt(b_4, 5);
            linearLayout.addView(viewList.get(1), layoutParams2);
        }
    }

    /**
     * Styles the task button. A task whose end time has passed shows the status-5 text and is
     * unclickable whatever its status, so that check runs before the switch. Each call gets a
     * freshly inflated button from createEarningView, so the unclickable branches never need to
     * clear an old listener.
     */
    private void updateTaskButton(final TextView tvTask,
                                  GameProto.TryPlayTask nowTaskInfo) {
        if (TimeUtil.getCurrentTime() > nowTaskInfo.getEndTime() * 1000L) {
            tvTask.setBackgroundColor(Color.TRANSPARENT);
            tvTask.setText(R.string.try_play_task_list_status_5);
            tvTask.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvTask.setTextColor(b_4.getResources().getColor(
                    R.color.font_gray_999));
            tvTask.setClickable(false);
            return;
        }
        // Statuses 0 and 4 share a branch: a clickable accept button while tasks remain, grey text
        // once the remaining count is 0. Status 1 is a blue but unclickable label, 2 is the claim
        // button and 3 is grey text. Status 5 or any unknown value, including the -1 written by
        // handleTaskError, falls to the grey status-5 text.
        switch (nowTaskInfo.getStatus()) {
            case 0:
            case 4:
                if (nowTaskInfo.getRemainCount() > 0) {
                    tvTask.setBackgroundResource(R.drawable.bg_heavy_recommend_blue_round);
                    tvTask.setText(b_4.getResources().getText(R.string.try_play_task_list_status_0));
                    tvTask.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tvTask.setTextColor(Color.WHITE);
                    tvTask.setClickable(true);
                    tvTask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            receiveTryPlayTask();
                        }
                    });
                } else {
                    tvTask.setBackgroundColor(Color.TRANSPARENT);
                    tvTask.setText(R.string.try_play_task_list_status_4);
                    tvTask.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tvTask.setTextColor(b_4.getResources().getColor(
                            R.color.font_gray_999));
                    tvTask.setClickable(false);
                }
                break;
            case 1:
                tvTask.setBackgroundResource(R.drawable.bg_heavy_recommend_blue_round);
                tvTask.setText(R.string.try_play_task_list_status_1);
                tvTask.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvTask.setTextColor(Color.WHITE);

                tvTask.setClickable(false);
                break;
            case 2:
                tvTask.setBackgroundResource(R.drawable.bg_heavy_recommend_blue_round);
                tvTask.setText(b_4.getResources()
                        .getText(R.string.try_play_task_list_status_2));
                tvTask.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvTask.setTextColor(Color.WHITE);

                tvTask.setClickable(true);
                tvTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 领取试玩金币奖励
                        receiveCoinReward();
                    }
                });
                break;
            case 3:
                tvTask.setBackgroundColor(Color.TRANSPARENT);
                tvTask.setText(R.string.try_play_task_list_status_3);
                tvTask.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvTask.setTextColor(b_4.getResources().getColor(
                        R.color.font_gray_999));

                tvTask.setClickable(false);
                break;
            case 5:
            default:
                tvTask.setBackgroundColor(Color.TRANSPARENT);
                tvTask.setText(R.string.try_play_task_list_status_5);
                tvTask.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvTask.setTextColor(b_4.getResources().getColor(
                        R.color.font_gray_999));

                tvTask.setClickable(false);
                break;
        }
    }

    /**
     * Claims the coin reward for the try-play task. Without login it only starts the login flow
     * and returns. The cast below requires b_4 to be a BaseActivity, or it throws
     * ClassCastException.
     */
    private void receiveCoinReward() {
        if (!UserInfoManager.getUserInfo().isLogined()) {
            UserCenterEngine.getInstance().login(b_4, (LoginCallback) null);
            return;
        }

        final BaseActivity activity = (BaseActivity) b_4;
        activity.showLoadingDialog(false, "领取奖励中", null);
        // When sendFollowWithRelation returns false, the dialog opened just above is hidden here
        // and the no-network toast is shown.
        if (!FollowRequest.sendFollowWithRelation(c.getSoftData().getTryPlayTask().getTaskId(),
                TaskProto.LiuLiuXTaskTaskOperationType.LiuLiuXTaskTaskOperationType_GotTryPlayTaskReward,
                TaskProto.LiuLiuXTaskTaskType.LiuLiuXTaskTaskType_TryPlay,
                new HttpCallback() {
                    @Override
                    public void onProgress(int total, int cur) {

                    }

                    @Override
                    public void onSuccess(AsyncResult ret) {
                        activity.hideLoadingDialog();

                        Cmd1513Proto.Response response = (Cmd1513Proto.Response) ret.getData();

                        // A null response or a non-zero result is routed to onFailure, so both
                        // failure paths share handleTaskError.
                        if (response != null && response.getResult() == 0) {

                            ToastUtil.showTaskTipToast(b_4,
                                    String.format(AppContext.getContext()
                                                    .getString(R.string.try_play_task_list_coin_get_success_toast),
                                            c.getSoftData().getBase().getAppName()),
                                    MoneyUtils.formatMoney(c.getSoftData().getTryPlayTask().getCoin()
                                            * (c.getSoftData().getTryPlayTask().getRewardRate() + 1f)),
                                    AppContext.getContext().getResources().getColor(
                                            R.color.common_orange3),
                                    AppContext.getContext().getResources().getDrawable(
                                            R.drawable.game_task_toast_coin));

                            // After a claim, the local task is set to status 3 with its remaining
                            // count unchanged. Only then is notifyDataSetChanged called, so a
                            // redraw sees the new status.
                            sendTaskProgress(3, c.getSoftData().getTryPlayTask().getRemainCount());

                            ExtraEarningsHolder.this.a.notifyDataSetChanged();
                        } else {
                            onFailure(ret);
                        }
                    }

                    @Override
                    public void onFailure(AsyncResult ret) {
                        activity.hideLoadingDialog();
                        handleTaskError(activity, ret, "任务领取失败，请稍后再试");
                    }
                })) {
            activity.hideLoadingDialog();
            ToastUtil.showAppToastShort(b_4.getResources().getString(R.string.load_no_net));
        }
    }

    /**
     * Accepts the try-play task. The DataReport event is reported before the login check, so it is
     * sent even when the user is sent to login instead.
     */
    private void receiveTryPlayTask() {
        DataReport.getInstance().newEvent()
                .addParam("appName", this.c.getSoftData().getBase().getAppName())
                .addParam("pkgName", this.c.getSoftData().getBase().getPackageName()).report(1530);

        if (!UserInfoManager.getUserInfo().isLogined()) {
            UserCenterEngine.getInstance().login(b_4, (LoginCallback) null);
            return;
        }

        final BaseActivity activity = (BaseActivity) b_4;
        activity.showLoadingDialog(false, "领取任务中", null);

        if (!FollowRequest.sendFollowWithRelation(c.getSoftData().getTryPlayTask().getTaskId(),
                TaskProto.LiuLiuXTaskTaskOperationType.LiuLiuXTaskTaskOperationType_GotTryPlayTask,
                TaskProto.LiuLiuXTaskTaskType.LiuLiuXTaskTaskType_TryPlay,
                new HttpCallback() {
                    @Override
                    public void onProgress(int total, int cur) {

                    }

                    @Override
                    public void onSuccess(final AsyncResult ret) {
                        activity.hideLoadingDialog();
                        Cmd1513Proto.Response response = (Cmd1513Proto.Response) ret.getData();
                        if (response != null && response.getResult() == 0) {
                            // The server message is preferred; the string resource is the fallback
                            // when that message is empty.
                            if (TextUtils.isEmpty(response.getMsg())) {
                                ToastUtil.showAppToastResId(R.string.try_play_task_list_get_success_toast);
                            } else {
                                ToastUtil.showAppToastShort(response.getMsg());
                            }

                            // The local remaining count drops by one and never goes below zero: 3
                            // becomes 2, and 0 stays 0. The task is then stored with status 1.
                            int leftCount = c.getSoftData().getTryPlayTask().getRemainCount();
                            if (leftCount > 0) {
                                leftCount--;
                            } else {
                                leftCount = 0;
                            }
                            sendTaskProgress(1, leftCount);
                            ExtraEarningsHolder.this.a.notifyDataSetChanged();
                        } else {
                            onFailure(ret);
                        }
                    }

                    @Override
                    public void onFailure(AsyncResult ret) {
                        activity.hideLoadingDialog();
                        handleTaskError(activity, ret, "任务领取失败，请稍后再试");
                    }
                })) {
            activity.hideLoadingDialog();
            ToastUtil.showAppToastShort(b_4.getResources().getString(R.string.load_no_net));
        }
    }

    /**
     * Shared failure handling for both requests. Code 1001 opens the re-login dialog and 1005
     * shows the no-network toast; neither path touches the local task or calls
     * notifyDataSetChanged. Any other failure may rewrite the local task, then toasts the server
     * message or defaultTip, then calls notifyDataSetChanged on a.
     */
    private void handleTaskError(BaseActivity activity, AsyncResult ret, String defaultTip) {
        if (ret.code == 1001) {
            DialogHelper.showReLoginDialog(activity);
        } else if (ret.code == 1005) {
            ToastUtil.showAppToastShort(b_4.getResources().getString(R.string.load_no_net));
        } else {
            Cmd1513Proto.Response response = (Cmd1513Proto.Response) ret.getData();
            if (response != null) {
                // Result 1010 sets status 0 with no remaining count, which updateTaskButton draws
                // as the grey exhausted state. Result 1011 sets status -1 and keeps the count,
                // which falls to updateTaskButton's default branch. Other results leave the task
                // as it is.
                switch (response.getResult()) {
                    case 1010:
                        sendTaskProgress(0,0);
                        break;

                    case 1011:
                        sendTaskProgress(-1,c.getSoftData().getTryPlayTask().getRemainCount());
                        break;
                }

                if (TextUtils.isEmpty(response.getMsg())) {
                    ToastUtil.showAppToastShort(defaultTip);
                } else {
                    ToastUtil.showAppToastShort(response.getMsg());
                }
            } else {
                ToastUtil.showAppToastShort(defaultTip);
            }

            a.notifyDataSetChanged();
        }
    }

    // 更新本地保存的试玩任务状态和剩余数量
    private void sendTaskProgress(int task_status, int limit_notice) {
        // The task and the soft data are immutable here, so the task is rebuilt with the new
        // status and count, the soft data is rebuilt around it, and the result is stored back
        // through setSoftData. The limit_notice parameter carries the remaining count.
        GameProto.TryPlayTask taskInfo = this.c.getSoftData().getTryPlayTask().toBuilder()
                .setStatus(task_status)
                .setRemainCount(limit_notice)
                .build();
        GameProto.GameSoftData update = this.c.getSoftData().toBuilder()
                .setTryPlayTask(taskInfo).build();
        this.c.setSoftData(update);
    }


}
