/*
 * Builds the view shown inside a gift-code dialog. A CodeInfo resolves the label and tip strings
 * up front. bind inflates the layout, fills it from the CodeInfo and wires the copy button, and
 * getView then hands that view to a dialog. getView returns null until bind has run, and each bind
 * makes a new view.
 */
package com.ll.llgame.view.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrofen.utils.ToastUtil;
import com.ll.llgame.R;

/**
 * The body of a gift-code dialog: a label with the code, a copy button that puts the code on the
 * clipboard, and an optional tip below.
 */
public class GiftCodeDialogView {

    /**
     * The label and tip are string resources; a tip of -1 means none.
     */
    public static class CodeInfo {
        final String label;
        final String code;
        final String tip;

        public CodeInfo(Context context, int labelRes, String code, int tipRes) {
            this.label = context.getString(labelRes);
            this.code = code;
            // Only -1 counts as no tip; every other value, 0 included, is looked up as a string
            // resource.
            this.tip = tipRes == -1 ? null : context.getString(tipRes);
        }
    }

    private View view;

    public void bind(final Context context, final CodeInfo info) {
        // Inflated without a parent, so the caller can attach it to any container.
        view = LayoutInflater.from(context).inflate(R.layout.view_gift_code_dialog, null);
        ((TextView) view.findViewById(R.id.gift_code_dialog_label)).setText(info.label);
        ((TextView) view.findViewById(R.id.gift_code_dialog_code)).setText(info.code);
        TextView tipView = (TextView) view.findViewById(R.id.gift_code_dialog_tip);
        // A missing tip removes the row so that no empty gap is left.
        if (info.tip == null) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(info.tip);
        }
        view.findViewById(R.id.gift_code_dialog_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context given to bind. If no clipboard service is returned, nothing is
                // copied and no toast shows; in either case the surrounding dialog stays open.
                ClipboardManager clipboard =
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("gift code", info.code));
                    ToastUtil.showToast(context, context.getString(R.string.gift_code_copied));
                }
            }
        });
    }

    public View getView() {
        return view;
    }
}
