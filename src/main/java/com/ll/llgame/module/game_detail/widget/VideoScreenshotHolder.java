/*
 * Shows a horizontal card list on the game detail page: an optional video card followed by up to
 * five screenshots. setSoftData takes the first video's URL and cover, collects screenshots, hides
 * the widget when there is nothing to show, then attaches the adapter. The adapter puts the video
 * at position 0 when videoUrl is non-empty and shifts screenshot indices by one. bind registers a
 * global JZVideoPlayer action callback, and releaseVideo clears it. Tapping a screenshot opens
 * LargeViewActivity with the whole list and the tapped index.
 */
package com.ll.llgame.module.game_detail.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;

import com.proto.model.GameProto;
import com.proto.model.ProductInfo;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoaderHolder;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.view.activity.LargeViewActivity;
import com.ll.llgame.view.widget.roundlayout.RCRelativeLayout;
import com.ll.llgame.view.widget.video.VideoView;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页视频和截图列表
 */
public class VideoScreenshotHolder extends RecyclerView implements DetailWidgets.LifecycleWidget {

  /**
   * Read once when the class is loaded and shared by all instances; every card size below is
   * derived from it.
   */
  private static final int screenWidth = ScreenUtils.getScreenWidth();

  private GameProto.GameSoftData softData;

  /**
   * Filled by setSoftData. The adapter's item count, the margin rules in bindImage and the
   * full-screen viewer intent all read this list.
   */
  private List<String> screenshotUrls = new ArrayList<>();
  /**
   * Created once with the widget; setSoftData attaches it to the RecyclerView.
   */
  private ScreenshotAdapter adapter = new ScreenshotAdapter();
  private String pkgName;
  private String appName;
  /**
   * Null or empty means there is no video item. This value decides the item count, the view type
   * at position 0, the screenshot index offset and the first card's left margin.
   */
  private String videoUrl;
  private String coverUrl;

  public VideoScreenshotHolder(Context context) {
    this(context, null);
  }

