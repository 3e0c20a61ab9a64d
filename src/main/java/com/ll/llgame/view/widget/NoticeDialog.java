/*
 * Shows a modal, bottom-anchored, full-screen notice with a title, body text and a confirm label
 * that closes it. The Builder holds the three strings, each empty by default. The private
 * constructor inflates the layout, fills the views from the builder and binds the click handler,
 * in that order because the setters and the handler need the views that initViews looks up. show()
 * restyles the window after the base show.
 */
package com.ll.llgame.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ll.llgame.R;

public class NoticeDialog extends Dialog {
    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private TextView remindView;

    private Builder builder;

    public interface Callback {
        void onConfirm();
    }

    public static class Builder {
        private Activity activity;
        private String title;
        private String content;
        private String remindText;
        private Callback callback;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setRemindText(String remindText) {
            this.remindText = remindText;
            return this;
        }

        public Builder(Activity activity) {
            this.title = "";
            this.content = "";
            this.remindText = "";
            this.activity = activity;
        }

        public NoticeDialog build() {
            return new NoticeDialog(this);
        }
    }

    private NoticeDialog(Builder builder) {
        super(builder.activity);
        this.builder = builder;
        rootView = LayoutInflater.from(builder.activity).inflate(R.layout.view_dialog_notification, null, false);
        setContentView(rootView);
        initViews();
        bindListeners();
        // Back presses and outside touches don't close the notice; the confirm label's handler
        // does.
        setCancelable(false);
    }

    private void bindListeners() {
        remindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.callback != null) {
                    builder.callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initViews() {
        remindView = (TextView) rootView.findViewById(R.id.tv_remind);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        // A string never set on the Builder shows as empty text, since the Builder starts each one
        // at "".
        remindView.setText(builder.remindText);
        titleView.setText(builder.title);
        contentView.setText(builder.content);
    }

    @Override
    public void show() {
        super.show();
        // Any exception while styling is only printed; the dialog is already shown and keeps its
        // default window attributes.
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Zero decor padding lets the content reach the window edges.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
            getWindow().setBackgroundDrawableResource(R.color.bg_pop_up_ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
