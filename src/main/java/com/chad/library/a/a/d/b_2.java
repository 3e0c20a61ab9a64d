/*
 * Short-named wrappers over EmptyViewConfig: a(Context) builds the view, then setters change the
 * no-data text and image, the backgrounds and the retry listener. EmptyViewConfig's
 * initStatusViews is routed through c(), so a subclass overriding c() changes how status views are
 * bound and can still call super.c() for the default. d() to g() each bind a single view.
 */
package com.chad.library.a.a.d;

import android.content.Context;

import com.chad.library.adapter.status.EmptyViewConfig;

/**
 * Status view on R.layout.view_status (statuses 1 to 5): the EmptyViewConfig under the names the
 * screens call. c() binds the status views; call a(Context) before the setters.
 */
public class b_2 extends EmptyViewConfig {

    public b_2 a(Context context) {
        return (b_2) initView(context);
    }

    @Override
    protected void initStatusViews() {
        c();
    }

    protected void c() {
        super.initStatusViews();
    }

    protected void d() {
        bindNoNetView();
    }

    protected void e() {
        bindNoLoginView();
    }

    protected void f() {
        bindNoDataView();
    }

    protected void g() {
        bindLoadingView();
    }

    public b_2 b(int resId) {
        return (b_2) setNoDataText(resId);
    }

    public b_2 a(CharSequence text) {
        return (b_2) setNoDataText(text);
    }

    /**
     * These colour and image setters return void, unlike the text and listener setters, so they
     * end a chain.
     */
    public void c(int color) {
        setLoadFailedBackground(color);
    }

    public void d(int color) {
        setNoNetBackground(color);
    }

    public void e(int color) {
        setLoadingBackground(color);
    }

    public void f(int drawable) {
        setNoDataImage(drawable);
    }

    public void h() {
        hideNoDataImage();
    }

    public void g(int color) {
        setNoDataBackground(color);
    }

    public b_2 a(a_2 listener) {
        return (b_2) setRetryListener(listener);
    }

    /**
     * Told the status of a clicked no-network, load-failed or log-in view.
     */
    public interface a_2 extends OnStatusClickListener {
        void a(int status);

        /**
         * Forwards to a(int), so implementations only need to write a(int).
         */
        @Override
        default void onStatusClick(int status) {
            a(status);
        }
    }
}
