package com.chad.library.a.a.d;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.R;
import com.chad.library.a.a.d.a.c_2;
import com.garrofen.utils.AppContext;
import com.veltevio.basic_lib.widget.drawable.TextIconDrawable;

/**
 * Status view on R.layout.view_status (statuses 1 to 5), styled by the global config d.a.c_2 and
 * button look d.a.b_2. Call a(Context) before the setters.
 */
public class b_2 extends e {

    public b_2() {
        h(R.layout.view_status);
    }

    @Override
    public e b(Context context) {
        return a(context);
    }

    public b_2 a(Context context) {
        super.b(context);
        return this;
    }

    @Override
    protected void c() {
        a(4, R.id.layout_load_failed);
        a(1, R.id.layout_loading);
        a(2, R.id.layout_no_data);
        a(3, R.id.layout_no_net);
        a(5, R.id.layout_no_login);

        g();
        f();
        e();
        d();
    }

    /**
     * Applies a status style to the image, text and, when button text is set, the button.
     */
    private void a(com.chad.library.a.a.d.a.a_2 style, View statusView, int imageId, int textId,
                   int buttonId) {
        ImageView imageView = (ImageView) statusView.findViewById(imageId);
        if (style.getImageRes() > 0) {
            imageView.setImageResource(style.getImageRes());
        }
        TextView textView = (TextView) statusView.findViewById(textId);
        if (!TextUtils.isEmpty(style.getText())) {
            textView.setText(style.getText());
        }
        if (c_2.a().getTextSize() > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, c_2.a().getTextSize());
        }
        textView.setTextColor(c_2.a().getTextColor());
        if (buttonId == 0 || TextUtils.isEmpty(style.getButtonText())) {
            return;
        }
        TextView button = (TextView) statusView.findViewById(buttonId);
        button.setText(style.getButtonText());
        if (style.getButtonTextSize() > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getButtonTextSize());
        }
        button.setTextColor(style.getButtonTextColor());
        a(button);
        button.setVisibility(style.getButtonVisibility());
    }

    protected void d() {
        if (c_2.a().getNoNetStatus() == null || c_2.a().getNoNetStatus().getStyle() == null) {
            return;
        }
        a(c_2.a().getNoNetStatus().getStyle(), b.get(3), R.id.image_no_net, R.id.text_no_net,
                R.id.button_refresh);
    }

    protected void e() {
        if (c_2.a().getNoLoginStatus() == null || c_2.a().getNoLoginStatus().getStyle() == null) {
            return;
        }
        a(c_2.a().getNoLoginStatus().getStyle(), b.get(5), R.id.image_no_login, R.id.text_no_login,
                R.id.button_go_to_login);
        if (!TextUtils.isEmpty(c_2.a().getNoLoginStatus().getStyle().getButtonText())) {
            b.get(5).findViewById(R.id.button_go_to_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View.OnClickListener listener = c_2.a().getNoLoginStatus().getStyle().getButtonClickListener();
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
        }
    }

    protected void f() {
        if (c_2.a().getNoDataStatus() == null || c_2.a().getNoDataStatus().getStyle() == null) {
            return;
        }
        a(c_2.a().getNoDataStatus().getStyle(), b.get(2), R.id.image_no_data, R.id.text_no_data, 0);
    }

    protected void g() {
        ProgressBar progressBar = (ProgressBar) b.get(1).findViewById(R.id.loading_progress);
        progressBar.setIndeterminate(false);
        if (c_2.a().getLoadingStatus() == null || c_2.a().getLoadingStatus().getStyle() == null) {
            return;
        }
        if (c_2.a().getLoadingStatus().getStyle().getImageRes() > 0) {
            progressBar.setIndeterminateDrawable(AppContext.getContext().getResources()
                    .getDrawable(c_2.a().getLoadingStatus().getStyle().getImageRes()));
        }
    }

    protected void a(View button) {
        com.chad.library.a.a.d.a.b_2 config = com.chad.library.a.a.d.a.b_2.a();
        if (config.isEnabled()) {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed},
                    new TextIconDrawable(a.getContext()).setRound(true).setStroke(true)
                            .setFillColor(config.getPressedFillColor())
                            .setStrokeColor(config.getPressedStrokeColor()));
            drawable.addState(new int[]{},
                    new TextIconDrawable(a.getContext()).setRound(true).setStroke(true)
                            .setFillColor(config.getFillColor())
                            .setStrokeColor(config.getStrokeColor()));
            button.setBackgroundDrawable(drawable);
        }
    }

    public interface a_2 {
        void a(int status);
    }

    public b_2 b(int resId) {
        return a(a.getResources().getString(resId));
    }

    public b_2 a(CharSequence text) {
        TextView textView = (TextView) b.get(2).findViewById(R.id.text_no_data);
        if (text instanceof SpannableString) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        textView.setText(text);
        return this;
    }

    public void c(int color) {
        b.get(4).setBackgroundColor(color);
    }

    public void d(int color) {
        b.get(3).setBackgroundColor(color);
    }

    public void e(int color) {
        b.get(1).setBackgroundColor(color);
    }

    public void f(int drawable) {
        ((ImageView) b.get(2).findViewById(R.id.image_no_data)).setImageResource(drawable);
    }

    public void h() {
        b.get(2).findViewById(R.id.image_no_data).setVisibility(View.GONE);
    }

    public void g(int color) {
        b.get(2).setBackgroundColor(color);
    }

    /**
     * The no-network and load-failed views and the log-in button report their status to the
     * listener when clicked.
     */
    public b_2 a(final a_2 listener) {
        b.get(5).findViewById(R.id.button_go_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.a(5);
            }
        });
        b.get(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.a(3);
            }
        });
        b.get(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.a(4);
            }
        });
        return this;
    }
}
