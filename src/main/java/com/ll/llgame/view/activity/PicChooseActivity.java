/*
 * Lists the device's images from LocalImageLoader in an ImageGridAdapter, which reports selection
 * changes back through SelectListener. The title bar's right text is enabled only while at least
 * one picture is chosen. done gathers the chosen paths and returns them with RESULT_OK.
 */
package com.ll.llgame.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ll.llgame.model.ImageItem;
import com.ll.llgame.utils.LocalImageLoader;
import com.ll.llgame.view.adapter.ImageGridAdapter;

import java.util.ArrayList;

/**
 * Picks up to "maxSelectCountExtraKey" pictures from the phone's images; "完成" returns their
 * paths in "photoPathListExtraKey".
 */
public class PicChooseActivity extends TitledActivity implements ImageGridAdapter.SelectListener {

    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPage("选择图片");
        // Clears the content area's padding so the list reaches the edges.
        content.setPadding(0, 0, 0, 0);
        // Defaults to one picture when the caller sets no limit.
        int maxSelectCount = getIntent().getIntExtra("maxSelectCountExtraKey", 1);
        adapter = new ImageGridAdapter(this, LocalImageLoader.getInstance(this).getImageList(true),
                maxSelectCount, this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list take all the space left in the content area.
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        titleBar.setRightTextStr("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        // Starts disabled because nothing is chosen yet; after this, only the adapter's reports
        // change it.
        onSelectedCountChanged(0);
    }

    @Override
    public void onSelectedCountChanged(int count) {
        titleBar.setRightTextEnable(count > 0);
    }

    private void done() {
        ArrayList<String> paths = new ArrayList<>();
        // Paths follow the iteration order of the map's values().
        for (ImageItem item : adapter.getSelectedItems().values()) {
            paths.add(item.getImagePath());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("photoPathListExtraKey", paths));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Frees the adapter's bitmaps when the screen goes away; the null check covers an
            // onCreate that never reached the adapter.
            adapter.releaseBitmaps();
        }
        super.onDestroy();
    }
}
