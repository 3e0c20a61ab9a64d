/*
 * Card for one game: it inflates its own layout, binds child views with ButterKnife and fills them
 * from a GameItemData in setData. Optional labels are hidden when their text is empty. Once per
 * setData, a pre-draw pass caps the name and new-server label widths so that they fit beside the
 * other labels in the row. The banner and the icon load asynchronously, and the icon is replaced
 * by a processed bitmap once it arrives.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;
import com.ll.llgame.module.main.model.GameItemData;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.view.widget.download.DownloadTagBtn;
import com.garrofen.utils.ViewUtils;

public class RecommendModuleBannerGame extends FrameLayout {

  private Context context;

  @BindView(R.id.game_module_banner_game_banner)
  CommonImageView mGameBanner;
  @BindView(R.id.game_module_banner_game_icon)
  CommonImageView mGameIcon;
  @BindView(R.id.game_module_banner_game_download_btn)
  DownloadTagBtn mDownloadBtn;
  @BindView(R.id.game_module_banner_game_name)
  TextView mGameName;
  @BindView(R.id.game_module_banner_game_desc)
  TextView mDesc;
  @BindView(R.id.game_module_banner_game_discount)
  DiscountLabelView mDiscount;
  @BindView(R.id.game_module_banner_game_name_layout)
  LinearLayout mNameLayout;
  @BindView(R.id.game_module_banner_game_category)
  TextView mGameCategory;
  @BindView(R.id.game_module_banner_game_new_server)
  TextView mNewServer;
  @BindView(R.id.game_module_banner_game_server_time)
  TextView mServerTime;

  public RecommendModuleBannerGame(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public RecommendModuleBannerGame(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public RecommendModuleBannerGame(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView() {
    // Inflating with this as the root attaches the layout's views to this FrameLayout, so
    // ButterKnife.bind(this) can then find the @BindView ids; the bind must come after the
    // inflate.
    LayoutInflater.from(context).inflate(R.layout.widget_recommend_module_banner_game, this);
    ButterKnife.bind(this);
  }


  public void setData(final GameItemData data) {
    // Null data returns with the previous content left on screen.
    if (null == data) {
      return;
    }
    mGameName.setText(data.getTitle());

    // The icon URL comes from getSubtitle(); on load the bitmap is reshaped with the game's icon
    // style, and a null bitmap leaves the default icon in place.
    mGameIcon.load(data.getSubtitle(), DefaultIcon.getDefaultIconId(), new ImageLoadCallback() {
      @Override
      public void onBitmapLoaded(final Bitmap bitmap) {
        if (bitmap == null) {
          return;
        }
        mGameIcon.setImageBitmap(BitmapProcessor.processBitmap(data.getGameInfo().getIconStyle(), bitmap));
      }
    });

    mDownloadBtn.setSoftData(data.getGameInfo());
    mDownloadBtn.setDownloadProgressBarClickCallback(data.getDownloadListener());

    // Any positive rating shows the discount label; zero or negative hides it, and the name width
    // is then not capped by it below.
    if (data.getRating() > 0) {
      mDiscount.setVisibility(VISIBLE);
      mDiscount.setDiscount(data.getRating());
    } else {
      mDiscount.setVisibility(GONE);
    }


    if (!TextUtils.isEmpty(data.getCategoryName())) {
      mGameCategory.setText(data.getCategoryName());
      mGameCategory.setVisibility(VISIBLE);
    } else {
      mGameCategory.setVisibility(GONE);
    }

    if (!TextUtils.isEmpty(data.getTimeLabel())) {
      mNewServer.setText(data.getTimeLabel());
      mNewServer.setVisibility(VISIBLE);
    } else {
      mNewServer.setVisibility(GONE);
    }

    if (!TextUtils.isEmpty(data.getTimeValue())) {
      mServerTime.setText(data.getTimeValue());
      mServerTime.setVisibility(VISIBLE);
    } else {
      mServerTime.setVisibility(GONE);
    }

    if (!TextUtils.isEmpty(data.getVersionName())) {
      mDesc.setText(data.getVersionName());
      mDesc.setVisibility(VISIBLE);
    } else {
      mDesc.setVisibility(GONE);
    }

    // Widths are only known after layout, so a pre-draw listener measures them; it removes itself
    // first so it runs once per setData call, and returning true lets the frame draw.
    mNameLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        mNameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        int w = mNameLayout.getWidth();
        // Example: a row 300 px wide with a discount label 40 px wide and an 8 px left margin caps
        // the name at 252 px.
        if (data.getRating() > 0) {
          int ww = ViewUtils.getViewWidth(mDiscount);
          int offset = ((LinearLayout.LayoutParams) mDiscount.getLayoutParams()).leftMargin;
          mGameName.setMaxWidth(w - ww - offset);
        }
        int ww2 = ViewUtils.getViewWidth(mGameCategory);
        int ww3 = ViewUtils.getViewWidth(mServerTime);
        // These casts require the three labels to sit in a ConstraintLayout, otherwise a
        // ClassCastException is thrown. The sum covers left and right margins of all three labels.
        int offset2 = ((ConstraintLayout.LayoutParams) mGameCategory.getLayoutParams()).leftMargin +
            ((ConstraintLayout.LayoutParams) mGameCategory.getLayoutParams()).rightMargin +
            ((ConstraintLayout.LayoutParams) mNewServer.getLayoutParams()).leftMargin +
            ((ConstraintLayout.LayoutParams) mNewServer.getLayoutParams()).rightMargin +
            ((ConstraintLayout.LayoutParams) mServerTime.getLayoutParams()).leftMargin +
            ((ConstraintLayout.LayoutParams) mServerTime.getLayoutParams()).rightMargin;

        // The new-server label gets whatever width the category and time labels and the margins
        // leave; hidden labels are measured the same way as visible ones.
        mNewServer.setMaxWidth(w - ww2 - ww3 - offset2);
        return true;
      }
    });

    // The banner is stretched to fill its view. setOverrideScaleType(false) comes before the load,
    // and the banner URL is taken from getFirstGameName().
    mGameBanner.setScaleType(ImageView.ScaleType.FIT_XY);
    mGameBanner.setOverrideScaleType(false);
    mGameBanner.load(data.getFirstGameName(), DefaultIcon.getDefaultIconId());
  }
}
