/*
 * Holds the settings of one common dialog as public fields with setters; nothing here builds a
 * view. DialogHelper.build reads most fields once, when it makes the window, so later changes do
 * not reach a window already built. The listener is the exception: it is read at each button
 * click.
 */
package com.ll.llgame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * What a common dialog shows: title, content, an optional custom view and up to two buttons.
 * DialogHelper.showDialog builds the window from it. The buttons call the listener, which
 * decides whether the dialog closes; without a listener a button only dismisses the dialog.
 * The negative button shows only when it has a text and the dialog is not single-button.
 */
public class CommonDialog {

    /**
     * Both callbacks receive the dialog and the context it was built on. Closing is left to them,
     * so a callback that does not dismiss keeps the dialog open.
     */
    public interface DialogButtonListener {
        void onPositiveClick(Dialog dialog, Context context);

        void onNegativeClick(Dialog dialog, Context context);
    }

    public CharSequence title;
    public CharSequence content;
    public String positiveText;
    public String negativeText;
    public DialogButtonListener listener;
    /**
     * When false, this also stops an outside touch from closing the dialog, whatever
     * touchOutsideCancelable holds.
     */
    public boolean cancelable = true;
    public boolean touchOutsideCancelable = true;
    /**
     * When true, the negative button is hidden even if negativeText is set.
     */
    public boolean singleButton;
    public boolean showTitle = true;
    public boolean showCloseButton;
    /**
     * No setter changes this field; false hides the positive button.
     */
    public boolean showConfirmButton = true;
    public boolean showSoftInput;
    public boolean useCustomView;
    /**
     * When set, the view is shown in the custom frame even if useCustomView is false. It is first
     * removed from any earlier parent.
     */
    public View customView;

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setButtonListener(DialogButtonListener listener) {
        this.listener = listener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        this.touchOutsideCancelable = cancelable;
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setCloseVisible(boolean visible) {
        this.showCloseButton = visible;
    }

    public void setShowSoftInput(boolean showSoftInput) {
        this.showSoftInput = showSoftInput;
    }

    /**
     * With true the custom view takes the place of the content text.
     */
    public void setUseCustomView(boolean useCustomView) {
        this.useCustomView = useCustomView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }
}
