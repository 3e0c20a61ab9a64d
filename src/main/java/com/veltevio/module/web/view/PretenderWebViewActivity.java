/*
 * Shows a single web page taken from a WebPageData extra inside a PretenderCommonWebView under a
 * custom top bar. initWebLayout checks the extra, then initTopBar binds the bar, styles it by the
 * integer type extra and defers loading the page until the web view is about to draw for the first
 * time. Type 1 adds a favourite toggle whose 0/1 flag lives in FavoriteUtils. Lifecycle, back
 * presses and file-pick results are forwarded to the web view, which calls back through
 * WebEventListener to update the title, orientation or close the screen.
 */
package com.veltevio.module.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltevio.module.web.model.WebPageData;
import com.veltevio.pretender_lib.R;
import com.veltevio.view.PretenderCommonWebView;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.io.BitmapSaver;
import com.garrofen.utils.input.KeyboardUtils;
import com.garrofen.utils.storage.FavoriteUtils;
import com.garrofen.utils.log.Logger;

@SuppressLint("NewApi")
public class PretenderWebViewActivity extends AppCompatActivity implements PretenderCommonWebView.WebEventListener {

    /**
     * The type selects the top-bar style in initTopBar; the data must carry a non-empty url or the
     * activity closes straight away.
     */
    public static void start(Context context, int type, WebPageData data) {
        Intent intent = new Intent(context, PretenderWebViewActivity.class);
        intent.putExtra("WEB_VIEW_TYPE_URL", type);
        intent.putExtra("WEB_VIEW_PRETENDER_DATA", data);
        context.startActivity(intent);
    }
    protected View topBarRoot;

    protected View topBarDivider;

    private TextView titleView;

    private TextView closeButton;

    private TextView rightTextButton;

    private ImageView rightIconView;

    private ImageView leftIconView;

    protected PretenderCommonWebView webView;

    private String title;
    private String url;

    private WebPageData pageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebLayout();
    }

    protected void initWebLayout() {
        setContentView(R.layout.pretender_view_simple_webview);

        // Without the extra, the method returns before initTopBar, so webView is never assigned.
        if (!getIntent().hasExtra("WEB_VIEW_PRETENDER_DATA")) {
            ToastUtil.showToast(this, "链接为空");
            finish();
            return;
        } else {
            pageData = getIntent().getParcelableExtra("WEB_VIEW_PRETENDER_DATA");
            url = pageData.getUrl();
            title = pageData.getTitle();

            if (url == null || url.isEmpty()) {
                ToastUtil.showToast(this, "链接为空");
                finish();
            }
        }
        initTopBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // webView is still null when initWebLayout returned early, so the resulting exception
            // is caught and logged rather than crashing teardown.
            webView.destroyWebView();
        } catch (Exception e) {
            Logger.log("SimpleWebViewActivity", e);
        }
    }

    private void initTopBar() {
        topBarRoot = findViewById(R.id.xx_simple_web_top_bar_root);
        topBarDivider = findViewById(R.id.xx_simple_web_top_bar_divider);
        titleView = (TextView) findViewById(R.id.xx_simple_web_top_bar_title);
        closeButton = (TextView) findViewById(R.id.xx_simple_web_top_bar_right_close);
        rightTextButton = (TextView) findViewById(R.id.xx_simple_web_top_bar_right_text);
        rightIconView = (ImageView) findViewById(R.id.xx_simple_web_top_bar_right_icon);
        leftIconView = (ImageView) findViewById(R.id.xx_simple_web_top_bar_left_icon);

        leftIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (PretenderCommonWebView) findViewById(R.id.webview);
        titleView.setText(title);

        rightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.refresh();
            }
        });

        // Type 0 keeps the refresh text and close text and colours them white; type 1 hides both
        // and shows the favourite icon; any other value leaves the layout's own styling.
        int type = getIntent().getIntExtra("WEB_VIEW_TYPE_URL", 0);

        if (type == 0) {
            topBarRoot.setBackgroundColor(getResources().getColor(R.color.pretender_common_blue));
            titleView.setTextColor(Color.WHITE);
            rightTextButton.setTextColor(Color.WHITE);
            closeButton.setTextColor(Color.WHITE);
            leftIconView.setImageResource(R.drawable.basic_icon_back);
        } else if (1 == type) {
            topBarRoot.setBackgroundColor(getResources().getColor(R.color.pretender_common_blue));
            titleView.setTextColor(Color.WHITE);
            leftIconView.setImageResource(R.drawable.basic_icon_back);
            rightTextButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            rightIconView.setVisibility(View.VISIBLE);

            // The favourite flag is stored under url + source + title
            String key = pageData.getUrl() + pageData.getSource() + pageData.getTitle();

            // Stored values other than 0 and 1 leave the icon as the layout sets it, and a tap
            // then changes nothing.
            if (FavoriteUtils.getInt(key, 0) == 0) {
                rightIconView.setImageResource(R.drawable.pretender_icon_not_collection);
            } else if (1 ==  FavoriteUtils.getInt(key, 0)) {
                rightIconView.setImageResource(R.drawable.pretender_icon_collection);
            }

            rightIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String key = pageData.getUrl() + pageData.getSource() + pageData.getTitle();

                    if (FavoriteUtils.getInt(key, 0) == 0) {
                        FavoriteUtils.putInt(key, 1);
                        rightIconView.setImageResource(R.drawable.pretender_icon_collection);
                    } else if (1 ==  FavoriteUtils.getInt(key, 0)) {
                        FavoriteUtils.putInt(key, 0);
                        rightIconView.setImageResource(R.drawable.pretender_icon_not_collection);
                    }
                }
            });
        }

        webView.setUrl(url);
        webView.setWebEventListener(this);
        webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the home URL loads only once, on the first
                // pre-draw pass after layout, when the web view has been measured.
                webView.getViewTreeObserver().removeOnPreDrawListener(this);
                webView.loadHomeUrl();
                // Returning false cancels this one drawing pass while loading begins.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only when handleBack() returns false does the activity hide the keyboard and fall back
        // to the default back behaviour.
        if (!webView.handleBack()) {
            KeyboardUtils.hideKeyboard(this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed to the web view so its own activity follows the screen's
        // lifecycle.
        webView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("SimpleWebViewActivity", "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Only request code 1 with RESULT_OK is handled; the returned Uri is resolved to a file
        // path, which is passed to the web view with true.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                String fileName = BitmapSaver.getFilePath(this, uri);
                webView.configure(true, fileName);
            }
        }
    }

    @Override
    public void onTitleChanged(String title) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
            title = title.trim();
            if (title.length() == 1 && title.charAt(0) == '\u200e') {
                Logger.log("SimpleWebViewActivity", "not expandMenu empty title");
            } else if (titleView != null) {
                titleView.setText(title.trim());
            }
        }
    }

    @Override
    public void onFullscreenChanged(int requestedOrientation) {
        // Whatever orientation the web view requests is applied to the activity unchanged.
        setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onCloseRequested() {
        finish();
    }
}
