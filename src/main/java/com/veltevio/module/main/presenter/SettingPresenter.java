package com.veltevio.module.main.presenter;

import android.view.View;

import com.chad.library.a.a.e;
import com.veltevio.FlamingoManager;
import com.veltevio.module.main.NewsCallbacks;
import com.veltevio.module.main.item.TextActionItem;
import com.veltevio.pretender_lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页
 */
public class SettingPresenter implements NewsCallbacks.NewsLoadCallback {
    private final String TAG = "PretenderSettingPresenter";
    private NewsCallbacks.NewsActivityProvider view;

    public SettingPresenter(NewsCallbacks.NewsActivityProvider view) {
        this.view = view;
    }

    @Override
    public void onDataLoaded(int page, int pageSize, e<TextActionItem> dataCallback) {
        loadSettingItems(page, pageSize, dataCallback);
    }

    private void loadSettingItems(int page, int pageSize, e<TextActionItem> dataCallback) {
        List<TextActionItem> items = new ArrayList<>();
        items.add(new TextActionItem()
                .setTitle(view.getHostActivity().getString(R.string.pretender_tab_setting_qq, "123456789"))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }));
        items.add(new TextActionItem()
                .setTitle(view.getHostActivity().getString(R.string.pretender_tab_setting_about))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FlamingoManager.getInstance().getStartListener().onEvent();
                    }
                }));
        dataCallback.a(items);
    }

}
