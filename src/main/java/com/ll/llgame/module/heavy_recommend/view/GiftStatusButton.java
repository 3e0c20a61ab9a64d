/*
 * Button that restyles itself for a gift state. setDisplay picks a background, label and text
 * color for the states 1 to 5, and any other value falls back to the same look as 5.
 */
package com.ll.llgame.module.heavy_recommend.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ll.llgame.R;
import com.ll.llgame.module.gift.view.widget.GameGiftButton;

public class GiftStatusButton extends GameGiftButton {

    /**
     * The shorter constructors chain down with null attributes and a 0 style attribute, so all
     * setup runs through the three-argument form.
     */
    public GiftStatusButton(Context context) {
        this(context, null);
    }

    public GiftStatusButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftStatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setDisplay(int i) {
        // White text and centering are reset on every call. Without this, a gray color left by an
        // earlier state would carry into states 1 and 4, which set no color of their own.
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);

        switch (i) {
            case 5: {
                setBackgroundResource(R.drawable.bg_gift_btn_out_of_date);
                setText(R.string.gift_btn_out_of_date);
                setTextColor(getResources().getColor(R.color.font_gray_999));
            }
            break;
            case 1: {
                setBackgroundResource(R.drawable.bg_heavy_recommend_blue_round);
                setText(R.string.gift_btn_get_account);
            }
            break;
            case 2: {
                setBackgroundResource(R.drawable.bg_gift_btn_expire);
                setText(R.string.gift_btn_copy);
                setTextColor(getResources().getColor(R.color.font_gray_666));
            }
            break;
            case 3: {
                setBackgroundResource(R.drawable.bg_gift_btn_no_remain);
                setText(R.string.gift_btn_none_account);
                setTextColor(getResources().getColor(R.color.font_gray_999));
            }
            break;
            case 4: {
                setBackgroundResource(R.drawable.ll_game_gift_btn_tao_hao_selector);
                setText(R.string.gift_btn_search_account);
            }
            break;
            // Unknown values, for example 0 or 6, get the state 5 background, text and gray color.
            default: {
                setBackgroundResource(R.drawable.bg_gift_btn_out_of_date);
                setTextColor(getResources().getColor(R.color.font_gray_999));
                setText(R.string.gift_btn_out_of_date);
            }
            break;

        }
    }
}
