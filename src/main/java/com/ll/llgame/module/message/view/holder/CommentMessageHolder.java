/*
 * Binds one CommentItem into a row: title, expandable content text, formatted time and, for one
 * item type, a like count. An expand listener flips a holder-level flag, and each bind turns that
 * flag into the one-entry state array the expandable view reads.
 */
package com.ll.llgame.module.message.view.holder;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.widget.ExpandableTextView;
import com.ll.llgame.R;
import com.ll.llgame.module.message.model.CommentItem;
import com.ll.llgame.utils.DateFormatter;

/**
 * 评论消息 holder
 */

public class CommentMessageHolder extends d_2<CommentItem> {

    private TextView mTvTitle;
    private ExpandableTextView mTvContent;
    private TextView mTvTime;
    private TextView mTvLike;
    /**
     * Set only by the expand listener and never reset here, so it belongs to the holder rather
     * than to the item it currently shows.
     */
    private boolean mExpanded = false;

    public CommentMessageHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.holder_comment_msg_title);
        mTvContent = (ExpandableTextView) itemView.findViewById(R.id.holder_comment_msg_content);
        mTvTime = (TextView) itemView.findViewById(R.id.holder_comment_msg_time);
        mTvLike = (TextView) itemView.findViewById(R.id.holder_comment_msg_like);
        mTvContent.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand() {
                mExpanded = true;
            }
        });
    }

    @Override
    public void a(CommentItem item) {
        super.a(item);
        mTvTitle.setText(item.getTitle());

        /**
         * 展开状态存储
         */
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray(1);
        // Stored under key 0, the same position passed to bind below; the value is true until the
        // listener has fired, then false.
        sparseBooleanArray.append(0, !mExpanded);

        mTvContent.bind(item.getAuthor(), sparseBooleanArray, 0);
        // Times are in seconds; the long literal makes the product long, e.g. 1,600,000,000 s
        // becomes 1,600,000,000,000 ms without int overflow.
        mTvTime.setText(DateFormatter.formatDateTime(item.getTime() * 1000L));

        if (item.getType() == 10002) {
            mTvLike.setVisibility(View.VISIBLE);
            if (item.getLikeCount() > 0) {
                // Counts above 999 are capped, e.g. 1500 shows "999+" and 42 shows "42"; zero or
                // less clears the text instead.
                mTvLike.setText(item.getLikeCount() > 999 ? "999+" : String.valueOf(item.getLikeCount()));
            } else {
                mTvLike.setText("");
            }
        } else {
            mTvLike.setVisibility(View.GONE);
        }
    }

}
