/*
 * Turns a row view into a fixed "more" entry. One click listener is set in the constructor and
 * opens the account recommend page.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ll.llgame.data.helper.ViewJumpManager;

/**
 * The trailing "more" row of the official recommend list; a tap opens the official selection.
 */
public class OfficialMoreHolder extends RecyclerView.ViewHolder {

    public OfficialMoreHolder(View itemView) {
        super(itemView);
        // Set once per holder, so rebinding the holder to another position needs no new listener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager.openAccountRecommend();
            }
        });
    }
}
