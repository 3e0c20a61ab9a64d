/*
 * Shows a web page in an ExWebView inside a fragment, with a title bar, a refresh button and
 * status handling. initUrl builds the address: the floating entry's url or the default one, plus
 * account parameters for a logged-in user. initListeners wires up every trigger that calls
 * loadPage: the status callback, the first pre-draw and the refresh click. loadPage and the
 * WebViewClient share the loadFailed flag, which decides whether the page is shown when loading
 * ends. Login state changes rebuild the url and reload.
 */
package com.ll.llgame.module.main.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.d.a_2;
import com.chad.library.a.a.d.b_2;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.InitManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.WebViewJSManager;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.deviceinfo.DeviceInfoHelper;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.view.widget.ExWebView;
import com.garrofen.utils.NetUtil2;
import com.garrofen.utils.ShareHelper;
import com.garrofen.utils.log.Logger;
import com.garrofen.widget.BaseWebView;

import appconfig.ChannelInfo;
import config.WebUrls;

public class MainActivityFragment extends BasePageFragment implements WebViewJSManager.JsActionListener, UserStateListener {

  private Unbinder unbinder;
  @BindView(R.id.activity_fragment_title)
  TextView mTitle;
  @BindView(R.id.activity_fragment_webview)
  ExWebView mWebView;
  @BindView(R.id.activity_fragment_webview_layout)
  FrameLayout mWebViewLayout;
  @BindView(R.id.activity_fragment_refresh)
  ImageView mRefresh;

  private a_2 statusHelper;

