/*
 * An input field that refuses paste from its text menu: onTextContextMenuItem drops the two paste
 * ids and passes every other action, such as cut or copy, to the normal handling.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An EditText that takes no pasted text: the paste actions of its menu do nothing.
 */
public class NoPasteEditText extends AppCompatEditText {

    public NoPasteEditText(Context context) {
        super(context);
    }

    public NoPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoPasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            // The normal handling is skipped, so the text stays unchanged and the action is
            // reported as not handled.
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
