/*
 * Base for the app's screens. It adds each screen to ActivityStack on create and removes it on
 * destroy, and marks it as current in ActivityTracker on create and on every resume. It tracks at
 * most one loading dialog: showing a new one first dismisses the old one, and destroy dismisses
 * whatever is left. The toast and dialog helpers pass this activity as context to ToastUtil and
 * DialogHelper.
 */
package com.ll.llgame.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garrofen.utils.ToastUtil;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.net.ActivityView;

/**
 * Base of the app's screens: keeps ActivityStack and ActivityTracker up to date, owns one loading
 * dialog and offers toasts and a simple dialog. As an ActivityView it lets CancelableRequest drop
 * answers that arrive after the screen is gone.
 */
public class BaseActivity extends AppCompatActivity implements ActivityView {

    /**
     * The loading dialog now tracked, or null. Only showLoadingDialog sets it and only
     * hideLoadingDialog clears it.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so the stack holds only screens that are not yet
        // destroyed.
        ActivityStack.addActivity(this);
        ActivityTracker.getInstance().setCurrentActivity(this);
        applyLightStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume because onCreate runs only once, while a screen becomes
        // current again each time the user comes back to it.
        ActivityTracker.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, since a dialog still showing on a
        // destroyed activity leaks its window.
        hideLoadingDialog();
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    protected void applyLightStatusBar() {
        // The light status bar flag needs API 23 (M). Below that both calls are skipped and the
        // bar keeps the theme's look; on 23 and up, a white bar gets dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showLoadingDialog() {
        // Cancelable, with no text and no cancel listener.
        showLoadingDialog(true, null, null);
    }

    public void showLoadingDialog(boolean cancelable, String text,
            DialogInterface.OnCancelListener cancelListener) {
        // Any earlier dialog is hidden first, so repeated calls replace the tracked dialog instead
        // of stacking dialogs.
        hideLoadingDialog();
        // A finishing activity gets no new dialog window, so the method stops here and
        // loadingDialog stays null.
        if (isFinishing()) {
            return;
        }
        loadingDialog = DialogHelper.showLoadingDialog(this, cancelable, text, cancelListener);
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was already gone, for example cancelled by the user, so
            // the next show starts fresh.
            loadingDialog = null;
        }
    }

    public void showToast(String text) {
        ToastUtil.showToast(this, text);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(this, getString(resId));
    }

    public void showNoNetToast() {
        showToast(R.string.base_no_net_toast);
    }

    /**
     * Sets singleButton and no listener, unlike showDialog, which leaves the button count to
     * negativeText.
     */
    public void showSimpleDialog(String title, String content, String buttonText) {
        CommonDialog dialog = new CommonDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.positiveText = buttonText;
        dialog.singleButton = true;
        DialogHelper.showDialog(this, dialog);
    }

    /**
     * A dialog on this screen; a null negative text gives a single button.
     */
    public void showDialog(String title, CharSequence content, String positiveText,
            String negativeText, CommonDialog.DialogButtonListener listener) {
        CommonDialog dialog = new CommonDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.positiveText = positiveText;
        dialog.negativeText = negativeText;
        dialog.listener = listener;
        DialogHelper.showDialog(this, dialog);
    }
}
