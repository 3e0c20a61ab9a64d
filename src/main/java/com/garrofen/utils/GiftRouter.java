/*
 * Shows a gift code in a one-button dialog whose body is a GiftCodeDialogView, optionally copying
 * it first; copyCode is the shared clipboard step with a toast.
 */
package com.garrofen.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.ll.llgame.R;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GiftCodeDialogView;

/**
 * Gift codes: shown in a dialog with a copy button, or copied straight to the clipboard.
 */
public class GiftRouter {

    /**
     * Shows the code; copyNow also puts it on the clipboard at once.
     */
    public static void openGiftByCode(Context context, String code, boolean copyNow) {
        if (copyNow) {
            // Copied before the dialog shows, with a short toast.
            copyCode(context, code, context.getString(R.string.gift_code_copied), false);
        }
        GiftCodeDialogView view = new GiftCodeDialogView();
        // The code view is bound with the gift code label and the code before it becomes the
        // dialog body.
        view.bind(context, new GiftCodeDialogView.CodeInfo(context, R.string.gp_game_gift_code, code, -1));
        CommonDialog dialog = new CommonDialog();
        dialog.setTitle(context.getString(R.string.gp_game_gift_code));
        // One button only, labelled close.
        dialog.setSingleButton(true);
        dialog.setPositiveText(context.getString(R.string.close));
        dialog.setCustomView(view.getView());
        DialogHelper.showDialog(context, dialog);
    }

    /**
     * Puts the text on the clipboard and toasts; nothing for an empty text.
     */
    public static void copyCode(Context context, String text, String toast, boolean longToast) {
        // Null or empty text leaves the clipboard as it was and shows no toast.
        if (text == null || text.isEmpty()) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast appears.
        if (clipboard != null) {
            // "code" is only the clip's label; the text is what pastes.
            clipboard.setPrimaryClip(ClipData.newPlainText("code", text));
            ToastUtil.showToastWithDuration(context, toast, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
    }
}
