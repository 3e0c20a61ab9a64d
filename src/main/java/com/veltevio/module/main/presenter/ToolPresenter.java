package com.veltevio.module.main.presenter;

import android.content.Intent;
import android.view.View;

import com.chad.library.a.a.e;
import com.veltevio.module.main.TextCallbacks;
import com.veltevio.module.main.item.ToolItem;
import com.veltevio.module.tool.view.ToolActivity;
import com.veltevio.pretender_lib.R;
import com.veltevio.service.CoreService;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具页
 */
public class ToolPresenter implements TextCallbacks.TextLoadCallback {
    private final String TAG = "PretenderToolPresenter";
    private TextCallbacks.TextActivityProvider view;

    public ToolPresenter(TextCallbacks.TextActivityProvider view) {
        this.view = view;
    }

    @Override
    public void onDataLoaded(int page, int pageSize, e<ToolItem> dataCallback) {
        loadToolItems(page, pageSize, dataCallback);
    }

    private void loadToolItems(int page, int pageSize, e<ToolItem> dataCallback) {
        List<ToolItem> items = new ArrayList<>();
        items.add(new ToolItem()
                .setText(view.getHostActivity().getString(R.string.pretender_tab_tool_game_uninstall_management))
                .setIcon(R.drawable.pretender_icon_game_uninstall_management)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToolActivity.start(view.getHostActivity(), "TYPE_OF_GAME_UNINSTALL_MANAGEMENT");
                    }
                }));
        items.add(new ToolItem()
                .setText(view.getHostActivity().getString(R.string.pretender_tab_tool_package_management))
                .setIcon(R.drawable.pretender_icon_package_management)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToolActivity.start(view.getHostActivity(), "TYPE_OF_PACKAGE_MANAGEMENT");
                    }
                }));
        items.add(new ToolItem()
                .setText(view.getHostActivity().getString(R.string.pretender_tab_tool_game_accelerate))
                .setIcon(R.drawable.pretender_icon_game_accelerate)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(view.getHostActivity(), CoreService.class);
                        intent.setAction("ACTION_CLEAR_MEMORY");
                        view.getHostActivity().startService(intent);
                    }
                }));
        dataCallback.a(items);
    }

}
