/*
 * Shows one message as a title, a text body and an optional image, all read from intent extras.
 * onCreate binds the views first, because the title and content setup write to the bound fields.
 * Empty content hides the text view and an empty URL hides the image. Otherwise the image loads
 * asynchronously and is sized to fit the screen width. onDestroy clears the bindings, and the load
 * callback checks for that.
 */
package com.ll.llgame.module.message.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.imageloader.ImageLoaderHolder;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.garrofen.utils.ScreenUtils;

public class TextAndPictureActivity extends BaseActivity {
    private Unbinder unbinder;
    private String title;
    private String content;
    private String imageUrl;

    @BindView(R.id.activity_text_and_pic_title_bar)
    GPGameTitleBar mTitleBar;

    @BindView(R.id.activity_text_and_pic_content)
    TextView mContent;

    @BindView(R.id.activity_text_and_pic_image)
    CommonImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_text_and_picture);
        unbinder = ButterKnife.bind(this);

        readIntentExtras();

        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing key leaves its field null;
        // TextUtils.isEmpty treats null the same as empty.
        if (intent.hasExtra("INTENT_KEY_OF_TITLE")) {
            title = intent.getStringExtra("INTENT_KEY_OF_TITLE");
        }
        if (intent.hasExtra("INTENT_KEY_OF_CONTENT")) {
            content = intent.getStringExtra("INTENT_KEY_OF_CONTENT");
        }
        if (intent.hasExtra("INTENT_KEY_OF_IMAGE_URL")) {
            imageUrl = intent.getStringExtra("INTENT_KEY_OF_IMAGE_URL");
        }
    }

    private void initViews() {
        initTitleBar();
        initContent();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(title);
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initContent() {
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        } else {
            mContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // The default icon fills the background while the bitmap loads.
            mImage.setBackgroundResource(DefaultIcon.getDefaultIconId());

            ImageLoaderHolder.getInstance().loadBitmap(imageUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The load can finish after onDestroy has unbound the views, which leaves
                    // mImage null; returning here skips the update.
                    if (mImage == null) {
                        return;
                    }
                    if (bitmap == null) {
                        mImage.setVisibility(View.GONE);
                    } else {
                        mImage.setVisibility(View.VISIBLE);

                        // The height keeps the bitmap's aspect ratio at the width left after
                        // padding on both sides. For example, a 1080 px screen, 30 px padding and
                        // a 600x400 bitmap give width 1080-60=1020, ratio 0.667 and height 680.
                        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding) * 2;
                        int width = ScreenUtils.getScreenWidth() - padding;
                        float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
                        int height = (int) (width * ratio);

                        // A new height in the existing layout params takes effect only after
                        // requestLayout runs.
                        mImage.getLayoutParams().height = height;
                        mImage.requestLayout();

                        mImage.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            mImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
