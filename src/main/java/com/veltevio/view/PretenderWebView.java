/*
 * Web view that gives BaseWebView its product id from the FlamingoManager singleton's config and
 * its version from the app's version name.
 */
package com.veltevio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.veltevio.FlamingoManager;
import com.garrofen.utils.AppContext;
import com.garrofen.widget.BaseWebView;

public class PretenderWebView extends BaseWebView {
    public PretenderWebView(Context context) {
        super(context);
    }

    public PretenderWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PretenderWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getProductId() {
        // Reads through the config chain on each call, with no value kept here.
        return FlamingoManager.getInstance().getConfig().getConfigData().getProductId();
    }

    @Override
    protected String getProductVersion() {
        // context is a field inherited from BaseWebView.
        return AppContext.getVersionName(context);
    }
}
