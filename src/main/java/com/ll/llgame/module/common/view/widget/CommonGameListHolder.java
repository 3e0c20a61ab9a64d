/*
 * A list row holder that binds a DownloadProgressItem's game to a CommonGameListItemView and
 * handles row clicks. Binding stores the game and passes a view model and the download progress
 * listener to the view. A click opens a web view for app type 103, or the game detail screen
 * otherwise, and then calls the DownloadProgressItem click listener if it is not null. The
 * constructor looks up the row view by id, so the layout must contain
 * holder_common_game_list_item.
 */
package com.ll.llgame.module.common.view.widget;

import android.view.View;

import com.chad.library.a.a.d_2;
import com.proto.model.GameProto;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.model.DownloadProgressItem;
import com.ll.llgame.module.main.model.GameItemViewModel;

/**
 * 常见游戏Holder
 */
public class CommonGameListHolder<T extends DownloadProgressItem> extends d_2<T> implements View.OnClickListener {

    protected CommonGameListItemView itemView;

    protected GameProto.GameSoftData item;

    public CommonGameListHolder(View itemView) {
        super(itemView);
        this.itemView = (CommonGameListItemView) itemView.findViewById(R.id.holder_common_game_list_item);
        itemView.setOnClickListener(this);
    }

    @Override
    public void a(T model) {
        super.a(model);
        // Without game info, nothing is pushed to the row view and item is not replaced.
        if (model.getGameInfo() == null) {
            return;
        }

        item = model.getGameInfo();
        itemView.setData(new GameItemViewModel().bindGameInfo(item));
        itemView.setDownloadClickCallback(model.getProgressListener());
    }

    @Override
    public void onClick(View view) {
        // When no game has been bound yet, navigation is skipped, but the listener call below
        // still runs.
        if (item != null) {
            // 103 为 H5 游戏
            if (item.getBase().getAppType() == 103) {
                // H5 games open their H5 URL in a web view with an empty title argument.
                ViewJumpManager.openWebView(b_4, "",
                        item.getBase().getH5Info().getUrl());
            } else {
                // Passes the row's icon view, the game name, the icon URL and the game id; the
                // last argument is fixed at -1.
                ViewJumpManager
                        .openGameDetailWithTransition(view.getContext(), itemView.mItemIcon,
                                item.getBase().getAppName(),
                                item.getBase().getIcon().getUrl(),
                                item.getId(), -1);
            }
        }

        // 再执行外部设置的点击回调
        if (((DownloadProgressItem) c).getClickListener() != null) {
            ((DownloadProgressItem) c).getClickListener().onClick(view);
        }
    }
}
