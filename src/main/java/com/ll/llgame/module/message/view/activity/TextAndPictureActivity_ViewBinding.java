/*
 * Does the view lookups for TextAndPictureActivity. The constructor finds the title bar, the
 * content text and the image under the source view and stores them in the activity's fields.
 * unbind sets those fields to null, so callbacks that outlive the screen see null views. A second
 * unbind throws.
 */
package com.ll.llgame.module.message.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class TextAndPictureActivity_ViewBinding implements Unbinder {
    private TextAndPictureActivity target;

    public TextAndPictureActivity_ViewBinding(TextAndPictureActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_text_and_pic_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.activity_text_and_pic_content, "field 'mContent'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.activity_text_and_pic_image, "field 'mImage'", CommonImageView.class);
    }

    @Override
    public void unbind() {
        TextAndPictureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null before the fields are cleared, so a repeated unbind hits the check
        // above.
        this.target = null;

        target.mTitleBar = null;
        target.mContent = null;
        target.mImage = null;
    }
}
