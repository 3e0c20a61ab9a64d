/*
 * A single share button that inflates an icon and title layout and fills them from the ShareItem
 * XML attributes.
 */
package com.ll.llgame.utils.share.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.llgame.R;

public class ShareItem extends FrameLayout {

  private ImageView icon;
  private TextView title;

  private Context context;

  /**
   * The shorter constructors chain into the three-argument one, so setup runs once per instance.
   */
  public ShareItem(Context context) {
    this(context, null);
  }

  public ShareItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShareItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView(attrs);
  }

  private void initView(AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.widget_share_item, this);
    icon = findViewById(R.id.widget_share_item_icon);
    title = findViewById(R.id.widget_share_item_title);
    applyAttributes(attrs);
  }

  private void applyAttributes(AttributeSet attrs) {
    // Index 0 is read as the icon resource and index 1 as the title text; with no icon attribute,
    // the resource id passed on is 0.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShareItem);
    icon.setImageResource(a.getResourceId(0, 0));
    title.setText(a.getString(1));
    // The typed array is recycled once both values have been read.
    a.recycle();
  }

  public void hideTitle() {
    title.setVisibility(View.GONE);
  }
}
