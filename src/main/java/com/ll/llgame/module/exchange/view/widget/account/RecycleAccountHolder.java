/*
 * Binds an AccountNode as a collapsible group header showing the game icon, name, account count
 * and recycle percentage. A tap on the group view reads the holder's current adapter position and
 * passes it to a.b or a.a, depending on c.isExpanded(); the arrow icon follows node.isExpanded().
 * The background switches to a top-rounded card while expanded, meeting the bottom-rounded card
 * that RecycleChildHolder gives the last child row.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.AccountNode;
import com.ll.llgame.utils.BitmapProcessor;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.MoneyUtils;

public class RecycleAccountHolder extends d_2<AccountNode> {

    private CommonImageView iconView;
    private TextView nameView;
    private TextView countView;
    private TextView percentView;
    private ImageView arrowView;
    private RelativeLayout groupView;

    public RecycleAccountHolder(View view) {
        super(view);

        iconView = itemView.findViewById(R.id.holder_account_for_recycle_icon);
        nameView = itemView.findViewById(R.id.holder_account_for_recycle_name);
        countView = itemView.findViewById(R.id.holder_account_for_recycle_count);
        percentView = itemView.findViewById(R.id.holder_account_for_recycle_percent);
        arrowView = itemView.findViewById(R.id.holder_account_for_recycle_arrow);
        groupView = itemView.findViewById(R.id.holder_account_for_recycle_group);
    }

    @Override
    public void a(AccountNode node) {
        super.a(node);
        if (null == node) {return;}

        if (null != node.getAccount().getGame() && null != node.getAccount().getGame().getBase()) {
            // The position is read at click time, not at bind time, so it stays right after rows
            // above are inserted or removed.
            groupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (c.isExpanded()) {
                        a.b(position, true);
                    } else {
                        a.a(position, true);
                    }
                }
            });

            if (node.isExpanded()) {
                arrowView.setImageResource(R.drawable.ic_collapse);
            } else {
                arrowView.setImageResource(R.drawable.ic_expand);
            }

            if (null != node.getAccount().getGame().getBase().getIcon() &&
                    !TextUtils.isEmpty(node.getAccount().getGame().getBase().getIcon().getUrl())) {
                // The default drawable shows until loading finishes. The callback then replaces it
                // with the bitmap processed for the game's icon style, and a null bitmap leaves
                // the default in place.
                iconView.load(node.getAccount().getGame().getBase().getIcon().getUrl(),
                        DefaultIcon.getDefaultIconDrawable(), new ImageLoadCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                if (null == bitmap) {return;}

                                Bitmap processedBitmap = BitmapProcessor.processBitmap(
                                        node.getAccount().getGame().getIconStyle(), bitmap);

                                iconView.setImageBitmap(processedBitmap);
                            }
                        });
            } else {
                // Without an icon URL, an empty URL is loaded so that the default drawable
                // replaces any icon left from a reused row.
                iconView.load("", DefaultIcon.getDefaultIconDrawable());
            }
            // An empty name leaves the text from any previous bind.
            if (!TextUtils.isEmpty(node.getAccount().getGame().getBase().getAppName())) {
                nameView.setText(node.getAccount().getGame().getBase().getAppName());
            }
        }
        countView.setText(AppContext.getContext().getString(R.string.account_for_sale_game_uin_count, node.getAccount().getAccountCount()));

        // The ratio is scaled by 100 before formatting, so a ratio of 0.05 reaches formatPercent
        // as 5.0.
        percentView.setText(String.format(c(R.string.my_rights_game_recycle_percent),
                MoneyUtils.formatPercent(node.getAccount().getGame().getRecycleInfo().getRatio() * 100.0F)));
        if (c.isExpanded()) {
            itemView.setBackgroundResource(R.drawable.bg_top_radius_card);
        } else {
            itemView.setBackgroundResource(R.drawable.bg_common_card);
        }
    }
}
