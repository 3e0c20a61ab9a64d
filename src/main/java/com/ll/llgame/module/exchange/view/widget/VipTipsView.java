/*
 * Builds a two-column table from a JSON object: each element of its "data" list becomes a row that
 * pairs the "vips" text with the "rebate_rate" text. setVipTipsJson walks the list, and addRow
 * appends one styled TableRow per item to the table inflated in initView, alternating background
 * colors. Rows only accumulate; nothing here removes earlier ones.
 */
package com.ll.llgame.module.exchange.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.veltevio.basic_lib.util.LocalJsonReader;
import com.ll.llgame.R;
import com.garrofen.utils.ScreenUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VipTipsView extends FrameLayout {

    private Context context;

    private TableLayout table;

    public VipTipsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated straight into this view, so the table is a child of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.vip_tips_table, this);
        table = findViewById(R.id.vip_tips_table);
    }

    /**
     * A JSONException, such as a missing "vips" or "rebate_rate" key, is caught and printed; rows
     * added before the failing item stay and later items are skipped.
     */
    public void setVipTipsJson(JSONObject vipTips) {
        try {
            ArrayList<JSONObject> tipList = LocalJsonReader.parseTabs(vipTips, "data");

            int color;
            for (int i = 0; i < tipList.size(); i ++) {
                JSONObject item = tipList.get(i);
                // Even indexes get white and odd ones #fafafa, so items 0, 1 and 2 come out white,
                // #fafafa, white.
                if (i % 2 == 0) {
                    color = context.getResources().getColor(android.R.color.white);
                } else {
                    color = Color.parseColor("#fafafa");
                }
                addRow(item.getString("vips"), item.getString("rebate_rate"), color);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each cell is centered gray 12sp text at a fixed height of 30dp; the divider drawable is
     * drawn only between the two cells, not at the edges of the row.
     */
    private void addRow(String vipTip, String money, int color) {
        TableRow row = new TableRow(context);

        row.setDividerDrawable(context.getResources().getDrawable(R.drawable.vip_tips_table_divider));
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);


        row.setBackgroundColor(color);

        TextView column1 = new TextView(context);
        column1.setTextColor(context.getResources().getColor(R.color.font_gray_666));
        column1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        column1.setText(vipTip);
        column1.setGravity(Gravity.CENTER);
        column1.setHeight(ScreenUtils.dpToPxInt(context, 30));
        row.addView(column1);

        TextView column2 = new TextView(context);
        column2.setTextColor(context.getResources().getColor(R.color.font_gray_666));
        column2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        column2.setText(money);
        column2.setGravity(Gravity.CENTER);
        column2.setHeight(ScreenUtils.dpToPxInt(context, 30));
        row.addView(column2);

        table.addView(row);
    }
}
