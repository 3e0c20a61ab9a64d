/*
 * Shows one featured game as a list card with icon, name, optional tags, discount label,
 * background image and download button, and sends taps to a video page or the game's detail page.
 * The constructor looks up every view and wires the click and download callbacks once, and the
 * bind method a refreshes the content for each item. Widths are known only after layout, so each
 * bind adds a one-shot pre-draw listener that caps the widths of the name and the new-server label
 * to fit the row. Click handling and the download callback read their data from c when the event
 * happens, not from the item passed to the bind.
 */
package com.ll.llgame.module.main.view.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.proto.model.GameProto;
import com.veltevio.datareport.DataReport;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;
import com.ll.llgame.module.main.model.GameDetailItem;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.ll.llgame.view.widget.download.DownloadTagBtn;
import com.garrofen.utils.ViewUtils;

/**
 * 置顶游戏列表数据
 *
 */

public class ImportantGameViewHolder extends d_2<GameDetailItem> implements View.OnClickListener {

    private CommonImageView gameIcon;
    private TextView gameName;
    private TextView gameCategory;
    private TextView gameServerTime;
    private TextView gameDesc;
    private TextView playVideoView;
    private DownloadTagBtn downloadBtn;
    private DiscountLabelView discountLabel;
    private TextView gameNewServer;
    private LinearLayout nameLayout;
    private CommonImageView gameBgImage;

    public ImportantGameViewHolder(View itemView) {
        super(itemView);

        gameIcon = itemView.findViewById(R.id.holder_important_game_icon);
        gameName = itemView.findViewById(R.id.holder_important_game_name);
        gameCategory = itemView.findViewById(R.id.holder_important_game_category);
        gameNewServer = itemView.findViewById(R.id.holder_important_game_new_server);
        gameServerTime = itemView.findViewById(R.id.holder_important_game_server_time);
        gameDesc = itemView.findViewById(R.id.holder_important_game_desc);
        playVideoView = itemView.findViewById(R.id.holder_important_play_video);
        downloadBtn = itemView.findViewById(R.id.holder_important_download_btn);
        discountLabel = itemView.findViewById(R.id.holder_important_game_discount);
        nameLayout = itemView.findViewById(R.id.holder_important_game_name_layout);
        gameBgImage = itemView.findViewById(R.id.holder_important_bg);

        // The holder handles taps on both the video view and the whole card, and onClick tells
        // them apart by view id.
        playVideoView.setOnClickListener(this);
        itemView.setOnClickListener(this);

        downloadBtn.setDownloadProgressBarClickCallback(new DownloadProgressBar.DownloadClickCallback() {
            @Override
            public void onButtonState(int downloadStatus) {
                // Only status 2002 triggers a report; other states pass through this callback
                // silently.
                if (downloadStatus == 2002) {
                    DataReport instance = DataReport.getInstance();
                    instance.newEvent().addParam("appName", c.getGameName())
                            .addParam("pkgName", c.getDescription())
                            .report(1526);
                }
            }
        });
    }

