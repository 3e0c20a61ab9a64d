/*
 * Shows a comment's like count as text and keeps the liked state in the view's selected flag.
 * setCommentInfo resets the count from the comment and clears the like. A tap flips the selection
 * and moves the count by one. The listener passed to the setOnClickListener overload is told only
 * when a like is added, not when it is taken back.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.proto.model.CommentProto;

/**
 * A comment's like count; a tap likes it (count up, selected) and a second tap takes the like
 * back.
 */
public class LikeButton extends AppCompatTextView {

    private int likeCount;
    private OnLikeClickListener listener;

    public interface OnLikeClickListener {
        void onLike();
    }

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The toggle is installed through View's own method. A later call with a
        // View.OnClickListener would go to that method and replace the toggling, because the
        // overload below takes another type.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setCommentInfo(CommentProto.Comment comment) {
        likeCount = comment.getLikeCount();
        // The selection is cleared on every bind, so a like made earlier does not carry over when
        // the view is reused for another comment.
        setSelected(false);
        setText(String.valueOf(likeCount));
    }

    public void setOnClickListener(OnLikeClickListener listener) {
        this.listener = listener;
    }

    private void toggle() {
        boolean liked = !isSelected();
        setSelected(liked);
        // Example: with a count of 5, the first tap gives 6 and selected, and a second tap gives 5
        // again.
        likeCount += liked ? 1 : -1;
        setText(String.valueOf(likeCount));
        if (liked && listener != null) {
            listener.onLike();
        }
    }
}
