/*
 * Turns CommonDialog settings into windows and offers ready-made dialogs built on them. Every
 * CommonDialog path ends in showDialog(Context, CommonDialog). That method moves itself to the
 * main thread, finds the activity behind the context and builds the window with build; without a
 * live activity it hands the settings to DialogActivity. The ready-made dialogs take their strings
 * from the application context and attach listeners that decide when to dismiss. reLoginDialog is
 * the only shared state, and the loading dialog is built apart from the others, from its own
 * layout.
 */
package com.ll.llgame.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrofen.utils.AppContext;
import com.garrofen.utils.ToastUtil;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.view.activity.DialogActivity;
import com.proto.model.UpdateProto;

/**
 * Shows the app's dialogs: a CommonDialog on an activity (or, without one, in a DialogActivity),
 * the loading dialog, the log-in and log-in-expired prompts, the QQ contact hint and the update
 * offer.
 */
public class DialogHelper {

    /**
     * Holds only the dialog that showDialog returned for the last re-login prompt. A null here,
     * from an off-thread call or one without a live activity, lets the next call through.
     */
    private static Dialog reLoginDialog;

    /**
     * Shows the dialog on the activity behind the context; without a live activity it goes to a
     * DialogActivity and null is returned. Called off the main thread (a payment's worker), it is
     * shown from the main thread and null is returned.
     */
    public static Dialog showDialog(final Context context, final CommonDialog info) {
        // The posted task calls this same method on the main thread, where that second pass goes
        // on to the activity checks. The caller gets no dialog to keep.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialog(context, info);
                }
            });
            return null;
        }
        // The context may be a wrapper around the activity, so it is unwrapped. An application
        // context yields null and takes the DialogActivity path.
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            showDialog(info);
            return null;
        }
        // Built on the activity, so the window belongs to it and the button callbacks receive the
        // activity as their context.
        Dialog dialog = build(activity, info);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the dialog in its own DialogActivity; the buttons get that activity as context.
     */
    public static void showDialog(CommonDialog info) {
        DialogActivity.start(AppContext.getContext(), info);
    }

    /**
     * A two-button dialog on the current activity; a null negative text gives one button.
     */
    public static Dialog showDialog(String title, CharSequence content, String positiveText,
            String negativeText, CommonDialog.DialogButtonListener listener) {
        CommonDialog info = new CommonDialog();
        info.title = title;
        info.content = content;
        info.positiveText = positiveText;
        info.negativeText = negativeText;
        info.listener = listener;
        // The current context is passed on as it is; if it leads to no activity, the dialog goes
        // to DialogActivity.
        return showDialog(AppContext.getCurrentContext(), info);
    }

    /**
     * A one-button dialog whose button runs the click listener and closes it.
     */
    public static Dialog showDialog(Activity activity, CharSequence content,
            final View.OnClickListener listener) {
        CommonDialog info = new CommonDialog();
        info.content = content;
        // No title, one button, and neither Back nor an outside touch cancels it, so the button is
        // the only way out.
        info.showTitle = false;
        info.singleButton = true;
        info.cancelable = false;
        info.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                // The dialog is dismissed before the click listener runs. The listener gets the
                // window's decor view, or null when there is no window.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null);
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        };
        return showDialog(activity, info);
    }

    public static Dialog showLoadingDialog(Activity activity) {
        return showLoadingDialog(activity, true, null, null);
    }

    /**
     * Returns null when there is no live activity to show it on.
     */
    public static Dialog showLoadingDialog(Activity activity, boolean cancelable, CharSequence text,
            DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        TextView textView = (TextView) root.findViewById(R.id.dialog_loading_text);
        // A null or empty text falls back to the default loading string.
        textView.setText(TextUtils.isEmpty(text) ? activity.getString(R.string.dialog_loading) : text);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        // An outside touch never closes the dialog. Back closes it only when it is cancelable, and
        // then cancelListener runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * Asks the user to log in; the button opens the log-in screen.
     */
    public static void showLoginDialog(final Activity activity) {
        CommonDialog info = new CommonDialog();
        info.title = AppContext.getContext().getString(R.string.tips);
        info.content = AppContext.getContext().getString(R.string.dialog_login_content);
        info.positiveText = AppContext.getContext().getString(R.string.dialog_login_button);
        info.negativeText = AppContext.getContext().getString(R.string.cancel);
        info.listener = new LoginButtonListener();
        showDialog(activity, info);
    }

    /**
     * The server no longer takes the log-in (code 1001): the local user is logged out and asked to
     * log in again. Only one such dialog shows at a time.
     */
    public static void showReLoginDialog(Activity activity) {
        // While a re-login dialog is still on screen, further calls return here, before the
        // log-out step.
        if (reLoginDialog != null && reLoginDialog.isShowing()) {
            return;
        }
        // The local log-out happens before the prompt shows, so the user is already logged out
        // whichever button they pick.
        if (UserInfoManager.getUserInfo().isLogined()) {
            UserInfoManager.logout();
        }
        CommonDialog info = new CommonDialog();
        info.title = AppContext.getContext().getString(R.string.tips);
        info.content = AppContext.getContext().getString(R.string.dialog_relogin_content);
        info.positiveText = AppContext.getContext().getString(R.string.dialog_relogin_button);
        info.negativeText = AppContext.getContext().getString(R.string.cancel);
        info.listener = new LoginButtonListener();
        reLoginDialog = showDialog(activity, info);
    }

    /**
     * QQ is not installed: shows the number (type 1 a chat, type 2 a profile) and offers to copy it.
     */
    public static void showContactDialog(Activity activity, final String qqNum, int type) {
        Context appContext = AppContext.getContext();
        CommonDialog info = new CommonDialog();
        info.title = appContext.getString(R.string.tips);
        // Type 2 picks the profile text; every other value, not only 1, picks the chat text. The
        // number fills the string's placeholder.
        info.content = appContext.getString(type == 2 ? R.string.dialog_contact_qq_card
                : R.string.dialog_contact_qq_chat, qqNum);
        info.positiveText = appContext.getString(R.string.dialog_contact_copy);
        info.negativeText = appContext.getString(R.string.cancel);
        info.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                // The clipboard comes from the button's context, the activity the dialog was built
                // on. If the service is missing, nothing is copied and no toast shows, but the
                // dialog still closes.
                ClipboardManager clipboard =
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("qq", qqNum));
                    ToastUtil.showToast(context, context.getString(R.string.dialog_contact_copied));
                }
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        };
        showDialog(activity, info);
    }

    /**
     * Offers the new version; the button opens the APK's address for download.
     */
    public static void showUpdateDialog(Context context, UpdateProto.UpdateInfo updateInfo) {
        Context appContext = AppContext.getContext();
        // The address is read when the dialog is made, not when the button is tapped.
        final String url = updateInfo.getApkFile().getInstallUrl();
        CommonDialog info = new CommonDialog();
        info.title = appContext.getString(R.string.dialog_update_title, updateInfo.getVersion());
        info.content = updateInfo.getDescription();
        info.positiveText = appContext.getString(R.string.dialog_update_button);
        info.negativeText = appContext.getString(R.string.dialog_update_later);
        info.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                // The dialog closes first, so an empty address then does nothing more.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The flag lets the view intent start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    // If the start throws, for example because no app can open the address, the
                    // address is shown in a toast instead.
                    ToastUtil.showToast(context, url);
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        };
        showDialog(context, info);
    }

    public static void showBannerUpdateDialog(Context context, UpdateProto.UpdateInfo updateInfo) {
        showUpdateDialog(context, updateInfo);
    }

    /**
     * Fills the dialog_common layout from the settings, and sets each part that has nothing to
     * show to GONE rather than leaving it empty. For example, showTitle true with an empty title
     * hides the title row, and content set while useCustomView is true hides the text.
     */
    private static Dialog build(final Context context, final CommonDialog info) {
        final Dialog dialog = new Dialog(context, R.style.CommonDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);

        TextView titleView = (TextView) root.findViewById(R.id.dialog_common_title);
        if (info.showTitle && !TextUtils.isEmpty(info.title)) {
            titleView.setText(info.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView contentView = (TextView) root.findViewById(R.id.dialog_common_content);
        if (info.useCustomView || TextUtils.isEmpty(info.content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(info.content);
        }

        FrameLayout customLayout = (FrameLayout) root.findViewById(R.id.dialog_common_custom);
        // A view can have only one parent, so it is detached from an earlier dialog first; adding
        // a view that is still attached would throw.
        if (info.customView != null) {
            if (info.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) info.customView.getParent()).removeView(info.customView);
            }
            customLayout.addView(info.customView);
        } else {
            customLayout.setVisibility(View.GONE);
        }

        View closeView = root.findViewById(R.id.dialog_common_close);
        closeView.setVisibility(info.showCloseButton ? View.VISIBLE : View.GONE);
        // The close icon uses cancel rather than dismiss, so it counts as a cancel, the same as
        // Back.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        TextView positiveView = (TextView) root.findViewById(R.id.dialog_common_positive);
        positiveView.setVisibility(info.showConfirmButton ? View.VISIBLE : View.GONE);
        // A null positive text falls back to the ok string; an empty one is shown as empty.
        positiveView.setText(info.positiveText != null ? info.positiveText : context.getString(R.string.ok));
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after the dialog is built.
                if (info.listener != null) {
                    info.listener.onPositiveClick(dialog, context);
                } else {
                    dialog.dismiss();
                }
            }
        });

        TextView negativeView = (TextView) root.findViewById(R.id.dialog_common_negative);
        if (info.singleButton || TextUtils.isEmpty(info.negativeText)) {
            negativeView.setVisibility(View.GONE);
        } else {
            negativeView.setText(info.negativeText);
        }
        // The listener is attached even when the button is hidden; a GONE view receives no taps.
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.listener != null) {
                    info.listener.onNegativeClick(dialog, context);
                } else {
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(root);
        // An outside touch closes the dialog only when both flags allow it: cancelable false with
        // touchOutsideCancelable true gives false.
        dialog.setCanceledOnTouchOutside(info.cancelable && info.touchOutsideCancelable);
        dialog.setCancelable(info.cancelable);
        // Asks for the soft keyboard to show whenever the dialog window gets focus.
        if (info.showSoftInput && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return dialog;
    }

    /**
     * Walks down the wrapper chain through getBaseContext until it meets an Activity. The first
     * context that is not a wrapper ends the walk with null; an application context ends that way
     * at its base.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shared by the log-in and re-login prompts. Confirm dismisses first, then starts log-in with
     * the button's context; cancel only dismisses.
     */
    private static class LoginButtonListener implements CommonDialog.DialogButtonListener {
        @Override
        public void onPositiveClick(Dialog dialog, Context context) {
            dialog.dismiss();
            UserCenterEngine.getInstance().login(context, null);
        }

        @Override
        public void onNegativeClick(Dialog dialog, Context context) {
            dialog.dismiss();
        }
    }
}
