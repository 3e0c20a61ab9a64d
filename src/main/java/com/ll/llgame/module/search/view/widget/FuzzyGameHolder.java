/*
 * Binds one game row in fuzzy search results, showing the name, an icon reshaped by the game's
 * icon style, and either a download button or an H5 button. The constructor looks up the views
 * once and attaches the download-report and H5-button listeners, which read the game through c at
 * click time rather than capturing an item. a() then sets the row click, text, icon and button
 * visibility for each item. Both the row click and the button choice split on appType 103: such
 * games open a web view with their H5 URL, others open the game detail page.
 */
package com.ll.llgame.module.search.view.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.search.model.SearchGameItem;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.ll.llgame.view.widget.download.DownloadTagBtn;
import com.garrofen.utils.log.Logger;

public class FuzzyGameHolder extends d_2<SearchGameItem> {

    private final String logTag = "HolderFuzzyGame";

    private CommonImageView icon;
    private TextView name;
    private DownloadTagBtn downloadBtn;
    private TextView h5Btn;

    public FuzzyGameHolder(View itemView) {
        super(itemView);

        icon = itemView.findViewById(R.id.fuzzy_search_icon);
        name = itemView.findViewById(R.id.fuzzy_search_name);
        downloadBtn = itemView.findViewById(R.id.fuzzy_search_btn);
        h5Btn = itemView.findViewById(R.id.fuzzy_search_h5_btn);

        //点击下载按钮的汇报
        downloadBtn.setDownloadProgressBarClickCallback(
                new DownloadProgressBar.DownloadClickCallback() {
                    @Override
                    public void onButtonState(int state) {
                        // Only button state 2002 reports event 1203 with the app and package name;
                        // every other state is ignored here.
                        if (state == 2002) {
                            DataReport.getInstance().newEvent()
                                    .addParam("appName", c.getGame().getBase().getAppName())
                                    .addParam("pkgName", c.getGame().getBase().getPackageName())
                                    .report(1203);
                        }
                    }
                });
        h5Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openH5Page();
            }
        });

    }

    @Override
    public void a(final SearchGameItem item) {
        super.a(item);

        // The row listener is replaced on every bind so it captures the current item; a recycled
        // row would otherwise open the game it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //H5游戏
                if (item.getGame().getBase().getAppType() == 103) {
                    openH5Page();
                } else {
                    ViewJumpManager.openGameDetail(b_4,
                            item.getGame().getBase().getAppName(),
                            item.getGame().getBase().getPackageName(),
                            item.getGame().getId());
                }
            }
        });

        name.setText(item.getGame().getBase().getAppName());

        Logger.log(logTag, "appName : " + item.getGame().getBase().getAppName());
        Logger.log(logTag, "typeFeature : " + item.getGame().getIconStyle());

        // The DefaultIcon id is passed along with the URL; a null loaded bitmap is skipped, and
        // any other bitmap is shown only after BitmapProcessor reshapes it with the game's icon
        // style.
        icon.load(item.getGame().getBase().getIcon().getUrl(), DefaultIcon.getDefaultIconId(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    icon.setImageBitmap(BitmapProcessor.processBitmap(item.getGame().getIconStyle(), bitmap));
                }
            }
        });

        // Exactly one of the two buttons is visible, and the download button is handed the game
        // and refreshed only when it is shown.
        if (item.getGame().getBase().getAppType() == 103) {
            h5Btn.setVisibility(View.VISIBLE);
            downloadBtn.setVisibility(View.GONE);
        } else {
            h5Btn.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.VISIBLE);
            downloadBtn.setSoftData(item.getGame());
            downloadBtn.updateState();
        }
    }

    /**
     * Opens a web view with an empty title and the H5 URL read through c, not through the item
     * passed to a().
     */
    private void openH5Page() {
        ViewJumpManager
                .openWebView(b_4, "", c.getGame().getBase().getH5Info().getUrl());
    }

}
