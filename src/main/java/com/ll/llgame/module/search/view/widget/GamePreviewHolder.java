/*
 * Extends the common game list row with a strip of three square screenshot previews. The
 * constructor clears the root background and sizes the three preview images once from the screen
 * width. a() lets the parent bind the game first. It then shows the strip and loads the first
 * three screenshots only when the game has at least three, and hides it otherwise.
 */
package com.ll.llgame.module.search.view.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.CommonGameListHolder;
import com.ll.llgame.module.main.model.DownloadProgressItem;
import com.garrofen.utils.ScreenUtils;

public class GamePreviewHolder extends CommonGameListHolder {

    private LinearLayout previewLayout;
    private CommonImageView preview1;
    private CommonImageView preview2;
    private CommonImageView preview3;

    public GamePreviewHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.common_widget_game_list_root).setBackground(null);

        previewLayout = itemView
                .findViewById(R.id.common_widget_game_preview_layout);

        preview1 = itemView
                .findViewById(R.id.common_widget_game_preview1);
        preview2 = itemView
                .findViewById(R.id.common_widget_game_preview2);
        preview3 = itemView
                .findViewById(R.id.common_widget_game_preview3);

        // Each preview's side is a third of the screen width minus fixed dp amounts (two of 5 dp,
        // one of 81 dp, one of 30 dp). For example, on a 1080 px screen at 3x density: (1080 - 30
        // - 243 - 90) / 3 = 717 / 3 = 239 px, with integer division dropping any remainder.
        int itemWidth = (ScreenUtils.getScreenWidth()
                -
                ScreenUtils.dpToPxInt(b_4, 5) * 2
                -
                ScreenUtils.dpToPxInt(b_4, 81)
                -
                ScreenUtils.dpToPxInt(b_4, 30)) / 3;

        preview1.getLayoutParams().width = itemWidth;
        preview2.getLayoutParams().width = itemWidth;
        preview3.getLayoutParams().width = itemWidth;

        // Height is set to the same value as width, so each preview is square.
        preview1.getLayoutParams().height = itemWidth;
        preview2.getLayoutParams().height = itemWidth;
        preview3.getLayoutParams().height = itemWidth;

    }

    @Override
    public void a(DownloadProgressItem data) {
        super.a(data);

        // With fewer than three screenshots the whole strip is hidden rather than showing a
        // partial row, so indexes 0 to 2 are read only when all three exist.
        if (data.getGameInfo().getBase().getScreenshotCount() < 3) {
            previewLayout.setVisibility(View.GONE);
        } else {
            previewLayout.setVisibility(View.VISIBLE);

            preview1.load(data.getGameInfo().getBase().getScreenshot(0).getUrl(),
                    DefaultIcon.getDefaultIconDrawable());
            preview2.load(data.getGameInfo().getBase().getScreenshot(1).getUrl(),
                    DefaultIcon.getDefaultIconDrawable());
            preview3.load(data.getGameInfo().getBase().getScreenshot(2).getUrl(),
                    DefaultIcon.getDefaultIconDrawable());
        }

    }
}
