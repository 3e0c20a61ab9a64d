/*
 * Shows one recommended game as a clickable row in the server reminder panel, with its icon, name,
 * an optional discount label, optional server-time text and a download button. setSoftData fills
 * the row from a ReviewItem and has to run before the row is clicked, because onClick reads the
 * stored item. A tap on the row, or the download button reporting state 2002, posts a
 * CommonData.SearchHint event on EventBus, calls the optional close listener and reports an event
 * with the game name. Just before the first draw, the name's maximum width is set once so the name
 * leaves room for the discount label.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;
import com.ll.llgame.module.game_detail.adapter.item.ReviewItem;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.garrofen.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 开服通知我游戏列表个体项
 */
public class OpenServerRemindMeGameItem extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.open_server_remind_me_game_item_icon)
    CommonImageView mGameItemIcon;      // 游戏Icon
    @BindView(R.id.open_server_remind_me_game_item_name)
    TextView mGameItemName;             // 游戏名
    @BindView(R.id.open_server_remind_me_game_item_discount)
    DiscountLabelView mGameItemDiscount;    // 游戏折扣
    @BindView(R.id.open_server_remind_me_game_item_name_layout)
    LinearLayout mGameItemNameLayout;       // 名字和折扣的容器
    @BindView(R.id.open_server_remind_me_game_item_server_info)
    TextView mGameItemServerInfo;           // 游戏新服信息
    @BindView(R.id.open_server_remind_me_game_item_download_btn)
    DownloadProgressBar mDownloadBtn;       // 下载按钮

    /**
     * Kept for the layout inflation in initView.
     */
    private Context context;

    /**
     * The item on display. It is null until setSoftData runs, and onClick and the download
     * callback both read it.
     */
    private ReviewItem softData;      // 软件数据

    /**
     * Optional listener supplied by the owning panel. It is checked for null before each call, so
     * leaving it unset only skips that call.
     */
    private OnClickListener closeListener;

    public OpenServerRemindMeGameItem(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    /**
     * The layout is inflated into this view before ButterKnife.bind, because the bound fields are
     * looked up among the inflated children. The row itself is the click target.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.open_server_remind_me_game_item, this);
        ButterKnife.bind(this);

        setOnClickListener(this);
    }

    public void setSoftData(final ReviewItem item) {
        this.softData = item;

        // 游戏icon
        mGameItemIcon.load(item.getDetail().getBase().getIcon().getUrl(),
                DefaultIcon.getDefaultIconId(), new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // A null result returns early and leaves the image as the load call set
                        // it.
                        if (null == bitmap) {
                            return;
                        }
                        // The loaded bitmap is reshaped to the item's icon style before it
                        // replaces the raw image.
                        Bitmap destBitmap = BitmapProcessor.processBitmap(item.getDetail().getIconStyle(),
                                bitmap);
                        mGameItemIcon.setImageBitmap(destBitmap);
                    }
                });

        // 游戏名
        mGameItemName.setText(item.getGameName());

        mDownloadBtn.bind(item.getDetail());
        // Only button state 2002 triggers the jump flag, the event, the close listener and the
        // report. Every other state is ignored.
        mDownloadBtn.setClickCallback(new DownloadProgressBar.DownloadClickCallback() {
            @Override
            public void onButtonState(int btnState) {
                if (btnState == 2002) {
                    mDownloadBtn.setIsJumpToDetail(true);
                    EventBus.getDefault().post(new CommonData.SearchHint());

                    if (closeListener != null) {
                        closeListener.onClick(mDownloadBtn);
                    }

                    // 上报
                    DataReport.getInstance().newEvent()
                            .put("appName", softData.getGameName())
                            .report(1768);
                }
            }
        });

        // 折扣显示
        if (item.getScore() > 0) {
            // The label appears only for a positive score. A score of 0 hides it, and the pre-draw
            // step below then gives the name the full width.
            mGameItemDiscount.setDiscount(item.getScore());
            mGameItemDiscount.setVisibility(VISIBLE);
        } else {
            mGameItemDiscount.setVisibility(GONE);
        }

        // TextUtils.isEmpty treats null like "", so a missing time text hides the line.
        if (!TextUtils.isEmpty(item.getTimeText())) {
            mGameItemServerInfo.setText(item.getTimeText());
            mGameItemServerInfo.setVisibility(VISIBLE);
        } else {
            mGameItemServerInfo.setVisibility(GONE);
        }

        // 设置名字和折扣的layout
        mGameItemNameLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so it runs only once. Calling setMaxWidth on
                // every frame would keep requesting layout.
                mGameItemNameLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                int layoutWidth = mGameItemNameLayout.getWidth();
                // 有折扣
                if (item.getScore() > 0) {
                    int discountWidth = ViewUtils.getViewWidth(mGameItemDiscount);
                    // 折扣的左边距
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGameItemDiscount.getLayoutParams();
                    int margin = params.leftMargin;
                    // Example: a 600px layout, a 120px label and a 10px margin cap the name at
                    // 470px.
                    mGameItemName.setMaxWidth(layoutWidth - discountWidth - margin);
                } else {
                    mGameItemName.setMaxWidth(layoutWidth);
                }

                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /**
     * Opens the game detail page with the stored name, package and id, then takes the same event,
     * close and report path as the download callback. softData must already be set.
     */
    @Override
    public void onClick(View v) {
        // 点击跳转
        ViewJumpManager.openGameDetail(getContext(), softData.getGameName(),
                softData.getDetail().getBase().getPackageName(),
                softData.getDetail().getId());
        EventBus.getDefault().post(new CommonData.SearchHint());

        if (closeListener != null) {
            closeListener.onClick(v);
        }

        // 上报
        DataReport.getInstance().newEvent()
                .put("appName", softData.getGameName())
                .report(1767);
    }

    /**
     * Passing null turns off the close callback.
     */
    public void setCloseListener(OnClickListener closeListener) {
        this.closeListener = closeListener;
    }
}
