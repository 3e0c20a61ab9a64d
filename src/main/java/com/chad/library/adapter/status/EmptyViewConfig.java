/*
 * Builds a status panel from the view_status layout, maps five status codes to its sub-layouts,
 * and styles them from the GlobalStatusConfig and ButtonStyleConfig singletons. createView and
 * initView both end in the inherited createView and return this same instance typed as
 * EmptyViewConfig. initStatusViews binds codes 1 to 5 and then restyles the loading, no-data,
 * no-login and no-net views. Every setter below reads statusViews or rootView, so it only works
 * after createView or initView has run. Global style values are read once at bind time, except the
 * no-login button's click listener, which is looked up on each click.
 */
package com.chad.library.adapter.status;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.R;
import com.chad.library.adapter.status.config.ButtonStyleConfig;
import com.chad.library.adapter.status.config.GlobalStatusConfig;
import com.veltevio.basic_lib.widget.drawable.TextIconDrawable;
import com.garrofen.utils.AppContext;

public class EmptyViewConfig extends com.chad.library.a.a.d.e {

    private OnStatusClickListener retryListener;

    /**
     * Goes through initView so the caller gets this instance back; the result is the same object
     * either way.
     */
    @Override
    public BaseStatusView createView(Context context) {
        return initView(context);
    }

    /**
     * Sets the layout field that getLayoutId returns, so a later setLayoutId call before
     * createView selects a different layout.
     */
    public EmptyViewConfig() {
        setLayoutId(R.layout.view_status);
    }


    @Override
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Returns this as EmptyViewConfig so setters can be chained right after creation.
     */
    public EmptyViewConfig initView(Context context) {
        super.createView(context);
        return this;
    }

    /**
     * Codes are bound before the bind*View calls because each of those looks its views up in
     * statusViews by code. By the layout ids bound, code 1 is loading, 2 no data, 3 no net, 4 load
     * failed and 5 no login.
     */
    @Override
    protected void initStatusViews() {
        bindStatusView(4, R.id.layout_load_failed);
        bindStatusView(1, R.id.layout_loading);
        bindStatusView(2, R.id.layout_no_data);
        bindStatusView(3, R.id.layout_no_net);
        bindStatusView(5, R.id.layout_no_login);

        bindLoadingView();
        bindNoDataView();
        bindNoLoginView();
        bindNoNetView();
    }

    /**
     * Does nothing when the global no-net status or its style is null, leaving the layout
     * defaults. Numeric settings apply only when above zero: an image width of 0 keeps the
     * layout's width, while 120 sets it to 120 pixels.
     */
    protected void bindNoNetView() {
        if (GlobalStatusConfig.getInstance().getNoNetStatus() == null || GlobalStatusConfig.getInstance().getNoNetStatus().getStyle() == null) {
            return;
        }

        ImageView imageView = (ImageView) statusViews.get(3).findViewById(R.id.image_no_net);
        // A resource id of 0 or below keeps the image given in the layout.
        if (GlobalStatusConfig.getInstance().getNoNetStatus().getStyle().getImageRes() > 0) {
            imageView.setImageResource(GlobalStatusConfig.getInstance().getNoNetStatus().getStyle().getImageRes());
        }
        // The cast holds only while the image sits directly inside a LinearLayout in the layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (GlobalStatusConfig.getInstance().getImageWidth() > 0) {
            layoutParams.width = GlobalStatusConfig.getInstance().getImageWidth();
        }

        if (GlobalStatusConfig.getInstance().getImageHeight() > 0) {
            layoutParams.height = GlobalStatusConfig.getInstance().getImageHeight();
        }

        imageView.setLayoutParams(layoutParams);

        TextView textView = (TextView) statusViews.get(3).findViewById(R.id.text_no_net);
        if (!TextUtils.isEmpty(GlobalStatusConfig.getInstance().getNoNetStatus().getStyle().getText())) {
            textView.setText(GlobalStatusConfig.getInstance().getNoNetStatus().getStyle().getText());
        }

        if (GlobalStatusConfig.getInstance().getTextSize() > 0) {
            // The size is in raw pixels, so a configured 36 gives 36 px on every screen density.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalStatusConfig.getInstance().getTextSize());
        }
        // The colour is applied unconditionally, unlike the text and size above.
        textView.setTextColor(GlobalStatusConfig.getInstance().getTextColor());

