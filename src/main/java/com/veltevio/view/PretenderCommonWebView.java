/*
 * Wraps a PretenderWebView with a progress bar and a status manager in an inflated layout, loads a
 * home URL, and passes page events to one WebEventListener. initView inflates the views and wires
 * the status manager, then calls setupWebView. That method installs a page client for errors,
 * finished pages and URL handling, a chrome client for progress, titles and fullscreen custom
 * views, a file chooser and a JS bridge. Both clients read and write the shared weixinMissing,
 * weixinAvailable, skipTitle and currentUrl fields. Callers set the URL with setUrl before
 * loadHomeUrl, forward back presses to handleBack, and call pause, resume and destroyWebView.
 */
package com.veltevio.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.chad.library.a.a.d.a_2;
import com.chad.library.a.a.d.b_2;
import com.veltevio.pretender_lib.R;
import com.garrofen.utils.log.Logger;
import com.garrofen.widget.BaseWebView;
import com.garrofen.widget.JsBridgeHelper;

public class PretenderCommonWebView extends FrameLayout {
    // View references
    protected PretenderWebView webView;
    protected ProgressBar progressBar;
    protected LinearLayout rootLayout;
    
    // URL management
    protected String url = "";
    /**
     * Last loaded page URL; the browser's own error page address is never stored here.
     */
    protected String currentUrl = "";
    /**
     * Set after a failed weixin load and cleared by loadHomeUrl and handleBack; while set,
     * finished pages send no title.
     */
    private boolean weixinMissing = false;
    /**
     * While true, onPageFinished sends no title; each overridden navigation resets it to false.
     */
    protected boolean skipTitle = false;
    /**
     * Starts true and only onReceivedError sets it false, so after one weixin failure every later
     * finished page reports the fixed payment title.
     */
    private boolean weixinAvailable = true;
    
    // Components
    protected a_2 statusManager;
    private WebEventListener eventListener;
    /**
     * Non-null only while a custom view replaces the web view; handleBack uses it to leave
     * fullscreen.
     */
    public View fullscreenView;
    private WebChromeClient chromeClient;
    
    // Event listener interface
    public interface WebEventListener {
        void onTitleChanged(String title);
        void onFullscreenChanged(int state);
        void onCloseRequested();
    }
    
    public PretenderCommonWebView(Context context) {
        super(context);
        initView();
    }
    
    public PretenderCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    private void initView() {
        // Attaching to this view puts the inflated layout directly inside the FrameLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.pretender_view_web, this, true);
        
        // Initialize WebView
        webView = rootView.findViewById(R.id.web_view);
        rootLayout = rootView.findViewById(R.id.root);
        
        // Initialize status manager for handling loading/error states
        statusManager = new a_2();
        statusManager.a(rootLayout, webView);
        statusManager.a(new b_2.a_2() {
            @Override
            public void a(int status) {
                // Status 3 is the same value the error handler passes for non-weixin failures;
                // receiving it here reloads the home URL.
                if (status == 3) {
                    loadHomeUrl();
                }
            }
        });
        
        // Initialize progress bar
        progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        
        // Runs last because the clients it installs use the status manager and progress bar found
        // above.
        setupWebView();
    }
    
    public void setUrl(String urlString) {
        // currentUrl starts equal to the home URL until a page finishes loading.
        this.url = urlString;
        this.currentUrl = url;
    }
    
    public void loadHomeUrl() {
        weixinMissing = false;
        // Status 1 is the value onProgressChanged checks before calling the status manager's
        // no-argument method.
        statusManager.a(1);
        webView.clearCache(true);
        webView.loadUrl(url);
    }
    
    public void refresh() {
        webView.clearCache(true);
        webView.reload();
    }
    
    public boolean handleBack() {
        // Returns true when the page history handled the press; otherwise it leaves fullscreen if
        // needed and returns false, so the caller can close the screen.
        if (webView.canNavigateBack()) {
            webView.navigateBack();
            weixinMissing = false;
            return true;
        } else {
            if (fullscreenView != null && chromeClient != null) {
                chromeClient.onHideCustomView();
            }
            return false;
        }
    }
    
    public String getTitle() {
        return webView.getTitle();
    }
    
