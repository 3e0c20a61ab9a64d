/*
 * Binds a text item to a row whose root view is itself the TextView: the constructor casts
 * itemView, and the overridden a sets the item's text on it.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.module.game_detail.adapter.item.TextItem;

public class TextHolder extends d_2<TextItem> {

    private TextView textView;

    public TextHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }

    @Override
    public void a(TextItem textItem) {
        super.a(textItem);
        textView.setText(textItem.getText());
    }
}
