/*
 * Shows a balance-style voucher card with the remaining amount, the name and the latest spending
 * record, plus a link to the full record list. createVoucherView builds the card, and
 * initVoucherDetail fills in the balance once the base class has read the voucher. onCreate then
 * requests the spending records through VoteRequest.sendStatusRequest. Each end of that request
 * calls loadingHelper.a() and updateCardLayout, which either shows the first record in a taller
 * card or collapses the card to its top part.
 */
package com.ll.llgame.module.voucher.view.voucher_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.proto.model.Cmd1510Proto;
import com.proto.model.VoucherProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.repository.VoteRequest;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.MoneyUtils;
import com.garrofen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GuobiCardDetailActivity extends BaseVoucherDetailActivity {
    private LinearLayout rootView;
    private TextView remainMoneyText;
    private TextView descText;
    private TextView consumerGameText;
    private TextView consumerTimeText;
    private TextView consumerMoneyText;
    private TextView queryAllButton; // 查看全部消费记录
    private LinearLayout topLayout;
    private RelativeLayout bottomLayout;

    private com.chad.library.a.a.d.a_2 loadingHelper;
    /**
     * Starts empty and is replaced by the server's list only when that list has at least one
     * entry, so index 0 exists whenever updateCardLayout(true) runs.
     */
    private List<VoucherProto.VoucherRecord> consumerList = new ArrayList<>();

    @Override
    protected View createVoucherView() {
        // Inflated with no parent, so rootView has no layout params until the base class adds it
        // to mVoucherRoot; updateCardLayout edits those params and so must run after that.
        rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_voucher_detail_guobicard, null, false);

        //top views
        remainMoneyText = (TextView) rootView.findViewById(R.id.tv_remain_money);
        descText = (TextView) rootView.findViewById(R.id.tv_desc);

        // bottom views
        consumerGameText = (TextView) rootView.findViewById(R.id.tv_consumer_game);
        consumerTimeText = (TextView) rootView.findViewById(R.id.tv_consumer_time);
        consumerMoneyText = (TextView) rootView.findViewById(R.id.tv_consumer_money);
        queryAllButton = (TextView) rootView.findViewById(R.id.tv_query_all_consumers);

        topLayout = (LinearLayout) rootView.findViewById(R.id.layout_guobi_card_top);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.layout_guobi_card_bottom);
        return rootView;
    }

    @Override
    protected void initVoucherDetail() {
        // super may finish the activity and leave voucherItem null, so the balance is filled in
        // only when voucherItem is set.
        super.initVoucherDetail();
        if (voucherItem == null) {
            return;
        }
        // 主面板显示信息
        String remainMoneyMsg = MoneyUtils
                .formatMoney((voucherItem.getVoucher().getAmount() - voucherItem.getVoucher().getUsedAmount()));
        // The balance is the amount minus the used amount; for example, 100 and 30 show the
        // formatted value of 70.
        remainMoneyText.setText(remainMoneyMsg);
        descText.setText(voucherItem.getVoucher().getName());
        queryAllButton.setOnClickListener(v -> {
            // 跳转消费记录
            ViewJumpManager.openVoucherRecord(this, voucherItem);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already run initVoucherDetail, including this class's override, so
        // the views exist before loadingHelper receives them and before the request starts.
        super.onCreate(savedInstanceState);
        // 处理加载状态
        loadingHelper = new com.chad.library.a.a.d.a_2();
        loadingHelper.a(mRoot, mScrollView);
        loadingHelper.a(1);
        // No request is sent when the base class found no voucher data.
        if (voucherItem == null) {
            return;
        }
        queryConsumerRecords();
    }

    /**
     * When sendStatusRequest returns false, the code after the call runs the same steps as
     * onFailure.
     */
    private void queryConsumerRecords() {
        // 查询消费记录
        boolean sendSuccess = VoteRequest
                .sendStatusRequest(voucherItem.getVoucher().getVoucherId(), new HttpCallback() {
                    @Override
                    public void onSuccess(AsyncResult asyncResult) {
                        Cmd1510Proto.Response result =
                                (Cmd1510Proto.Response) asyncResult.data;
                        // A missing response, or any nonzero result code, takes the failure path,
                        // and the card then collapses as if there were no records.
                        if (result == null || result.getResult() != 0) {
                            onFailure(asyncResult);
                            return;
                        }
                        loadingHelper.a();

                        VoucherProto.VoucherRecordList recordList = result.getRecordList();
                        if (recordList.getRecordsCount() <= 0) {
                            updateCardLayout(false);
                        } else {
                            consumerList = recordList.getRecordsList();
                            updateCardLayout(true);
                        }
                    }

                    @Override
                    public void onFailure(AsyncResult asyncResult) {
                        loadingHelper.a();
                        updateCardLayout(false);
                    }

                    @Override
                    public void onProgress(int i, int i1) {
                    }
                });
        if (!sendSuccess) {
            loadingHelper.a();
            updateCardLayout(false);
        }
    }

    /**
     * 根据是否有消费记录更新布局
     */
    private void updateCardLayout(boolean hasRecord) {
        // With records, the card is 180dp tall, the top part has the top-rounded background, and
        // the bottom part shows record 0. Without records, the card is 90dp tall, the top part is
        // rounded on all corners, and the bottom part is hidden.
        if (hasRecord) {
            rootView.getLayoutParams().height = ScreenUtils.
                    dpToPxInt(this, 180);
            topLayout.setBackgroundResource(R.drawable.bg_voucher_guobika_top_top_round);

            bottomLayout.setVisibility(View.VISIBLE);
            // 显示第一条消费记录
            VoucherProto.VoucherRecord lastConsumer = consumerList.get(0);
            consumerGameText.setText(lastConsumer.getGameName());
            // The amount is shown negative, so 12 becomes "-" plus its formatted value; the record
            // time is in seconds and is multiplied by 1000L to get milliseconds.
            consumerMoneyText.setText(String.format("-%s",
                    MoneyUtils.formatMoney(lastConsumer.getAmount())));
            consumerTimeText.setText(DateFormatter.formatDateTime(
                    lastConsumer.getTime() * 1000L));
        } else {
            rootView.getLayoutParams().height = ScreenUtils
                    .dpToPxInt(this, 90);
            topLayout.setBackgroundResource(R.drawable.bg_voucher_guobika_top_with_all_round);

            bottomLayout.setVisibility(View.GONE);
        }
    }
}
