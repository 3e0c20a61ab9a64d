/*
 * Binds MainActivityFragment's title, WebView, WebView container and refresh button to their
 * fields by id, and clears them on unbind. All four views are required in the fragment's layout.
 * Binding and unbinding happen once per fragment view.
 */
package com.ll.llgame.module.main.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.ExWebView;

public class MainActivityFragment_ViewBinding implements Unbinder {
  private MainActivityFragment target;

  /**
   * Each view is required and type-checked against its field, and the quoted field name appears in
   * the error when a lookup fails.
   */
  public MainActivityFragment_ViewBinding(MainActivityFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.activity_fragment_title, "field 'mTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_fragment_webview, "field 'mWebView'", ExWebView.class);
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_fragment_webview_layout, "field 'mWebViewLayout'", FrameLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.activity_fragment_refresh, "field 'mRefresh'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is cleared first, so a repeated unbind throws IllegalStateException.
    MainActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which its null checks in onPause, onResume
    // and loadPage depend on.
    target.mTitle = null;
    target.mWebView = null;
    target.mWebViewLayout = null;
    target.mRefresh = null;
  }
}