    @SuppressLint("AddJavascriptInterface")
    protected void setupWebView() {
        try {
            // Setup WebViewClient for handling page loading and errors
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, 
                        String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Logger.error("CommonWebView", "webview onReceivedError failingUrl " + failingUrl);
                    // Only URLs starting with weixin take this path; any other failure passes
                    // status 3 to the status manager.
                    if (failingUrl.startsWith("weixin")) {
                        weixinAvailable = false;
                        statusManager.a("抱歉，您还没有安装微信，请安装后重试");
                        statusManager.a(2);
                        weixinMissing = true;
                    } else {
                        statusManager.a(3);
                    }
                }
                
                @Override
                public void onPageFinished(WebView view, String loadedUrl) {
                    super.onPageFinished(view, loadedUrl);
                    Logger.debug("CommonWebView", "onPageFinished url " + loadedUrl + " " + System.currentTimeMillis());
                    // The browser's built-in error page is kept out of currentUrl so that
                    // currentUrl keeps the last real page.
                    if (!loadedUrl.equals("data:text/html,chromewebdata")) {
                        currentUrl = loadedUrl;
                    }
                    if (!weixinMissing && eventListener != null && !skipTitle) {
                        eventListener.onTitleChanged(webView.getTitle());
                    }
                    // This runs after the normal title check, so its fixed title replaces any
                    // title sent just before.
                    if (!weixinAvailable && eventListener != null) {
                        eventListener.onTitleChanged("微信支付");
                    }
                }
                
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
                    Logger.debug("CommonWebView", "shouldOverrideUrlLoading url " + targetUrl);
                    // Each new navigation clears skipTitle so the next finished page can report
                    // its title again.
                    skipTitle = false;
                    // The web view's own handler is tried first; the default handling runs only
                    // when it returns false.
                    return webView.handleUrl(targetUrl) || super.shouldOverrideUrlLoading(view, targetUrl);
                }
            };
            webView.setWebViewClient(webViewClient);
            
            // Setup WebChromeClient for custom web components
            chromeClient = new BaseWebView.ChromeClient() {
                private CustomViewCallback customViewCallback;
                
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    super.onReceivedTitle(view, pageTitle);
                    Logger.debug("CommonWebView", "onReceivedTitle title = " + pageTitle + " " + System.currentTimeMillis());
                    // Unlike onPageFinished, this path ignores skipTitle and weixinMissing, so
                    // every received title is forwarded.
                    if (eventListener != null) {
                        eventListener.onTitleChanged(pageTitle);
                    }
                }
                
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    Logger.debug("CommonWebView", "onProgressChanged-----newProgress=" + progress);
                    // The status manager's no-argument method is called only when both checks on
                    // the status manager pass, including status 1 set by loadHomeUrl.
                    if (statusManager.l() && statusManager.j() == 1) {
                        statusManager.a();
                    }
                    if (progressBar != null) {
                        // At 100 the bar is hidden without being set to full, and nothing in this
                        // class shows it again.
                        if (progress >= 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setProgress(progress);
                        }
                    }
                    super.onProgressChanged(view, progress);
                }
                
                @Override
                public void onShowCustomView(View customView, CustomViewCallback callback) {
                    // If a callback is still held, the new view is not shown; the old one is
                    // dismissed and the next request is allowed through.
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                        customViewCallback = null;
                    } else {
                        if (eventListener != null) {
                            eventListener.onFullscreenChanged(0);
                        }
                        fullscreenView = customView;
                        if (Build.VERSION.SDK_INT >= 16) {
                            fullscreenView.setSystemUiVisibility(4);
                        }
                        // The web view is swapped out of its own parent, so the custom view takes
                        // its place in the same container.
                        ViewGroup parent = (ViewGroup) webView.getParent();
                        parent.removeView(webView);
                        parent.addView(customView);
                        customViewCallback = callback;
                    }
                }
                
                @Override
                public void onHideCustomView() {
                    if (fullscreenView != null) {
                        if (eventListener != null) {
                            eventListener.onFullscreenChanged(1);
                        }
                        // The web view goes back into the container the custom view was placed in,
                        // which is the one it was taken from.
                        ViewGroup parent = (ViewGroup) fullscreenView.getParent();
                        parent.removeView(fullscreenView);
                        parent.addView(webView);
                        fullscreenView = null;
                        // The page is told the custom view is closed only after the layout has
                        // been restored.
                        if (customViewCallback != null) {
                            customViewCallback.onCustomViewHidden();
                            customViewCallback = null;
                        }
                    }
                }
                
                @Override
                public View getVideoLoadingProgressView() {
                    FrameLayout loadingView = new FrameLayout(PretenderCommonWebView.this.getContext());
                    // Arguments of -1 are MATCH_PARENT for both sides, giving an empty view that
                    // fills the player area.
                    loadingView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    return loadingView;
                }
            };
            webView.setWebChromeClient(chromeClient);
            
            // Setup file chooser callback
            webView.enableFileChooser(true, new BaseWebView.FileChooserCallback() {
                @Override
                public void onOpenFileChooser(String acceptType) {
                    Logger.debug("CommonWebView", "onOpenFileChooser, acceptType = " + acceptType);
                    try {
                        Intent intent = new Intent("android.intent.action.GET_CONTENT");
                        intent.setType("*/*");
                        intent.addCategory("android.intent.category.OPENABLE");
                        // The picker opens only when the web view's context is an Activity, with
                        // request code 1; any failure is silently dropped.
                        if (webView.getContext() instanceof Activity) {
                            Activity activity = (Activity) webView.getContext();
                            activity.startActivityForResult(intent, 1);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            
            // Setup JavaScript bridge
            JsBridgeHelper jsBridge = new JsBridgeHelper() {
                @Override
                protected String[] getNames() {
                    String[] customNames = {"closeWebView"};
                    // Adds closeWebView to the names the base helper already provides.
                    return mergeNames(super.getNames(), customNames);
                }
                
                @Override
                protected void onClose() {
                    if (eventListener != null) {
                        eventListener.onCloseRequested();
                    }
                }
            };
            jsBridge.attach(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void configure(boolean flag, String value) {
        webView.configure(flag, value);
    }
    
    public void pause() {
        webView.onPause();
    }
    
    public void resume() {
        webView.onResume();
    }
    
    public void destroyWebView() {
        // Child views are removed before destroy; the web view must not be used after this call.
        webView.removeAllViews();
        webView.destroy();
    }
    
    public void setWebEventListener(WebEventListener listener) {
        this.eventListener = listener;
    }
}
