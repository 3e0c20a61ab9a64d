/*
 * Shows a modal, bottom-anchored, full-screen window with a title, a text field and a confirm
 * label, and reports the typed text or a close through a Callback. The Builder gathers the strings
 * and the callback. The private constructor inflates the layout, fills the views and binds the two
 * click handlers, both of which dismiss. show() restyles the window and then registers the dialog
 * as a global layout listener, which hides the close icon while the root view is shorter than the
 * tallest height seen; dismiss() removes that listener.
 */
package com.ll.llgame.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.llgame.R;
import com.garrofen.utils.ToastUtil;

public class InputDialog extends Dialog implements ViewTreeObserver.OnGlobalLayoutListener {
    private View rootView;
    private TextView titleView;
    private EditText inputView;
    private TextView remindView;
    private ImageView closeView;

    private Builder builder;
    /**
     * Tallest root view height seen so far. It starts at 0, never decreases and is not reset
     * between shows.
     */
    private int lastHeight;

    @Override
    public void onGlobalLayout() {
        // Example: a first layout at 1200 stores 1200 and leaves the icon as it is; a later layout
        // at 800 hides it; a return to 1200 shows it again.
        int curHeight = rootView.getHeight();
        if (lastHeight < curHeight) {
            //记录最大高度
            lastHeight = curHeight;
        } else if (lastHeight != curHeight) {
            //高度变小,隐藏关闭按钮
            closeView.setVisibility(View.INVISIBLE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    public static class Builder {
        private Activity activity;
        private String title;
        private String hint;
        private String remindText;
        private Callback callback;
        private String defaultText;
        private String copyText;

        /**
         * defaultText and copyText stay null here, and the TextUtils.isEmpty checks treat null and
         * empty the same.
         */
        public Builder(Activity activity){
            this.title = "";
            this.hint = "";
            this.remindText = "";
            this.activity = activity;
        }

        public Builder setRemindText(String remindText) {
            this.remindText = remindText;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDefaultText(String defaultText) {
            this.defaultText = defaultText;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCopyText(String copyText) {
            this.copyText = copyText;
            return this;
        }

        public InputDialog create() {
            return new InputDialog(this);
        }
    }

    public interface Callback {
        void onConfirm(String text);
        void onClose();
    }

    private InputDialog(Builder builder) {
        super(builder.activity);
        this.builder = builder;

        rootView = LayoutInflater.from(builder.activity).
                inflate(R.layout.view_dialog_input, null, false);
        setContentView(rootView);
        // initViews must run before bindListeners, which sets listeners on the views that
        // initViews looks up.
        initViews();
        bindListeners();

        // Back presses and outside touches don't close the dialog, so only the two click handlers,
        // or a caller's dismiss, end it.
        setCancelable(false);
    }

    private void bindListeners() {
        remindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                // With an empty field and a copyText set, the copyText is shown as a toast and the
                // dialog stays open with no callback. Without a copyText, an empty field is
                // confirmed as "".
                if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(builder.copyText)) {
                    ToastUtil.showAppToastShort(builder.copyText);
                    return;
                }
                if (builder.callback != null) {
                    builder.callback.onConfirm(TextUtils.isEmpty(text) ? "" : text);
                }
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != builder.callback) {
                    builder.callback.onClose();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Unregistering first stops the layout listener from touching the close icon once the
        // dialog is gone; show registers it again.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.dismiss();
    }

    private void initViews() {
        inputView = (EditText) rootView.findViewById(R.id.et_contact);
        remindView = (TextView) rootView.findViewById(R.id.tv_remind);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        closeView = (ImageView) rootView.findViewById(R.id.popup_close_view);

        inputView.setHint(builder.hint);
        remindView.setText(builder.remindText);
        titleView.setText(builder.getTitle());

        if (!TextUtils.isEmpty(builder.defaultText)) {
            inputView.setText(builder.defaultText);
            // Puts the cursor after the prefilled text, e.g. at position 3 for "abc".
            inputView.setSelection(builder.defaultText.length());
        }
    }

    @Override
    public void show() {
        super.show();
        // Styling runs after super.show(), and any exception is only printed, so the shown dialog
        // keeps its default window attributes.
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
            getWindow().setBackgroundDrawableResource(R.color.bg_pop_up_ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered on every show and removed in dismiss, so each show followed by a dismiss
        // leaves no listener behind.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
}