        // The refresh button is styled only when button text is set; with empty text it keeps its
        // look and visibility from the layout.
        if (!TextUtils.isEmpty(GlobalStatusConfig.getInstance().getNoNetStatus().getStyle().getButtonText())) {
            TextView textButton = (TextView) statusViews.get(3).findViewById(R.id.button_refresh);
            if (!TextUtils.isEmpty(GlobalStatusConfig.getInstance().getNoNetStatus().getStyle().getButtonText())) {
                textButton.setText(GlobalStatusConfig.getInstance().getNoNetStatus().getStyle().getButtonText());
            }

            if (GlobalStatusConfig.getInstance().getNoNetStatus().getStyle().getButtonTextSize() > 0) {
                textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalStatusConfig.getInstance().getNoNetStatus().getStyle().getButtonTextSize());
            }
            textButton.setTextColor(GlobalStatusConfig.getInstance().getNoNetStatus().getStyle().getButtonTextColor());
            applyButtonStyle(textButton);
            // Visibility is applied after styling and takes the style's value directly, so it can
            // hide the button even when text is set.
            textButton.setVisibility(GlobalStatusConfig.getInstance().getNoNetStatus().getStyle().getButtonVisibility());
        }
    }

    /**
     * Same steps as the no-net view, applied to the status 5 views, plus a click handler on the
     * login button.
     */
    protected void bindNoLoginView() {
        if (GlobalStatusConfig.getInstance().getNoLoginStatus() == null || GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle() == null) {
            return;
        }

        ImageView imageView = (ImageView) statusViews.get(5).findViewById(R.id.image_no_login);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getImageRes() > 0) {
            imageView.setImageResource(GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getImageRes());
        }

        if (GlobalStatusConfig.getInstance().getImageWidth() > 0) {
            layoutParams.width = GlobalStatusConfig.getInstance().getImageWidth();
        }

        if (GlobalStatusConfig.getInstance().getImageHeight() > 0) {
            layoutParams.height = GlobalStatusConfig.getInstance().getImageHeight();
        }

        imageView.setLayoutParams(layoutParams);

        TextView textView = (TextView) statusViews.get(5).findViewById(R.id.text_no_login);
        if (!TextUtils.isEmpty(GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getText())) {
            textView.setText(GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getText());
        }

        if (GlobalStatusConfig.getInstance().getTextSize() > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalStatusConfig.getInstance().getTextSize());
        }
        textView.setTextColor(GlobalStatusConfig.getInstance().getTextColor());

        if (!TextUtils.isEmpty(GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getButtonText())) {
            TextView loginButton = (TextView) statusViews.get(5).findViewById(R.id.button_go_to_login);
            loginButton.setText(GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getButtonText());

            if (GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getButtonTextSize() > 0) {
                loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getButtonTextSize());
            }
            loginButton.setTextColor(GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getButtonTextColor());


            applyButtonStyle(loginButton);
            loginButton.setVisibility(GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getButtonVisibility());

            // The style's listener is read at click time, so replacing it in the global config
            // later still takes effect. setRetryListener replaces this handler, because a view
            // keeps only one click listener.
            statusViews.get(5).findViewById(R.id.button_go_to_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getButtonClickListener() != null) {
                        GlobalStatusConfig.getInstance().getNoLoginStatus().getStyle().getButtonClickListener().onClick(view);
                    }
                }
            });
        }
    }


    /**
     * Like the no-net view but without a button; only the image, its size, the text and its colour
     * are styled.
     */
    protected void bindNoDataView() {
        if (GlobalStatusConfig.getInstance().getNoDataStatus() == null || GlobalStatusConfig.getInstance().getNoDataStatus().getStyle() == null) {
            return;
        }
        ImageView imageView = (ImageView) statusViews.get(2).findViewById(R.id.image_no_data);
        if (GlobalStatusConfig.getInstance().getNoDataStatus().getStyle().getImageRes() > 0) {
            imageView.setImageResource(GlobalStatusConfig.getInstance().getNoDataStatus().getStyle().getImageRes());
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (GlobalStatusConfig.getInstance().getImageWidth() > 0) {
            layoutParams.width = GlobalStatusConfig.getInstance().getImageWidth();
        }

        if (GlobalStatusConfig.getInstance().getImageHeight() > 0) {
            layoutParams.height = GlobalStatusConfig.getInstance().getImageHeight();
        }

        imageView.setLayoutParams(layoutParams);

        TextView textView = (TextView) statusViews.get(2).findViewById(R.id.text_no_data);
        if (!TextUtils.isEmpty(GlobalStatusConfig.getInstance().getNoDataStatus().getStyle().getText())) {
            textView.setText(GlobalStatusConfig.getInstance().getNoDataStatus().getStyle().getText());
        }
        if (GlobalStatusConfig.getInstance().getTextSize() > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalStatusConfig.getInstance().getTextSize());
        }
        textView.setTextColor(GlobalStatusConfig.getInstance().getTextColor());
    }

    /**
     * Turning off indeterminate mode happens before the early return, so it applies even when no
     * global loading style exists.
     */
    protected void bindLoadingView() {
        ProgressBar progressBar = (ProgressBar) statusViews.get(1).findViewById(R.id.loading_progress);
        progressBar.setIndeterminate(false);
        if (GlobalStatusConfig.getInstance().getLoadingStatus() == null || GlobalStatusConfig.getInstance().getLoadingStatus().getStyle() == null) {
            return;
        }
        if (GlobalStatusConfig.getInstance().getLoadingStatus().getStyle().getImageRes() > 0) {
            // The drawable is loaded through the app-wide context's resources, not through this
            // view's context.
            progressBar.setIndeterminateDrawable(AppContext.getContext().getResources().getDrawable(GlobalStatusConfig.getInstance().getLoadingStatus().getStyle().getImageRes()));
        }
    }

    /**
     * Does nothing unless the global button style is enabled. The pressed entry is added before
     * the empty-state entry because a StateListDrawable uses the first state that matches, and an
     * empty state matches everything. It reads rootView, so it only runs after createView.
     */
    protected void applyButtonStyle(View button) {
        if (ButtonStyleConfig.getInstance().isEnabled()) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    new TextIconDrawable(rootView.getContext()).setRound(true).setStroke(true)
                            .setFillColor(ButtonStyleConfig.getInstance().getPressedFillColor())
                            .setStrokeColor(ButtonStyleConfig.getInstance().getPressedStrokeColor()));
            stateListDrawable.addState(new int[]{},
                    new TextIconDrawable(rootView.getContext()).setRound(true).setStroke(true)
                            .setFillColor(ButtonStyleConfig.getInstance().getFillColor())
                            .setStrokeColor(ButtonStyleConfig.getInstance().getStrokeColor()));
            button.setBackgroundDrawable(stateListDrawable);
        }
    }

    /**
     * Receives the status code whose view was tapped: 5, 3 or 4, as wired in setRetryListener.
     */
    public interface OnStatusClickListener {
        void onStatusClick(int status);
    }


    /**
     * Resolves the string through rootView's resources, then passes it to the CharSequence
     * overload.
     */
    public EmptyViewConfig setNoDataText(int resId) {
        setNoDataText(rootView.getResources().getString(resId));
        return this;
    }

    /**
     * A SpannableString gets LinkMovementMethod so its clickable spans respond to taps; any other
     * text, including other Spanned types, gets ScrollingMovementMethod.
     */
    public EmptyViewConfig setNoDataText(CharSequence text) {
        TextView textView = (TextView) statusViews.get(2).findViewById(R.id.text_no_data);
        if (text instanceof SpannableString) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        textView.setText(text);
        return this;
    }

    /**
     * View.findViewById matches the view itself, so when the bound status 4 view has the id
     * layout_load_failed, this returns that view. The same holds for the other background setters.
     */
    public void setLoadFailedBackground(int color) {
        FrameLayout frameLayout = (FrameLayout) statusViews.get(4).findViewById(R.id.layout_load_failed);
        frameLayout.setBackgroundColor(color);

    }

    public void setNoNetBackground(int color) {
        LinearLayout linearLayout = (LinearLayout) statusViews.get(3).findViewById(R.id.layout_no_net);
        linearLayout.setBackgroundColor(color);
    }

    public void setLoadingBackground(int color) {
        FrameLayout frameLayout = (FrameLayout) statusViews.get(1).findViewById(R.id.layout_loading);
        frameLayout.setBackgroundColor(color);
    }

    /**
     * Overrides the image for this instance only, on top of any global image applied during
     * binding.
     */
    public void setNoDataImage(int drawable) {
        ImageView noDataView = (ImageView) statusViews.get(2).findViewById(R.id.image_no_data);
        noDataView.setImageResource(drawable);
    }

    /**
     * GONE gives the image no space in its LinearLayout parent, so the text below moves up into
     * it.
     */
    public void hideNoDataImage() {
        ImageView noDataView = (ImageView) statusViews.get(2).findViewById(R.id.image_no_data);
        noDataView.setVisibility(View.GONE);
    }

    public void setNoDataBackground(int color) {
        LinearLayout linearLayout = (LinearLayout) statusViews.get(2).findViewById(R.id.layout_no_data);
        linearLayout.setBackgroundColor(color);
    }

    /**
     * Must be called after createView, and listener must not be null, since it is invoked without
     * a check. The whole no-net and load-failed layouts become tap targets, while for no login
     * only the button does.
     */
    public EmptyViewConfig setRetryListener(final OnStatusClickListener listener) {
        retryListener = listener;
        statusViews.get(5).findViewById(R.id.button_go_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onStatusClick(5);
            }
        });
        statusViews.get(3).findViewById(R.id.layout_no_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onStatusClick(3);
            }
        });

        statusViews.get(4).findViewById(R.id.layout_load_failed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStatusClick(4);
            }
        });
        return this;
    }
}
