/*
 * Keeps one loading dialog for the whole process and hands it out for repeated show and dismiss
 * calls through FloatViewManager. The dialog is built the first time it is asked for, with options
 * that make it ignore back presses and outside touches. init must run before the first
 * getLoadingDialog call, because the dialog is built from the stored context.
 */
package com.veltevio.basic_lib.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltevio.basic_lib.floatwindow.BaseFloatView;
import com.veltevio.basic_lib.floatwindow.core.FloatViewConfig;
import com.veltevio.basic_lib.floatwindow.core.FloatViewManager;

/**
 * Holds the app-wide loading dialog, a float view that needs no activity; init with the
 * application first.
 */
public class DialogManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final DialogManager instance = new DialogManager();
    private Context context;
    private LoadingDialog loadingDialog;

    public static DialogManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Stores the application context rather than the caller's, so the static instance holds no
        // activity. A null argument throws here.
        this.context = context.getApplicationContext();
    }

    public LoadingDialog getLoadingDialog() {
        // Built once and then reused. A later init does not rebuild it, so the dialog keeps the
        // context it was first made with. If init never ran, context is null at this point.
        if (loadingDialog == null) {
            FloatViewConfig.FloatViewOptions options = new FloatViewConfig.FloatViewOptions();
            options.cancelable = false;
            options.dismissOnOutsideTouch = false;
            loadingDialog = new LoadingDialog(context, options);
        }
        return loadingDialog;
    }

    /**
     * A spinner with a message; show and dismiss may be called again and again.
     */
    public static class LoadingDialog extends BaseFloatView<FloatViewConfig.FloatViewOptions> {
        private final TextView messageView;

        LoadingDialog(Context context, FloatViewConfig.FloatViewOptions options) {
            super(context, options);
            LinearLayout panel = new LinearLayout(context);
            panel.setGravity(Gravity.CENTER);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(0xCC000000);
            // 20 dp converted to pixels; for example, density 3 gives 60 px.
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            panel.setPadding(padding, padding, padding, padding);
            panel.addView(new ProgressBar(context));
            messageView = new TextView(context);
            messageView.setTextColor(Color.WHITE);
            panel.addView(messageView);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            panel.setLayoutParams(lp);
            setContentView(panel);
        }

        public void show(String message) {
            // The text is set before showing, so the dialog never appears with the previous call's
            // message.
            messageView.setText(message);
            FloatViewManager.getInstance().show(this);
        }

        public void dismiss() {
            FloatViewManager.getInstance().dismiss(this);
        }
    }
}