  public VideoScreenshotHolder(Context context,
                               AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoScreenshotHolder(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The list scrolls horizontally and is not reversed.
    setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
  }

  /**
   * Builds a round-corner container whose only child is the image. ScreenshotViewHolder relies on
   * child 0 being the CommonImageView.
   */
  private View createImageLayout() {
    RCRelativeLayout layout = new RCRelativeLayout(getContext());
    CommonImageView image = new CommonImageView(getContext());
    layout.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return layout;
  }

  private class ScreenshotViewHolder extends RecyclerView.ViewHolder {

    private CommonImageView image;

    public ScreenshotViewHolder(View itemView) {
      super(itemView);

      RCRelativeLayout layout = (RCRelativeLayout) itemView;
      layout.setRadius(ScreenUtils.dpToPxInt(getContext(), 15));
      // Cards share the video card's 16:9 height and take a 112:195 width. Example: on a 1080px
      // screen at 3x density, 15dp is 45px, so width is 1080 - 90 = 990, height is 990*9/16 = 556
      // and cardWidth is 556*112/195 = 319, all by integer division.
      int width = screenWidth - ScreenUtils.dpToPxInt(getContext(), 15) * 2;
      int height = width * 9 / 16;
      int cardWidth = height * 112 / 195;
      RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(cardWidth, height);
      // A 5dp left gap separates neighbouring cards.
      layoutParams.leftMargin = ScreenUtils.dpToPxInt(getContext(), 5);
      layout.setLayoutParams(layoutParams);

      image = (CommonImageView) layout.getChildAt(0);
    }

    void bindImage(final String url) {
      image.setBackgroundResource(DefaultIcon.getDefaultIconId());
      image.setImage(url);
      // The card whose URL is last in the list gets a 15dp right margin, so the list ends with the
      // same inset as the page edge.
      if (screenshotUrls.indexOf(url) == screenshotUrls.size() - 1) { //最后一个
        ((RecyclerView.LayoutParams) itemView.getLayoutParams()).rightMargin = ScreenUtils.dpToPxInt(getContext(), 15);
      }

      // Without a video, the first screenshot starts the row, so it takes the 15dp page inset
      // instead of the 5dp gap.
      if (TextUtils.isEmpty(videoUrl)) {
        if (screenshotUrls.indexOf(url) == 0) { //第一个
          ((RecyclerView.LayoutParams) itemView.getLayoutParams()).leftMargin = ScreenUtils.dpToPxInt(getContext(), 15);
        }
      }

      itemView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(getContext(), LargeViewActivity.class);
          if (!(getContext() instanceof Activity)) {
          } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }

          // screenshotUrls is created as an ArrayList, so this cast holds. The viewer receives the
          // whole list plus the tapped card's index.
          intent.putExtra("KEY_PICTURE_URLS", (ArrayList<String>) screenshotUrls);
          intent.putExtra("KEY_PICTURE_POSITION", screenshotUrls.indexOf(url));

          getContext().startActivity(intent);

          DataReport.getInstance().newEvent()
              .put("appName", softData.getBase().getAppName())
              .put("pkgName", softData.getBase().getPackageName())
              .report(1748);
        }
      });
    }
  }

  private class VideoViewHolder extends RecyclerView.ViewHolder {

    private VideoView videoView;
    private RelativeLayout parentLayout;

    public VideoViewHolder(View itemView) {
      super(itemView);

      // Both views come from the inflated video layout passed in by onCreateViewHolder.
      parentLayout = (RelativeLayout) itemView.findViewById(R.id.layout_parent_game_detail_video);
      videoView = (VideoView) itemView.findViewById(R.id.game_detail_video_view);
    }

    public void bind() {
      int margin = ScreenUtils.dpToPxInt(getContext(), 15);

      // The video card spans the screen width minus 15dp on each side, at 16:9. Example: 990px
      // wide gives 556px high, matching the screenshot cards.
      parentLayout.getLayoutParams().width = screenWidth - margin * 2;
      parentLayout.getLayoutParams().height = parentLayout.getLayoutParams().width * 9 / 16;
      parentLayout.setVisibility(View.VISIBLE);

      // The cover is loaded asynchronously, and the callback checks videoView before setting the
      // thumbnail.
      videoView.setUp(videoUrl, 0, "");
      ImageLoaderHolder.getInstance().loadBitmap(coverUrl, new ImageLoadCallback() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
          if (videoView != null) {
            videoView.thumbImageView.setImageBitmap(bitmap);
          }
        }
      });

      // Registers this widget's callback as the global player action listener; releaseVideo sets
      // it back to null.
      JZVideoPlayer.setJzUserAction(playerCallback);

      DataReport.getInstance().newEvent()
          .put("appName", softData.getBase().getAppName())
          .put("pkgName", softData.getBase().getPackageName())
          .report(1737);
    }

    public void pause() {
      videoView.pauseVideo();
    }

    public void stop() {
      videoView.stopVideo();
    }
  }

  private class ScreenshotAdapter extends RecyclerView.Adapter {

    private final int viewTypeVideo = 1;
    private final int viewTypeScreenshot = 2;
    /**
     * Holds the latest video holder created, so pauseVideo and releaseVideo can reach its player.
     * It stays null until a video item is created.
     */
    private VideoViewHolder videoHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == viewTypeVideo) {
        videoHolder = new VideoViewHolder(
            LayoutInflater.from(getContext()).inflate(R.layout.holder_game_detail_video_with_screenshot_video, parent, false));
        return videoHolder;
      } else if (viewType == viewTypeScreenshot) {
        return new ScreenshotViewHolder(createImageLayout());
      }

      return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof VideoViewHolder) {
        ((VideoViewHolder) holder).bind();
      } else if (holder instanceof ScreenshotViewHolder) {
        String url;
        // With a video, position 0 is the video, so position 1 maps to screenshotUrls index 0.
        if (!TextUtils.isEmpty(videoUrl)) {
          url = screenshotUrls.get(position - 1);
        } else {
          url = screenshotUrls.get(position);
        }
        ((ScreenshotViewHolder) holder).bindImage(url);
      }
    }

    @Override
    public int getItemViewType(int position) {
      if (position == 0 && !TextUtils.isEmpty(videoUrl)) { //有视频且为第一个位置
        return viewTypeVideo;
      } else {
        return viewTypeScreenshot;
      }
    }

    @Override
    public int getItemCount() {
      if (!TextUtils.isEmpty(videoUrl)) {
        // Example: one video and 4 screenshots give 5 items; no video and 4 screenshots give 4.
        return screenshotUrls.size() + 1;
      }
      return screenshotUrls.size();
    }

    /**
     * Does nothing when no video holder has been created.
     */
    public void pauseVideo() {
      if (videoHolder != null) {
        videoHolder.pause();
      }
    }

    public void releaseVideo() {
      if (videoHolder != null) {
        videoHolder.stop();
      }
    }
  }

  /**
   * Logs every player event type; only type 0 is reported, using the names cached by setSoftData.
   */
  private JZUserAction playerCallback = new JZUserAction() {
    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
      Logger.log("GameDetailVideoAndScreenShotHolder", "type:" + type);

      switch (type) {
        case 0:
          DataReport.getInstance().newEvent()
              .put("appName", appName)
              .put("pkgName", pkgName)
              .report(1738);
          break;
        case 101:
        case 102:
        default:
          break;
      }
    }
  };

  @Override
  public void setSoftData(GameProto.GameSoftData softData) {
    // With null data the widget hides and the adapter is never attached.
    if (softData == null) {
      setVisibility(View.GONE);
      return;
    }

    this.softData = softData;

    this.appName = softData.getBase().getAppName();
    this.pkgName = softData.getBase().getPackageName();

    int videoCount = softData.getVideoCount();

    // Only the first video in the list is used.
    if (videoCount > 0) {
      videoUrl = this.softData.getVideo(0).getData().getUrl();
      coverUrl = this.softData.getVideo(0).getData().getCoverUrl();
    }

    List<ProductInfo.FileInfo> picList = this.softData.getBase().getScreenshotList();

    // Screenshots are shown only when there are at least three, and then only the first five.
    // Example: 2 screenshots show none; 7 show the first 5.
    if (softData.getBase().getScreenshotCount() >= 3) {
      for (int i = 0; i < picList.size() && i < 5; ++i) {
        screenshotUrls.add(picList.get(i).getUrl());
      }
    }

    // Hidden when there is neither a video nor any screenshot; the adapter is still attached
    // below.
    if (TextUtils.isEmpty(videoUrl) && screenshotUrls.size() <= 0) {
      setVisibility(View.GONE);
    }

    setAdapter(adapter);
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public LinearLayout.LayoutParams getViewLayoutParams() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Leaves a 15dp gap below this widget.
    params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 15);
    return params;
  }

  @Override
  public void pauseVideo() {
    adapter.pauseVideo();
  }

  @Override
  public void releaseVideo() {
    // Drops the global callback that bind registered, then stops the player if a video holder
    // exists.
    JZVideoPlayer.setJzUserAction(null);
    adapter.releaseVideo();
  }

  @Override
  public boolean onBackPressed() {
    // Passes the back press to JZVideoPlayer's static handler; its result tells the host whether
    // the press was consumed.
    return JZVideoPlayer.backPress();
  }
}
