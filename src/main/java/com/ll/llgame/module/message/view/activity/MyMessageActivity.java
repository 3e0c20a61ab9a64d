/*
 * Lists the user's messages in a paged recycler view driven by MyMessagePresenter. Tapping a
 * message marks it read, both in the row and through the presenter. Message types 29 and 30 open
 * the text-and-picture page; any other type goes to the banner click handler, built from the
 * message's jump info. Every tap is reported. A mark-all text action in the title bar calls the
 * presenter, and the adapter observer shows that action only when the adapter holds items. The
 * presenter calls back through refreshList, getActivity and getApi.
 */
package com.ll.llgame.module.message.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.proto.model.BannerProto;
import com.proto.model.net.ActivityView;
import com.chad.library.a.a.c_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.message.contract.MessageContract;
import com.ll.llgame.module.message.model.MyMessageItem;
import com.ll.llgame.module.message.presenter.MyMessagePresenter;
import com.ll.llgame.module.message.view.adapter.MyMessageAdapter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.activity.SingleRecyclerViewActivity;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;
import com.ll.llgame.view.widget.pager.CommonPagerView;
import com.garrofen.utils.log.Logger;

import banner.BannerClickHandler;

/**
 * 我的消息页面
 *
 */

public class MyMessageActivity extends SingleRecyclerViewActivity implements MessageContract.MessageView {
    private final String tag = "MyMessageActivity";

    private MyMessagePresenter presenter;

    @Override
    protected void prepareMainView() {
        super.prepareMainView();

        // The presenter must exist before createMainView runs, because the builder takes it;
        // setView wires the presenter's callbacks back into this activity.
        presenter = new MyMessagePresenter();
        presenter.setView(this);
    }

    @Override
    public CommonPagerView createMainView() {
        return new CommonPagerView.Builder(this, presenter, MyMessageAdapter.class)
                .setBackgroundColor(getResources().getColor(R.color.common_gray_bg))
                .setLayoutManager(new LinearLayoutManager(this))
                .setLoadMoreText(getString(R.string.no_message_tips))
                .setItemDecoration(new SpacingItemDecoration(this))
                .setItemListener(new c_2.b_2() {
                    @Override
                    public void a(c_2 adapter, View view, int position) {
                        MyMessageItem item = (MyMessageItem) adapter.j().get(position);

                        // The row is flagged read and redrawn at once, before presenter.markAsRead
                        // is asked to record the change, so the view does not wait on that call.
                        item.setRead(true);
                        adapter.notifyItemChanged(position);

                        presenter.markAsRead(item.getMessage().getMsgId());

                        int messageType = item.getMessage().getJumpInfo().getDataType();
                        Logger.log(tag, "messageType : " + messageType);
                        // types 29 and 30 open the text and picture page instead of the jump target
                        if (messageType == 29 || messageType == 30) {
                            String imageUrl = "";

                            // With no params the URL stays an empty string rather than null.
                            if (item.getMessage().getParamCount() > 0) {
                                imageUrl = item.getMessage().getParam(0);
                            }
                            ViewJumpManager.openTextAndPicture(item.getMessage().getTitle(),
                                    item.getMessage().getContent(), imageUrl);

                        } else {
                            // Any other type is wrapped in a BannerItem with id 0 and the
                            // message's jump info as its data attribute, so it can take the common
                            // banner click path.
                            BannerProto.BannerItem request = BannerProto.BannerItem.newBuilder()
                                    .setId(0L)
                                    .setDataAttr(item.getMessage().getJumpInfo())
                                    .setTitle(getString(R.string.msg_detail_title))
                                    .build();
                            BannerClickHandler.handleBannerClick(MyMessageActivity.this, request);
                        }

                        // This report runs after either branch and carries the title and the
                        // message id as a string.
                        DataReport.getInstance().newEvent()
                                .put("title", item.getMessage().getTitle())
                                .put("msgID", item.getMessage().getMsgId() + "")
                                .report(2110);
                    }
                })
                .setObserver(new CommonPagerView.AdapterObserver() {
                    @Override
                    public void onChanged(c_2 adapter) {
                        super.onChanged(adapter);

                        // A null or empty j() result hides the mark-all text. For example, a size
                        // of 0 hides it and a size of 3 shows it.
                        if (adapter != null && adapter.j() != null && adapter.j().size() > 0) {
                            titleBar.showRightText();
                        } else {
                            titleBar.hideRightText();
                        }
                    }
                })
                .build();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The action starts hidden just below and appears only when the observer above sees items.
        titleBar.setRightTextRes(R.string.mark_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.markAllRead();

                DataReport.getInstance().newEvent().report(2109);
            }
        });
        titleBar.hideRightText();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.my_message);
    }

    @Override
    public void refreshList() {
        // The presenter's refresh request is answered by calling release() on the pager view built
        // in createMainView.
        mainView.release();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public ActivityView getApi() {
        // The activity returns itself as the ActivityView, which it can do because its
        // superclasses implement that type.
        return this;
    }
}
