/*
 * Upload thumbnail item for the feedback form. It inflates upload_pic_item into itself and shows
 * an image URL in its CommonImageView, with a placeholder drawable. A tap on its close icon
 * becomes a callback that receives this whole item view, so a parent holding several items can
 * tell which one to remove.
 */
package com.ll.llgame.view.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;

public class UploadPicView extends FrameLayout implements View.OnClickListener {

    private View.OnClickListener closeListener;
    private Context context;
    private CommonImageView imageView;

    public UploadPicView(Context context) {
        this(context, null, 0);
    }

    public UploadPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.upload_pic_item, this);
        imageView = (CommonImageView) findViewById(R.id.gp_game_feedback_upload_pic_item_img);
        findViewById(R.id.gp_game_feedback_upload_pic_item_close).setOnClickListener(this);
    }

    public void setCloseListener(OnClickListener listener) {
        this.closeListener = listener;
    }

    public void setUploadImgUrl(String imageUrl) {
        imageView.load(imageUrl, R.drawable.gp_game_feedback_upload_pic_normal);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon has this view registered as its click listener; with no close
        // listener set, the tap is simply ignored.
        if (view.getId() == R.id.gp_game_feedback_upload_pic_item_close) {
            if (closeListener != null) {
                closeListener.onClick(this);
            }
        }
    }

}
