/*
 * Builds a page in code for subclasses. setUpPage makes a vertical root holding a title bar, whose
 * back icon calls onBackPressed, and a padded vertical column that takes the remaining height.
 * titleBar and content stay null until setUpPage runs, so subclasses call it before adding views
 * to content.
 */
package com.ll.llgame.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

/**
 * Base of the plain screens built in code: a title bar with a back button over a vertical
 * content column.
 */
public class TitledActivity extends BaseActivity {

    protected GPGameTitleBar titleBar;
    protected LinearLayout content;

    protected void setUpPage(String title) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new GPGameTitleBar(this);
        titleBar.setTitle(title);
        titleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at density 3.0 this gives 48 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // A height of 0 with weight 1 lets the column fill whatever the wrap-content title bar
        // leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
