package com.veltevio.module.main.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.module.main.item.ToolItem;
import com.veltevio.pretender_lib.R;

public class TextItemHolder extends d_2<ToolItem> {

    private ImageView iconView;
    private TextView titleView;

    public TextItemHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.pretender_text);
        iconView = (ImageView) itemView.findViewById(R.id.pretender_icon);
    }

    @Override
    public void a(ToolItem item) {
        super.a(item);
        titleView.setText(item.getText());
        iconView.setImageResource(item.getIcon());
        itemView.setOnClickListener(item.getClickListener());
    }

}