    @Override
    public void a(final GameDetailItem item) {
        super.a(item);
        // Kept final so the icon callback and the download button both use the soft data from this
        // bind.
        final GameProto.GameSoftData softData = item.getItem().getSoftData();


        // The icon URL and the icon style used for processing both come from the item's soft data.
        gameIcon.load(softData.getBase().getIcon().getUrl(), DefaultIcon.getDefaultIconId(),
                new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap originBitmap) {
                        if (originBitmap == null) {
                            return;
                        }

                        Bitmap bitmap = BitmapProcessor.processBitmap(softData.getIconStyle(), originBitmap);
                        gameIcon.setImageBitmap(bitmap);
                    }
                });
        gameName.setText(item.getGameName());
        // Each optional text view is shown only when its string is non-empty and is otherwise set
        // to GONE, so a reused card never keeps the text or visibility of a previous game.
        if (!TextUtils.isEmpty(softData.getBase().getSummary())) {
            gameCategory.setVisibility(View.VISIBLE);
            gameCategory.setText(softData.getBase().getSummary());
        } else {
            gameCategory.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getServiceTag())) {
            gameNewServer.setText(item.getServiceTag());
            gameNewServer.setVisibility(View.VISIBLE);
        } else {
            gameNewServer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTimeText())) {
            gameServerTime.setText(item.getTimeText());
            gameServerTime.setVisibility(View.VISIBLE);
        } else {
            gameServerTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getVersion())) {
            gameDesc.setVisibility(View.VISIBLE);
            gameDesc.setText(item.getVersion());
        } else {
            gameDesc.setVisibility(View.GONE);
        }
        // The video entry appears only when the secondary name is non-empty, which is the value
        // onClick passes when it opens the video.
        if (!TextUtils.isEmpty(item.getSecondaryName())) {
            playVideoView.setVisibility(View.VISIBLE);
        } else {
            playVideoView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTag())) {
            gameBgImage.setImage(item.getTag());
        } else {
            gameBgImage.setBackgroundResource(R.drawable.bg_common_card);
        }

        // A rating above zero shows the label here and also narrows the name's maximum width in
        // the pre-draw step; a rating of zero or below hides the label.
        if (item.getRating() > 0f) {
            discountLabel.setVisibility(View.VISIBLE);
            discountLabel.setDiscount(item.getRating());
        } else {
            discountLabel.setVisibility(View.GONE);
        }

        // 处理游戏名称和折扣标签的显示
        nameLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the measuring runs once per bind instead of
                // on every frame, since each bind adds a new listener.
                nameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                int allWidth = nameLayout.getWidth();

                // The name may use the row width that remains after the label and the label's left
                // margin. For example, a 600 px row with an 80 px label and a 10 px margin caps
                // the name at 510 px.
                if (item.getRating() > 0f) {
                    int discountLabelMeasureWidth = ViewUtils.measureWidth(discountLabel);
                    int discountMarginLeft = ((LinearLayout.LayoutParams) discountLabel.getLayoutParams()).leftMargin;
                    gameName.setMaxWidth(allWidth - discountLabelMeasureWidth - discountMarginLeft);
                }

                int gameCategoryWidth = ViewUtils.measureWidth(gameCategory);
                int gameServerTimeWidth = ViewUtils.measureWidth(gameServerTime);

                int leftMargin = ((LinearLayout.LayoutParams) gameCategory.getLayoutParams()).leftMargin;
                int rightMargin = ((LinearLayout.LayoutParams) gameCategory.getLayoutParams()).rightMargin;
                leftMargin += ((LinearLayout.LayoutParams) gameNewServer.getLayoutParams()).leftMargin;
                rightMargin += ((LinearLayout.LayoutParams) gameNewServer.getLayoutParams()).rightMargin;
                leftMargin += ((LinearLayout.LayoutParams) gameServerTime.getLayoutParams()).leftMargin;
                rightMargin += ((LinearLayout.LayoutParams) gameServerTime.getLayoutParams()).rightMargin;

                // The new-server label gets the full row width minus the measured category and
                // server-time widths and the left and right margins of all three labels. For
                // example, 600 px minus 120, 100 and 50 px of margins leaves 330 px.
                allWidth = allWidth - (gameCategoryWidth + gameServerTimeWidth + leftMargin + rightMargin);
                gameNewServer.setMaxWidth(allWidth);
                // Returning true lets the current draw pass go ahead with the new limits.
                return true;
            }
        });

        downloadBtn.setSoftData(softData);
    }

    @Override
    public void onClick(View v) {
        // A tap on the video view opens the video page with the secondary name, info and extra
        // text. Any other tap can only be on the card itself, and it opens the game detail by
        // name, package and soft data id. Each branch reports its own event number with the same
        // app and package parameters.
        if (v.getId() == R.id.holder_important_play_video) {
            ViewJumpManager.openImportantVideo(ActivityTracker.getInstance().getCurrentActivity(),
                    c.getSecondaryName(), c.getSecondaryInfo(), c.getExtraText());

            DataReport instance = DataReport.getInstance();
            instance.newEvent().addParam("appName", c.getGameName())
                    .addParam("pkgName", c.getDescription())
                    .report(1528);
        } else {
            ViewJumpManager.openGameDetail(b_4, c.getGameName(),
                    c.getItem().getSoftData().getBase().getPackageName(), c.getItem().getSoftData().getId());

            DataReport instance = DataReport.getInstance();
            instance.newEvent().addParam("appName", c.getGameName())
                    .addParam("pkgName", c.getDescription())
                    .report(1546);
        }
    }
}
