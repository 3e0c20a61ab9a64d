/*
 * Sizes and fills a MsgView badge from an unread count, setting its width, height, padding and
 * text in density-scaled pixels.
 */
package com.flyco.tablayout.b;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

/**
 * badge工具类
 */
public class a_2 {

    /**
     * 设置Badge
     *
     * @param badge    MsgView
     * @param msgCount 消息数
     */
    public static void a(MsgView badge, int msgCount) {
        // A null badge is ignored, so callers may pass a badge that was never created.
        if (badge == null) {
            return;
        }
        // The cast requires the badge to sit inside a RelativeLayout; any other parent's params
        // throw ClassCastException.
        RelativeLayout.LayoutParams badgeLp = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        DisplayMetrics dm = badge.getResources().getDisplayMetrics();

        badge.setVisibility(View.VISIBLE);

        if (msgCount <= 0) {
            // 不显示消息数

            badge.setStrokeWidth(0);
            badge.setText("");

            // Zero or negative counts become a small dot; at density 2.0 that is 10 by 10 px.
            badgeLp.width = (int) (5 * dm.density);
            badgeLp.height = (int) (5 * dm.density);
            badge.setLayoutParams(badgeLp);

        } else {

            badgeLp.height = (int) (18 * dm.density);

            // One-digit counts get a fixed 18dp square.
            if (msgCount > 0 && msgCount < 10) {
                // 显示消息数为 1 到 9

                badgeLp.width = (int) (18 * dm.density);

                badge.setText(msgCount + "");

            } else if (msgCount > 9 && msgCount < 100) {
                // 显示消息数为 10 到 99

                badgeLp.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

                badge.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);

                badge.setText(msgCount + "");

            } else {
                // 显示消息数大于 99

                badgeLp.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

                badge.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);

                // Counts of 100 or more are capped to this text, and the width grows to fit it.
                badge.setText("99+");
            }

            badge.setLayoutParams(badgeLp);
        }
    }

}
