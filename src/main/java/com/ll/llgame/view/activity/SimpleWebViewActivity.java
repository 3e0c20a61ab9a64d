/*
 * Reads the URL, the title and the title rule from the intent, then sets up a WebView with
 * JavaScript and DOM storage on. Back steps through the page's history before leaving, and the
 * WebView is destroyed with the activity. Subclasses such as GPH5GameActivity use titleBar and
 * webView, which stay null when there is no URL.
 */
package com.ll.llgame.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

/**
 * Shows the page of the "webview_url" extra under a title bar. The title is the "webview_title"
 * extra; unless "webview_use_pre_title" is set, the page's own title replaces it once loaded.
 */
public class SimpleWebViewActivity extends BaseActivity {

    protected GPGameTitleBar titleBar;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage();
    }

    protected void initPage() {
        String url = getIntent().getStringExtra("webview_url");
        // With no URL the screen finishes before any layout is set, leaving titleBar and webView
        // null. setViewTitle, onBackPressed and onDestroy all check for that.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        final boolean usePreTitle = getIntent().getBooleanExtra("webview_use_pre_title", false);

        setContentView(R.layout.activity_simple_webview);
        titleBar = (GPGameTitleBar) findViewById(R.id.simple_webview_title_bar);
        titleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setViewTitle(getIntent().getStringExtra("webview_title"));

        webView = (WebView) findViewById(R.id.simple_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The flag is read once, so when it is set the intent's title stays even as new
                // pages load.
                if (!usePreTitle) {
                    setViewTitle(title);
                }
            }
        });
        webView.loadUrl(url);
    }

    public void setViewTitle(String title) {
        // A null title, such as a missing "webview_title" extra, keeps the current title.
        if (titleBar != null && title != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links, back goes back twice inside the page before the
        // screen closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
