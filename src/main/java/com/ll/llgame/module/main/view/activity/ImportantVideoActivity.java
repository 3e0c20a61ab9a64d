/*
 * Plays one video at full screen width in a 16:9 box, taking its address, thumbnail address and
 * title from the starting intent. onCreate sets the layout, binds the views, reads the extras and
 * then sets up the player, so every field that initViews reads is filled first. Closing goes
 * through onBackPressed, where JZVideoPlayer may consume the press, and finish adds a zoom
 * transition. Pause and destroy pass on to the player.
 */
package com.ll.llgame.module.main.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;

import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.imageloader.ImageLoaderHolder;
import com.ll.llgame.R;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.video.VideoView;
import com.garrofen.utils.ScreenUtils;

public class ImportantVideoActivity extends BaseActivity {

    /**
     * Read once when the class loads and shared by every instance, so each player is sized from
     * that single value.
     */
    private static final int screenWidth = ScreenUtils.getScreenWidth();

    /**
     * videoUrl, thumbUrl and videoTitle stay null when the intent lacks the matching extra, and
     * are passed to the player and the image loader as they are.
     */
    private String videoUrl;
    private String thumbUrl;
    private String videoTitle;
    private Unbinder unbinder;

    @BindView(R.id.important_video_close)
    ImageView mClose;

    @BindView(R.id.important_video_view)
    com.ll.llgame.view.widget.video.VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_video);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set, and it must precede initViews, which needs mVideoView and mClose to be non-null.
        unbinder = ButterKnife.bind(this);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("INTENT_KEY_OF_VIDEO_URL")) {
                videoUrl = intent.getStringExtra("INTENT_KEY_OF_VIDEO_URL");
            }
            if (intent.hasExtra("INTENT_KEY_OF_THUMB_URL")) {
                thumbUrl = intent.getStringExtra("INTENT_KEY_OF_THUMB_URL");
            }
            if (intent.hasExtra("INTENT_KEY_OF_VIDEO_TITLE")) {
                videoTitle = intent.getStringExtra("INTENT_KEY_OF_VIDEO_TITLE");
            }
        }
    }

    private void initViews() {
        // 16:9 player filling the screen width, pinned to the parent
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(screenWidth, screenWidth * 9 / 16);
        // Multiplying before dividing keeps integer precision: a 1080 px width gives 1080 * 9 / 16
        // = 607 px of height. 0 is ConstraintLayout's parent id, so constraining both top and
        // bottom to it centers the player vertically.
        lp.topToTop = 0;
        lp.bottomToBottom = 0;
        mVideoView.setLayoutParams(lp);
        mVideoView.setUp(videoUrl, 0, videoTitle);
        mVideoView.startVideo();

        // The bitmap arrives through a callback, and the null check covers one that comes after
        // onDestroy, when unbinding has already set mVideoView to null.
        ImageLoaderHolder.getInstance().loadBitmap(thumbUrl, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (mVideoView != null) {
                    mVideoView.thumbImageView.setImageBitmap(bitmap);
                }
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including the ones reached through a back press or the close
        // button.
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // release runs before unbind because unbind nulls mVideoView, and then this check
            // would skip the release.
            mVideoView.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true the back press is consumed and the activity stays open; the
        // close button goes through here too.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Called on each pause, before the activity may go on to be destroyed.
            mVideoView.pauseVideo();
        }
    }
}
