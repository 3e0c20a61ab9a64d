/*
 * Renders one try-play task row and moves its status button through the task's stages. a fills the
 * row from a TryPlayTaskItem and passes status display to bindStatus, which reads the item's
 * userStatus, remaining count and expiry. Clicks on the status text or progress icon go to
 * onStatusClick. For statuses 2 and 4 it sends a request through requestTask, whose callback
 * changes the same item's userStatus and remainNum and calls bindStatus again. A DualFlag event is
 * posted enabled before each request and disabled on every outcome of it.
 */
package com.ll.llgame.module.task.adapter.holder;

import com.proto.model.Cmd1513Proto;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.proto.model.TaskProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.task.adapter.tryplay.TryPlayTaskItem;
import com.ll.llgame.repository.FollowRequest;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.CircleProgress;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.MoneyUtils;
import com.garrofen.utils.TimeUtil;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class TryPlayTaskHolder extends d_2<TryPlayTaskItem> implements View.OnClickListener {
    @BindView(R.id.item_try_play_task_tag)
    TextView mTryPlayTaskTag;
    @BindView(R.id.item_try_play_task)
    RelativeLayout mTryPlayTaskLayout;
    /**
     * Shows the remaining task count against the item's maxValue and, like the status text, sends
     * clicks to onStatusClick.
     */
    @BindView(R.id.item_try_play_task_status_icon)
    CircleProgress mTryPlayTaskStatusIcon;
    @BindView(R.id.item_try_play_task_icon)
    CommonImageView mTryPlayTaskIcon;
    @BindView(R.id.item_try_play_task_title)
    TextView mTryPlayTaskTitle;
    @BindView(R.id.item_try_play_task_award_coin)
    TextView mTryPlayTaskAwardCoin;
    @BindView(R.id.item_try_play_task_expire)
    TextView mTryPlayTaskExpireTime;
    /**
     * Status button whose text, size and background are all set by bindStatus.
     */
    @BindView(R.id.item_try_play_task_status)
    TextView mTryPlayTaskUserStatus;
    /**
     * Visible only when the item's increaseRate is above zero.
     */
    @BindView(R.id.item_try_play_task_award_increase)
    TextView mTryPlayTaskAwardIncrease;

    public TryPlayTaskHolder(View itemView) {
        super(itemView);
        // Binding must run first, because the view fields are null until ButterKnife fills them,
        // and the listener calls below would throw.
        ButterKnife.bind(this, itemView);
        // Both the status text and the progress icon share this holder's onClick, which routes
        // them to onStatusClick.
        mTryPlayTaskUserStatus.setOnClickListener(this);
        mTryPlayTaskStatusIcon.setOnClickListener(this);
    }

    @Override
    public void a(final TryPlayTaskItem model) {
        super.a(model);
        // A null model returns after the super call, so the row keeps whatever it showed before.
        if (model == null) {
            return;
        }
        // A click anywhere else on the row opens the game detail, whatever the status.
        mTryPlayTaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToGame();
            }
        });
        mTryPlayTaskTag.setText(model.getTag());
        mTryPlayTaskStatusIcon.setMaxValue(model.getMaxValue());
        // The default icon stays in place when the bitmap is null; otherwise it is replaced by the
        // bitmap processed with the game's icon style.
        mTryPlayTaskIcon.load(model.getGameInfo().getBase().getIcon().getUrl(), DefaultIcon.getDefaultIconDrawable(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }

                mTryPlayTaskIcon.setImageBitmap(BitmapProcessor.processBitmap(model.getGameInfo().getIconStyle(), bitmap));
            }
        });
        mTryPlayTaskTitle.setText(model.getGameInfo().getBase().getAppName());
        // Shown coins are coinBase × (increaseRate + 1): coinBase 100 with rate 0.5 gives 150,
        // formatted by MoneyUtils.
        mTryPlayTaskAwardCoin.setText(String.format(c(R.string.try_play_task_list_coin), MoneyUtils.formatMoney(model.getCoinBase() * (model.getIncreaseRate() + 1))));
        // expireTime is scaled by 1000 before formatting, the same scaling bindStatus uses when it
        // compares it with the current time.
        mTryPlayTaskExpireTime.setText(String.format(c(R.string.try_play_task_list_expire), DateFormatter.formatDateShort(model.getExpireTime() * 1000)));

        // showMask is false here, so only the clock decides whether the row looks finished.
        bindStatus(model, false);

        if (model.getIncreaseRate() > 0) {
            mTryPlayTaskAwardIncrease.setVisibility(View.VISIBLE);
            // The cast truncates: rate 0.25 gives "25%", 0.125 gives 12.5 and shows "12%".
            mTryPlayTaskAwardIncrease.setText((int) (model.getIncreaseRate() * 100) + "%");
        } else {
            mTryPlayTaskAwardIncrease.setVisibility(View.GONE);
        }
    }

    /**
     * Counts of 10000 or more pass the full value together with whole ten-thousands as text: 25000
     * gives wan 2 and "2万". Smaller counts pass only the number.
     */
    private synchronized void updateRemainNum(int remainNum) {
        Logger.log("TryPlayTaskHolder", "name : " + c.getGameInfo().getBase().getAppName() + "remain num : " + remainNum);
        if (remainNum >= 10000) {
            int wan = remainNum / 10000;
            mTryPlayTaskStatusIcon.setValue2(remainNum, wan + "万");
        } else {
            mTryPlayTaskStatusIcon.setValue(remainNum);
        }
    }

    private void bindStatus(TryPlayTaskItem model, boolean showMask) {
        updateRemainNum(model.getRemainNum());
        // Statuses 1 to 3 return early, so the no-remain and finished overrides below apply only
        // to status 4 and to values with no case, such as the 0 set after errors 1010 and 1011.
        switch (model.getUserStatus()) {
            case 1:
                mTryPlayTaskUserStatus.setText(R.string.try_play_task_list_status_1);
                mTryPlayTaskUserStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mTryPlayTaskUserStatus.setBackgroundResource(R.drawable.bg_btn_try_play_task_playing);
                return;
            case 2:
                mTryPlayTaskUserStatus.setText(R.string.try_play_task_list_status_2);
                mTryPlayTaskUserStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mTryPlayTaskUserStatus.setBackgroundResource(R.drawable.bg_btn_try_play_task_unreward);
                return;
            case 3:
                mTryPlayTaskUserStatus.setText(R.string.try_play_task_list_status_3);
                mTryPlayTaskUserStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                mTryPlayTaskUserStatus.setBackgroundResource(R.drawable.bg_btn_try_play_task_rewarded);
                return;
            case 4:
                mTryPlayTaskUserStatus.setText(R.string.try_play_task_list_status_0);
                mTryPlayTaskUserStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mTryPlayTaskUserStatus.setBackgroundResource(R.drawable.bg_btn_try_play_task_not_get_task);
                break;
        }
        // With status 0 or any other unmatched value, the button keeps its previous text unless
        // one of these two checks applies.
        if (model.getRemainNum() == 0) {
            mTryPlayTaskUserStatus.setText(R.string.try_play_task_list_status_4);
            mTryPlayTaskUserStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTryPlayTaskUserStatus.setBackgroundResource(R.drawable.bg_btn_try_play_task_no_remain);
        }
        // This check runs last, so an expired task or a forced mask wins over the no-remain look.
        // Example: status 4, remain 0, past expiry ends on status_5.
        if (TimeUtil.getCurrentTime() > model.getExpireTime() * 1000 || showMask) {
            mTryPlayTaskUserStatus.setText(R.string.try_play_task_list_status_5);
            mTryPlayTaskUserStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mTryPlayTaskUserStatus.setBackgroundResource(R.drawable.bg_btn_try_play_task_finish);
        }
    }

    private void onStatusClick() {
        TaskProto.LiuLiuXTaskTaskType taskType = TaskProto.LiuLiuXTaskTaskType.LiuLiuXTaskTaskType_TryPlay;
        // Statuses 1 and 3 only open the game detail. Status 2 claims the reward (event 2147) and
        // status 4 accepts the task (event 2145). Any other status does nothing.
        switch (c.getUserStatus()) {
            case 1:
                jumpToGame();
                break;
            case 2:
                DataReport.getInstance().newEvent().add("appName", c.getGameInfo().getBase().getAppName())
                        .add("pkgName", c.getGameInfo().getBase().getPackageName()).report(2147);
                TaskProto.LiuLiuXTaskTaskOperationType operationType = TaskProto.LiuLiuXTaskTaskOperationType.LiuLiuXTaskTaskOperationType_GotTryPlayTaskReward;
                // The enabled flag goes out before the request; every callback path in requestTask
                // posts the matching disabled flag.
                EventBus.getDefault().post(new CommonData.DualFlag().setEnabled(true));
                requestTask(c, operationType, taskType);
                break;
            case 3:
                jumpToGame();
                break;
            case 4:
                DataReport.getInstance().newEvent().add("appName", c.getGameInfo().getBase().getAppName())
                        .add("pkgName", c.getGameInfo().getBase().getPackageName()).report(2145);
                TaskProto.LiuLiuXTaskTaskOperationType operationType1 = TaskProto.LiuLiuXTaskTaskOperationType.LiuLiuXTaskTaskOperationType_GotTryPlayTask;
                EventBus.getDefault().post(new CommonData.DualFlag().setEnabled(true));
                requestTask(c, operationType1, taskType);
                break;
        }
    }

    private void requestTask(final TryPlayTaskItem item, final TaskProto.LiuLiuXTaskTaskOperationType type, TaskProto.LiuLiuXTaskTaskType taskType) {
        // A false return means the request was never sent, so none of the callbacks will run. The
        // flag is therefore disabled here and the no-network toast shown.
        if (!FollowRequest.sendFollowWithRelation(item.getTaskId(), type, taskType, new HttpCallback() {
            @Override
            public void onProgress(int pos, int total) {

            }

            @Override
            public void onSuccess(AsyncResult asyncResult) {
                // The flag is disabled before the response is handled, so it is cleared even when
                // the result falls to the default branch.
                EventBus.getDefault().post(new CommonData.DualFlag().setEnabled(false));
                // The response is read as a Cmd1513Proto.Response; its result code selects the
                // branch below.
                Cmd1513Proto.Response data = (Cmd1513Proto.Response) asyncResult.getData();
                switch (data.getResult()) {
                    // Result 1011 sets status 0 and forces the mask, so bindStatus shows the
                    // finished style whatever the expiry time.
                    case 1011:
                        item.setUserStatus(0);
                        bindStatus(item, true);
                        showErrorToast(data);
                        break;
                    case 1010:
                        // reset the remaining task count to 0
                        item.setUserStatus(0);
                        item.setRemainNum(0);
                        bindStatus(item, false);
                        showErrorToast(data);
                        break;
                    // Result 1999 only shows the server message, or the no-network text when the
                    // message is empty; the row stays unchanged.
                    case 1999:
                        showErrorToast(data);
                        break;
                    case 0:
                        // A successful accept reports event 2148 and opens the game detail. It
                        // then marks the task as playing and takes one off the remaining count.
                        if (type == TaskProto.LiuLiuXTaskTaskOperationType.LiuLiuXTaskTaskOperationType_GotTryPlayTask) {
                            DataReport.getInstance().newEvent().add("appName", c.getGameInfo().getBase().getAppName())
                                    .add("pkgName", c.getGameInfo().getBase().getPackageName()).report(2148);
                            ViewJumpManager.openGameDetail(b_4, item.getGameInfo().getBase().getAppName(), item.getGameInfo().getBase().getPackageName(), item.getGameInfo().getId());
                            item.setUserStatus(1);
                            // The decrement stops at zero: 3 becomes 2, and 0 stays 0.
                            item.setRemainNum(item.getRemainNum() > 0 ? item.getRemainNum() - 1 : 0);
                            bindStatus(item, false);
                            // The server's message is preferred; the built-in success text is used
                            // only when it is empty.
                            if (TextUtils.isEmpty(data.getMsg())) {
                                ToastUtil.showAppToastResId(R.string.try_play_task_list_get_success_toast);
                            } else {
                                ToastUtil.showAppToastShort(data.getMsg());
                            }
                        } else if (type == TaskProto.LiuLiuXTaskTaskOperationType.LiuLiuXTaskTaskOperationType_GotTryPlayTaskReward) {
                            // The reward toast shows the same coinBase × (increaseRate + 1) amount
                            // as the row, then the status moves to 3, rewarded.
                            ToastUtil.showTaskTipToast(b_4, String.format(AppContext.getContext().getString(R.string.try_play_task_list_coin_get_success_toast), item.getGameInfo().getBase().getAppName()),
                                    MoneyUtils.formatMoney(item.getCoinBase() * (item.getIncreaseRate() + 1)),
                                    AppContext.getContext().getResources().getColor(R.color.common_orange3),
                                    AppContext.getContext().getResources().getDrawable(R.drawable.game_task_toast_coin));
                            item.setUserStatus(3);
                            bindStatus(item, false);
                        }
                        break;
                    default:
                        // Unknown result codes go through onFailure, which posts the disabled flag
                        // a second time and shows the error toast.
                        onFailure(asyncResult);
                        break;
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                EventBus.getDefault().post(new CommonData.DualFlag().setEnabled(false));
                Cmd1513Proto.Response data = null;
                if (asyncResult != null) {
                    data = (Cmd1513Proto.Response) asyncResult.getData();
                    if (asyncResult.getCode() == 1001) {
                        DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                    } else {
                        showErrorToast(data);
                    }
                } else {
                    ToastUtil.showAppToastShort(AppContext.getContext().getString(R.string.gp_game_no_net));
                }
            }
        })) {
            EventBus.getDefault().post(new CommonData.DualFlag().setEnabled(false));
            ToastUtil.showAppToastShort(AppContext.getContext().getString(R.string.gp_game_no_net));
        }
    }

    private void jumpToGame() {
        // Reports event 2146 with the app and package name, then opens the detail page with the
        // name, package and id from the same game info.
        DataReport.getInstance().newEvent().add("appName", c.getGameInfo().getBase().getAppName())
                .add("pkgName", c.getGameInfo().getBase().getPackageName()).report(2146);
        ViewJumpManager.openGameDetail(b_4, c.getGameInfo().getBase().getAppName(), c.getGameInfo().getBase().getPackageName(), c.getGameInfo().getId());
    }

    private void showErrorToast(Cmd1513Proto.Response data) {
        // Both a missing response and an empty message fall back to the no-network text.
        if (data == null || TextUtils.isEmpty(data.getMsg())) {
            ToastUtil.showAppToastShort(AppContext.getContext().getString(R.string.gp_game_no_net));
        } else {
            ToastUtil.showAppToastShort(data.getMsg());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the status text and status icon ids reach onStatusClick. The row layout has its own
        // listener, set in a.
        switch (view.getId()) {
            case R.id.item_try_play_task_status:
            case R.id.item_try_play_task_status_icon:
                onStatusClick();
                break;
        }
    }
}
