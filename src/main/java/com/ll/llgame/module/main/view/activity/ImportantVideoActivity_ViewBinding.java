/*
 * Binds the activity's close button and video view from a source view in the constructor, and
 * clears both fields again in unbind.
 */
package com.ll.llgame.module.main.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.video.VideoView;

public class ImportantVideoActivity_ViewBinding implements Unbinder {
  private ImportantVideoActivity target;

  public ImportantVideoActivity_ViewBinding(ImportantVideoActivity target, View source) {
    this.target = target;

    // Each lookup is cast to the field's type, and the quoted text names the field in the error
    // raised when the view is missing or has another type.
    target.mClose = Utils.findRequiredViewAsType(source, R.id.important_video_close, "field 'mClose'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.important_video_view, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    ImportantVideoActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mVideoView = null;
  }
}
