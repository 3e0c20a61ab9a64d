/*
 * Builds a screen from activity_single_recycler_view: a title bar, a content frame that receives
 * the subclass's list view, and a popup layer laid over the list. onCreate finds the title bar and
 * popup frames before any hook runs, so the hooks can use them. It then calls initData,
 * prepareMainView and initViews in that order, and only after these asks createMainView for the
 * list. The popup is shown and hidden through the layer's visibility; a tap on the layer or a Back
 * press hides it.
 */
package com.ll.llgame.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.pager.CommonPagerView;

/**
 * A screen of a title bar over one paged list. Subclasses give the title and the list view; in
 * onCreate initData and prepareMainView run first (subclasses read their extras there), then
 * initViews, then createMainView. Up to two title-bar icons (getButtonOneTextRes and
 * getButtonTwoTextRes, drawable ids, 0 for none) and a popup layer over the list are offered.
 */
public abstract class SingleRecyclerViewActivity extends BaseActivity {

    protected GPGameTitleBar titleBar;
    /**
     * Null until createMainView returns at the end of onCreate, so initData, prepareMainView and
     * initViews must not touch it.
     */
    protected CommonPagerView mainView;

    private FrameLayout popupLayer;
    /**
     * Sits inside popupLayer, so views added here show only while the layer is visible.
     */
    private FrameLayout popupContent;

    public abstract CommonPagerView createMainView();

    public abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_recycler_view);
        titleBar = (GPGameTitleBar) findViewById(R.id.single_recycler_title_bar);
        popupLayer = (FrameLayout) findViewById(R.id.single_recycler_popup);
        popupContent = (FrameLayout) findViewById(R.id.single_recycler_popup_content);
        // The whole layer takes clicks, so a tap on it hides the popup. Views added to
        // popupContent stay in place for the next showPopup.
        popupLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });

        // initViews reads getTitleText and the button getters, which may rely on data set by
        // initData or prepareMainView. createMainView comes last so it sees all of that.
        initData();
        prepareMainView();
        initViews();

        mainView = createMainView();
        FrameLayout content = (FrameLayout) findViewById(R.id.single_recycler_content);
        content.setBackgroundColor(getContentBackgroundColor());
        // The list fills the content frame in both directions.
        content.addView(mainView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void initData() {
    }

    /**
     * Runs before the list is built; subclasses prepare what createMainView needs here.
     */
    protected void prepareMainView() {
    }

    protected void initViews() {
        titleBar.setTitle(getTitleText());
        titleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A result of 0 leaves that icon unset, so its click hook never runs. The getter is called
        // twice here, so it must return the same id both times.
        if (getButtonOneTextRes() != 0) {
            titleBar.setRightImgOneRes(getButtonOneTextRes(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonOneClick(v);
                }
            });
        }
        if (getButtonTwoTextRes() != 0) {
            titleBar.setRightImgTwoRes(getButtonTwoTextRes(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonTwoClick(v);
                }
            });
        }
    }

    protected int getButtonOneTextRes() {
        return 0;
    }

    protected int getButtonTwoTextRes() {
        return 0;
    }

    protected void onButtonOneClick(View view) {
    }

    protected void onButtonTwoClick(View view) {
    }

    public int getContentBackgroundColor() {
        return Color.WHITE;
    }

    protected void addPopupView(View view) {
        popupContent.addView(view);
    }

    protected void clearPopupContent() {
        popupContent.removeAllViews();
    }

    protected void showPopup() {
        popupLayer.setVisibility(View.VISIBLE);
    }

    protected void hidePopup() {
        popupLayer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // An open popup takes Back first: it is hidden and the activity stays. A second Back then
        // goes to the default handling.
        if (popupLayer.getVisibility() == View.VISIBLE) {
            hidePopup();
            return;
        }
        super.onBackPressed();
    }
}