  /**
   * Rebuilt from its base value on every initUrl call, so account parameters are appended once
   * rather than stacking up across logins.
   */
  private String url;
  /**
   * Set by a network check or a WebView error, and cleared when a new load starts. onPageFinished
   * only reveals the page while this is false.
   */
  private boolean loadFailed = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_activity, container, false);
    unbinder = ButterKnife.bind(this, contentView);

    // Registered here and removed in onDestroyView, so state changes only reach this fragment
    // while it has a view.
    UserCenterEngine.getInstance().addUserStateListener(this);

    return contentView;
  }

  @Override
  public void onPageLazyStart() {
    super.onPageLazyStart();

    initUrl();
    initListeners();
    initWebView();
  }

  private void initUrl() {

    // The floating entry's url is used only when that entry exists and its url is non-empty.
    // Otherwise the default activity url is used.
    if (InitManager.floatingEntry != null && !TextUtils.isEmpty(InitManager.floatingEntry.getUrl())) {
      url = InitManager.floatingEntry.getUrl();
    } else {
      url = WebUrls.ACTIVITY_URL;
    }

    // Logged-in users get their account parameters appended to the page url
    if (UserInfoManager.getUserInfo().isLogined()) {
      url = ShareHelper.appendParams(url, UserInfoManager.getUserInfo().getUin() + "", UserInfoManager.getUserInfo().getLoginKey(), DeviceInfoHelper.imei,
              ChannelInfo.channel.getChannelId(), DeviceInfoHelper.secondaryId);
    }
  }

  private void initListeners() {

    statusHelper = new a_2();
    statusHelper.a(mWebViewLayout, mWebView);
    // Status 3 or 4 passed back through this callback triggers a reload. 3 is also the value this
    // fragment passes when a load fails.
    statusHelper.a(new b_2.a_2() {
      @Override
      public void a(int status) {
        if (status == 3 || status == 4) {
          loadPage();
        }
      }
    });
    // The first load waits until the WebView is about to draw, so it runs after layout. The
    // listener removes itself first so the load happens only once. Returning false cancels this
    // one frame.
    mWebView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        mWebView.getViewTreeObserver().removeOnPreDrawListener(this);
        loadPage();
        return false;
      }
    });

    mRefresh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadPage();
      }
    });
  }

  /**
   * Installs the WebView and Chrome clients, then binds the JS bridge to the current activity. Any
   * exception is only printed, which leaves the WebView with whatever clients it had before.
   */
  protected void initWebView() {
    try {
      WebViewClient client = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
          super.onReceivedError(view, errorCode, description, failingUrl);
          Logger.error("MainShareFragment", "webview onReceivedError failingUrl " + failingUrl);

          // Status 3 goes to the helper and the WebView is hidden. loadFailed keeps a later
          // onPageFinished for the same load from showing the page again.
          statusHelper.a(3);

          mWebView.setVisibility(View.GONE);
          loadFailed = true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
          super.onPageFinished(webView, url);
          Logger.info("MainShareFragment", "onPageFinished url " + url + " " + System.currentTimeMillis());


          if (!loadFailed) {
            statusHelper.a();
            mWebView.setVisibility(View.VISIBLE);
            updateTitle();
          }
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          Logger.info("MainShareFragment", "shouldOverrideUrlLoading url " + url);
          // URLs that the ExWebView handles itself are consumed here. All others fall back to
          // WebViewClient's default decision.
          if (mWebView.handleUrl(url)) {
            return true;
          }
          boolean result = super.shouldOverrideUrlLoading(view, url);
          return result;
        }
      };

      BaseWebView.ChromeClient webChromeClient = new BaseWebView.ChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
          super.onReceivedTitle(view, title);
          Logger.info("MainShareFragment", "onReceivedTitle title = " + title + " " + System.currentTimeMillis());
          // The bar text comes from the WebView's own title rather than the title parameter.
          updateTitle();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
          Logger.info("MainShareFragment", "onProgressChanged-----newProgress=" + newProgress);
          super.onProgressChanged(view, newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() {
          // An empty full-size FrameLayout is returned as the video loading view.
          FrameLayout loadingView = new FrameLayout(MainActivityFragment.this.getContext());
          loadingView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
          return loadingView;
        }
      };

      mWebView.setWebChromeClient(webChromeClient);
      mWebView.setWebViewClient(client);
      WebViewJSManager jsManager = new WebViewJSManager(this, ActivityTracker.getInstance().getCurrentActivity(), null);
      jsManager.bindWebView(mWebView);

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Does nothing before initListeners has created statusHelper or after the views are unbound.
   * This makes early login callbacks and late refresh clicks harmless.
   */
  protected void loadPage() {
    if (statusHelper == null || mWebView == null) {
      return;
    }

    // With no network, status 3 is set and the page is left as it is. loadFailed stays true until
    // a later loadPage starts a real load.
    if (!NetUtil2.isNetworkAvailable(getContext())) {
      statusHelper.a(3);
      loadFailed = true;
      return;
    }

    // The cache is cleared and loadFailed reset before status 1 is set and the page is requested,
    // so every reload fetches fresh content.
    mWebView.clearCache(true);
    loadFailed = false;
    statusHelper.a(1);

    mWebView.loadUrl(url);
  }

  private void updateTitle() {
    mTitle.setText(mWebView.getTitle());
  }

  @Override
  public void onPause() {
    super.onPause();
    // mWebView is null after unbind, so lifecycle calls that come after onDestroyView skip it.
    if (mWebView != null) {
      mWebView.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mWebView != null) {
      mWebView.onResume();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Matches the registration made in onCreateView.
    UserCenterEngine.getInstance().removeUserStateListener(this);

    try {
      if (mWebView != null) {
        if (mWebViewLayout != null) {
          // The WebView is detached from its parent and emptied before destroy.
          mWebViewLayout.removeView(mWebView);
        }
        mWebView.removeAllViews();
        mWebView.destroy();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // Unbinding comes last because it nulls mWebView and mWebViewLayout, which the cleanup above
    // still needs.
    if (unbinder != null) {
      unbinder.unbind();
    }

  }

  @Override
  public void onTitleChanged(String title) {
    // Empty titles from the page's script are ignored, so the title shown before stays in place.
    if (!TextUtils.isEmpty(title)) {
      mTitle.setText(title);
    }
  }

  @Override
  public void onShareInfo(String title, String imageUrl) {

  }

  @Override
  public void onClose(String jsCallback) {

  }

  @Override
  public void onStateChanged(int status) {
    // Status 1 or 2 rebuilds the url, so the account parameters match the new login state, and
    // then reloads the page.
    if (status == 1 || status == 2) {
      initUrl();
      loadPage();
    }
  }
}
