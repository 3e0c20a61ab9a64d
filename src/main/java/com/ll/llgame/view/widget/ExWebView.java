/*
 * Adapts the shared BaseWebView for this app by overriding its three hooks: the product id comes
 * from ProductConfig, the version is the app's version name read through AppContext, and the extra
 * agent string is the fixed value llgame.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garrofen.utils.AppContext;
import com.garrofen.widget.BaseWebView;

import config.ProductConfig;

public class ExWebView extends BaseWebView {

  public ExWebView(Context context) {
    super(context);
  }

  public ExWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected int getProductId() {
    return ProductConfig.getProductId();
  }

  @Override
  protected String getProductVersion() {
    return AppContext.getVersionName(context);
  }

  @Override
  protected String getExtraAgentString() {
    return "llgame";
  }
}
