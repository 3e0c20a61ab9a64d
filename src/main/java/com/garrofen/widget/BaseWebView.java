/*
 * Sets up a WebView for the app and adds two things on top: non-web links go to the system, and
 * page file pickers are answered by an outside picker. A picker request goes from
 * ChromeClient.onShowFileChooser to openFileChooser, which parks the page's callback in
 * pendingFiles and asks the FileChooserCallback to show a picker. The host then calls configure
 * with the result, which answers that callback and clears it, so only one pick is ever pending.
 */
package com.garrofen.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

/**
 * The app's WebView: JavaScript and storage on, the product id, version and an extra tag added to
 * the user agent, links of other schemes opened by the system, and web file pickers routed to a
 * callback whose pick comes back through configure.
 */
public abstract class BaseWebView extends WebView {

    protected Context context;
    private FileChooserCallback fileChooserCallback;
    /**
     * The page's file callback still waiting for an answer; null when no picker is open.
     */
    private ValueCallback<Uri[]> pendingFiles;

    public interface FileChooserCallback {
        void onOpenFileChooser(String acceptType);
    }

    /**
     * The chrome client subclasses extend, so that file pickers reach the view's callback.
     */
    public static class ChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            if (view instanceof BaseWebView) {
                return ((BaseWebView) view).openFileChooser(filePathCallback,
                        fileChooserParams.getAcceptTypes().length > 0 ? fileChooserParams.getAcceptTypes()[0] : "*/*");
            }
            return false;
        }
    }

    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected abstract int getProductId();

    protected abstract String getProductVersion();

    protected String getExtraAgentString() {
        return "";
    }

    private void init(Context context) {
        this.context = context;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The three product methods run from the constructor, before a subclass's own fields are
        // set, so they must not depend on them. Example: id 12 and version 1.0 append " <extra>
        // productId/12 version/1.0" to the default agent.
        settings.setUserAgentString(settings.getUserAgentString() + " " + getExtraAgentString()
                + " productId/" + getProductId() + " version/" + getProductVersion());
        // Picker routing depends on this client, so a client set later must extend ChromeClient
        // and keep its onShowFileChooser.
        setWebChromeClient(new ChromeClient());
    }

    /**
     * Opens links that are not web pages (tel:, mailto:, app schemes) with the system; true when
     * the url was taken.
     */
    public boolean handleUrl(String url) {
        // Web, file, script and blank urls stay in the WebView (false). Anything else becomes an
        // ACTION_VIEW intent, with NEW_TASK because context need not be an Activity. A launch that
        // throws is printed and still returns true.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file://") || url.startsWith("javascript:") || url.startsWith("about:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean canNavigateBack() {
        return canGoBack();
    }

    public void navigateBack() {
        goBack();
    }

    public void enableFileChooser(boolean enable, FileChooserCallback callback) {
        fileChooserCallback = enable ? callback : null;
    }

    private boolean openFileChooser(ValueCallback<Uri[]> files, String acceptType) {
        if (fileChooserCallback == null) {
            return false;
        }
        // An earlier pick still waiting is answered with null first, so the page behind it is not
        // left waiting.
        if (pendingFiles != null) {
            pendingFiles.onReceiveValue(null);
        }
        pendingFiles = files;
        fileChooserCallback.onOpenFileChooser(acceptType);
        return true;
    }

    /**
     * Hands the picked file (its path) to the page waiting on a file picker; picked false or no
     * path cancels the pick.
     */
    public void configure(boolean picked, String path) {
        if (pendingFiles == null) {
            return;
        }
        pendingFiles.onReceiveValue(picked && path != null ? new Uri[]{Uri.fromFile(new File(path))} : null);
        pendingFiles = null;
    }
}
