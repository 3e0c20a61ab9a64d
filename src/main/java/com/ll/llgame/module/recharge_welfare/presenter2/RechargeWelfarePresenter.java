/*
 * Builds the recharge welfare page for one game by chaining up to three requests: discount info,
 * then vouchers, then activities. Each step starts from the previous step's success callback and
 * appends rows to one shared list. The DataCallback gets either onSuccess with the accumulated
 * list or onError from whichever step fails. fetchPage runs the whole chain, while fetchPageRange
 * fetches a later voucher page on its own.
 */
package com.ll.llgame.module.recharge_welfare.presenter2;

import com.proto.model.Cmd8001Proto;
import com.proto.model.Cmd1517Proto;
import com.proto.model.Cmd1510Proto;
import com.chad.library.a.a.c.c_2;
import com.proto.model.AccountProto;
import com.proto.model.GameProto;
import com.proto.model.RechargeProto;
import com.proto.model.VoucherProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.recharge_welfare.item.ActivityEntryItem;
import com.ll.llgame.module.recharge_welfare.item.DiscountInfoItem;
import com.ll.llgame.module.recharge_welfare.item.DiscountTipItem;
import com.ll.llgame.module.recharge_welfare.item.InstructionItem;
import com.ll.llgame.module.recharge_welfare.item.NoticeItem;
import com.ll.llgame.module.recharge_welfare.item.VoucherHeaderItem;
import com.ll.llgame.module.recharge_welfare.item.VoucherItem;
import com.ll.llgame.module.recharge_welfare.request.RechargeWelfareRequest;
import com.ll.llgame.repository.AccountRequest;
import com.ll.llgame.repository.VoteRequest;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.pager.BasePagerPresenter;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class RechargeWelfarePresenter extends BasePagerPresenter {

    /**
     * Game data from the constructor; its id keys all three requests, and its icon URL and package
     * name are copied into each voucher row.
     */
    private GameProto.GameSoftData rechargeInfo;
    /**
     * Set in the discount success callback and read by createRechargeDescItem for the instruction
     * text.
     */
    private RechargeProto.DiscountInfo discountInfo;  //游戏折扣信息

    public RechargeWelfarePresenter(GameProto.GameSoftData gameSoft) {
        rechargeInfo = gameSoft;
    }

    @Override
    protected void fetchPage(int index, DataCallback dataCallback) {
        // The index is ignored, so every call restarts the chain from the discount query.
        loadRechargeData(dataCallback);
    }

    @Override
    protected void fetchPageRange(int size, int index, DataCallback dataCallback) {
        // Starts with an empty list, so only this page's vouchers are returned, plus activity rows
        // when it is the last page.
        loadVoucherData(index, size, new ArrayList<>(), dataCallback);
    }

    /**
     * Titled as the recharge purchase instructions, with its text taken from the last discount
     * info received.
     */
    private c_2 createRechargeDescItem(){
         return new InstructionItem()
                 .setTitle("充值购买说明")
                 .setContent(discountInfo.getDescription());
    }

    /**
     * 加载充值折扣信息，成功后加载代金券
     */
    private void loadRechargeData(final DataCallback dataCallback) {
        // Without game data no request can be built, so a toast is shown and onError is reported
        // at once.
        if (rechargeInfo == null) {
            ToastUtil.showAppToastShort("数据有误");
            dataCallback.onError();
            return;
        }
        if (!RechargeWelfareRequest.requestRechargeInfo((int) rechargeInfo.getId(), rechargeInfo.getBase().getPackageName(), new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                Logger.d("RechargeWlefarePresenter", "reqeustData onSuccess : " + asyncResult.code);
                Cmd8001Proto.Response msg = (Cmd8001Proto.Response) asyncResult.data;
                // A missing body or a non-zero result goes through onFailure, so the login check
                // and onError run the same way as for a network error.
                if (msg == null || msg.getResult() != 0) {
                    onFailure(asyncResult);
                    return;
                }
                discountInfo = msg.getDiscountInfo();
                List<c_2> list = new ArrayList<>();
                // Status 3 ends the page with an empty list, and vouchers and activities are not
                // requested.
                if (discountInfo.getStatus() == 3) {
                    dataCallback.onSuccess(list);
                    return;
                }
                list.add(new DiscountInfoItem(discountInfo, rechargeInfo));
                // A rate of 1 or more shows the report icon and tip, and anything lower shows the
                // lowest-discount pair. For example, 0.8 picks the lowest pair and 1.0 picks the
                // report pair.
                if (discountInfo.getDiscountRate() >= 1) {
                    list.add(new DiscountTipItem(rechargeInfo)
                            .setIconResId(R.drawable.icon_recharge_welfare_discount_report)
                            .setTip(AppContext.getContext().getString(R.string.detail_low_discount_report_tips)));
                } else {
                    list.add(new DiscountTipItem(rechargeInfo)
                            .setIconResId(R.drawable.icon_recharge_welfare_lowest)
                            .setTip(AppContext.getContext().getString(R.string.detail_lowest_discount_report_tips)));
                }
                // The notice warns that leaking the discount info cancels the discount welfare.
                list.add(new NoticeItem().setNotice("注：折扣信息，请勿泄露，否则将取消折扣福利！！"));
                // Requests the first voucher page at offset 0 with 15 rows, appended after the
                // discount rows already in the list.
                loadVoucherData(0, 15, list, dataCallback);
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                onRequestFailure(asyncResult);
                dataCallback.onError();
            }

            @Override
            public void onProgress(int i, int i1) {

            }
        })) {
            // A false return means the request was not accepted, so onError is reported here.
            dataCallback.onError();
        }
    }

    private void loadVoucherData(final int pos, int size, final List<c_2> list, final DataCallback dataCallback) {
        if (!VoteRequest.sendChannelRequest(pos, size, rechargeInfo.getId(), new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Logger.d("RechargeWlefarePresenter", "requestGameVoucherData : onSuccess");
                Cmd1510Proto.Response msg = (Cmd1510Proto.Response) result.data;
                if (msg == null || msg.getResult() != 0) {
                    onFailure(result);
                    return;
                }
                VoucherProto.GameVoucherList voucherList = msg.getGameVoucherList();
                // This local size shadows the size parameter, so the loop uses the count actually
                // returned, not the count asked for.
                int size = voucherList.getVoucherCount();
                Logger.d("RechargeWlefarePresenter", "size : " + size);
                // The voucher header is added only on the first page and only if that page has
                // vouchers.
                if (pos == 0 && voucherList.getVoucherCount() > 0) {
                    list.add(new VoucherHeaderItem().setTitle("专属代金券").setContent("使用代金券更划算，代金券和折扣不能同时使用"));
                }
                for (int i = 0; i < size; i++) {
                    list.add(new VoucherItem(1, voucherList.getVoucher(i), rechargeInfo.getBase().getIcon().getUrl(), rechargeInfo.getBase().getPackageName()));
                }
                // Fewer than 15 vouchers marks the last page and moves on to activities; 15
                // returns now and leaves further pages to fetchPageRange. hasPrevious is true if
                // any voucher rows exist: pos 0 with 0 vouchers gives false, and pos 15 with 3
                // gives true.
                if (voucherList.getVoucherCount() < 15) {
                    loadActivityData(pos > 0 || voucherList.getVoucherCount() > 0, list, dataCallback);
                } else {
                    dataCallback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                onRequestFailure(result);
                dataCallback.onError();
            }

            @Override
            public void onProgress(int totalSize, int currentSize) {

            }
        })) {
            dataCallback.onError();
        }
    }

    private void loadActivityData(final boolean hasPrevious, final List<c_2> list, final DataCallback dataCallback) {
        if (!AccountRequest.requestAccount(rechargeInfo.getId(), new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                Cmd1517Proto.Response msg = (Cmd1517Proto.Response) asyncResult.data;
                if (msg == null || msg.getResult() != 0) {
                    onFailure(asyncResult);
                    return;
                }
                AccountProto.AccountPage page = msg.getPage();
                // With no activity, the instruction row is added only when there were also no
                // vouchers; with vouchers, nothing is added.
                if (page.getActivityCount() <= 0) {
                    if (!hasPrevious) {
                        list.add(createRechargeDescItem());
                    }
                } else {
                    list.add(new VoucherHeaderItem().setTitle("独家活动"));
                    // Only the first activity in the page is shown, under an exclusive activities
                    // header.
                    list.add(new ActivityEntryItem(rechargeInfo, page.getActivity(0)));
                }
                // Both branches finish with onSuccess, even when no row was added.
                dataCallback.onSuccess(list);
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                onRequestFailure(asyncResult);
                dataCallback.onError();
            }

            @Override
            public void onProgress(int i, int i1) {

            }
        })) {
            dataCallback.onError();
        }
    }

    /**
     * Logs every failure; only code 1001 also logs the user out and opens the login dialog on the
     * top activity.
     */
    private void onRequestFailure(AsyncResult asyncResult){
        Logger.d("RechargeWlefarePresenter", "reqeustData onFailure : " + asyncResult.code);
        if (asyncResult.code == 1001) {
            UserInfoManager.logout();
            DialogHelper.showLoginDialog(ActivityStack.getTopActivity());
        }
    }

}
