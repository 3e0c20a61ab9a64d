/*
 * A game list row view. Each constructor inflates the layout into this view and binds the child
 * views. setData then fills in the icon, the action button, the discount, name, summary, server
 * name and time, and a bottom strip that holds either tags or a version line, all from a
 * GameItemViewModel. Widths that depend on the finished layout are set in a one-shot pre-draw
 * listener, which caps the name and server name widths and removes tags that overflow. setData
 * sums the tag widths into usedWidth, and the pre-draw pass reads that sum to decide how many tags
 * to drop.
 */
package com.ll.llgame.module.common.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.GameProto;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.GameItemViewModel;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.ll.llgame.view.widget.download.DownloadTagBtn;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.ViewUtils;
import com.garrofen.utils.color.ColorUtils;

/**
 * 游戏列表通用item：图标、按钮、名字、折扣、描述、区服信息和标签
 */
public class CommonGameListItemView extends FrameLayout {

    /**
     * Tag styling shared by every row is computed once from the application context when the class
     * loads. In pixels it gives 5dp spacing, 10dp text, 3dp horizontal padding and 2dp corners.
     */
    private static final int tagSpacing = ScreenUtils.dpToPxInt(AppContext.getAppContext(), 5);
    private static final int tagTextColor = AppContext.getAppContext().getResources()
            .getColor(R.color.font_gray_999);
    private static final int tagBackgroundColor = Color.parseColor("#f2f2f2");
    private static final float tagTextSize = ScreenUtils.dpToPx(AppContext.getAppContext(), 10);
    private static final int tagPaddingH = ScreenUtils.dpToPxInt(AppContext.getAppContext(), 3);
    private static final float tagCornerRadius = ScreenUtils.dpToPx(AppContext.getAppContext(), 2);

    @BindView(R.id.common_widget_game_list_item_icon)
    CommonImageView mItemIcon;
    @BindView(R.id.common_widget_game_list_item_btn)
    DownloadTagBtn mItemBtn;

    @BindView(R.id.common_widget_game_list_item_name)
    TextView mItemName;
    @BindView(R.id.common_widget_game_list_item_discount)
    DiscountLabelView mItemDiscount;

    @BindView(R.id.common_widget_game_list_item_info)
    TextView mItemInfo;

    @BindView(R.id.common_widget_game_list_bottom_layout)
    FlowLayout mItemBottomLayout;

    @BindView(R.id.common_widget_game_list_item_server_name)
    TextView mServerName;

    @BindView(R.id.common_widget_game_list_item_server_time)
    TextView mServerTime;

    @BindView(R.id.common_widget_game_list_item_mid_layout)
    LinearLayout mMidLayout;
    @BindView(R.id.common_widget_game_list_item_h5_btn)
    TextView mH5Btn;

    private Context context;
    /**
     * Sum of the widths plus spacing of the tags added by the latest setData; the pre-draw
     * listener passes it to trimTags.
     */
    private int usedWidth = 0;

    public CommonGameListItemView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommonGameListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CommonGameListItemView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this view as the parent attaches the layout to it, and ButterKnife.bind
        // then fills the annotated fields from those children.
        LayoutInflater.from(context).inflate(R.layout.common_widget_game_list_item, this);
        ButterKnife.bind(this);
    }

    public void setData(final GameItemViewModel viewModel) {
        // A null model leaves the row unchanged.
        if (viewModel == null) {
            return;
        }

        // 列表icon
        if (mItemIcon != null) {
            // The default icon shows while the image loads. When a bitmap arrives, it is replaced
            // by the result of BitmapProcessor.processBitmap for the game's icon style, and a null
            // bitmap keeps the default icon.
            mItemIcon.load(viewModel.getGameInfo().getBase().getIcon().getUrl(), DefaultIcon.getDefaultIconDrawable(),
                    new ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            if (bitmap == null) {
                                return;
                            }

                            Bitmap processedBitmap =
                                    BitmapProcessor.processBitmap(viewModel.getGameInfo().getIconStyle(),
                                            bitmap);
                            mItemIcon.setImageBitmap(processedBitmap);

                        }
                    });
        }

        // 按钮，103 为 H5 游戏
        if (viewModel.getGameInfo().getBase().getAppType() == 103) {
            // H5 games hide the download button and show the H5 button with a click listener from
            // the view model. Other games hide the H5 button and give the game data to the
            // download button.
            mItemBtn.setVisibility(View.GONE);
            mH5Btn.setVisibility(View.VISIBLE);
            mH5Btn.setOnClickListener(viewModel.createClickListener());
        } else {
            mH5Btn.setVisibility(View.GONE);
            if (mItemBtn != null) {
                mItemBtn.setVisibility(View.VISIBLE);
                mItemBtn.setSoftData(viewModel.getGameInfo());
            }
        }

        // 折扣
        if (viewModel.getRating() > 0) {
            // Only ratings above 0 show the badge. DiscountLabelView then shows text for ratings
            // below 1 and the icon otherwise, so 0.8 shows text, 1 shows the icon and 0 hides the
            // badge.
            mItemDiscount.setVisibility(VISIBLE);
            mItemDiscount.setDiscount(viewModel.getRating());
        } else {
            mItemDiscount.setVisibility(GONE);
        }

        // 名字
        if (mItemName != null) {
            // The name starts hidden and is shown only in the pre-draw pass, after its maximum
            // width is set, so it never appears at an uncapped width.
            mItemName.setVisibility(GONE);
            mItemName.setText(viewModel.getGameName());
        }

        // 简短描述
        if (!TextUtils.isEmpty(viewModel.getGameInfo().getBase().getSummary())) {
            mItemInfo.setVisibility(VISIBLE);
            mItemInfo.setText(viewModel.getGameInfo().getBase().getSummary());
        } else {
            // The text is cleared as well as hidden, so a reused row keeps none from the previous
            // game.
            mItemInfo.setText("");
            mItemInfo.setVisibility(GONE);
        }

        // 开服区服
        if (!TextUtils.isEmpty(viewModel.getServiceTag())) {
            mServerName.setText(viewModel.getServiceTag());
            mServerName.setVisibility(VISIBLE);
        } else {
            mServerName.setText("");
            mServerName.setVisibility(GONE);
        }
        // 开服时间
        if (!TextUtils.isEmpty(viewModel.getTimeText())) {
            mServerTime.setText(viewModel.getTimeText());
            mServerTime.setVisibility(VISIBLE);
        } else {
            mServerTime.setText("");
            mServerTime.setVisibility(GONE);
        }

        if (mItemBottomLayout != null) {
            // Tags or the version line from an earlier bind are removed first, because the same
            // row view is reused for other games.
            mItemBottomLayout.removeAllViews();
            if (viewModel.getGameInfo().getTagsCount() > 0) {

                // 标签
                // 计算标签的宽
                usedWidth = 0;
                // 标签可用的最大宽度
                int tagMaxWdith = ScreenUtils.getScreenWidth() - mItemIcon.getWidth()
                        - mItemBtn.getWidth();
                // tagMaxWdith reads the current icon and button widths. These are 0 before the
                // first layout, so a first bind allows the full screen width.
                for (int i = 0; i < viewModel.getGameInfo().getTagsCount(); i++) {
                    View tag = createTagView(viewModel.getGameInfo().getTags(i));

                    // Each tag is measured before it is added and counted at its width plus
                    // tagSpacing. For example, tags of 40px and 60px with 15px spacing give a
                    // usedWidth of 115.
                    int curTagWidth = ViewUtils.measureWidth(tag) + tagSpacing;

                    // Tags are 15dp high and as wide as their text.
                    ViewGroup.LayoutParams tagLp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ScreenUtils.dpToPxInt(context, 15));

                    usedWidth += curTagWidth;
                    mItemBottomLayout.addView(tag, tagLp);

                    // 超出可用宽度后停止添加，放不下的标签在preDraw里处理
                    if (usedWidth >= tagMaxWdith) {
                        // The tag that crosses the limit is already added and counted before the
                        // loop stops, so usedWidth can end above tagMaxWdith, and trimTags decides
                        // later whether it stays.
                        break;
                    }
                }
            } else {
                // 没有标签时显示版本信息
                TextView version = new TextView(context);
                version.setTextColor(context.getResources().getColor(R.color.font_gray_999));
                version.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ScreenUtils.dpToPx(context, 11));
                version.setSingleLine();
                version.setEllipsize(TextUtils.TruncateAt.END);
                version.setText(viewModel.getVersion());
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // The version line, gray at 11dp on one ellipsized line, is added without changing
                // usedWidth.
                mItemBottomLayout.addView(version, lp);
            }
        }

        final GameItemViewModel sameViewModel = viewModel;

        // A new listener is added on each setData and removes itself on its first call, so each
        // one adjusts widths once, before the next draw.
        mMidLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mMidLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                // 在绘制前处理，此时各View(如 折扣)的宽已经可以拿到
                int midLayoutW = mMidLayout.getWidth();
                // With a discount, the name is capped at the middle width minus the badge width
                // and its left margin. For example, a 600px middle, a 90px badge and a 12px margin
                // leave 498px for the name.
                if (sameViewModel.getRating() > 0) {
                    int discountW = mItemDiscount.getWidth();
                    int discountRightMarginW =
                            ((LinearLayout.LayoutParams) mItemDiscount.getLayoutParams()).leftMargin;
                    mItemName.setMaxWidth(midLayoutW - discountW - discountRightMarginW);
                }
                mItemName.setVisibility(VISIBLE);

                int infoW = mItemInfo.getWidth();
                int timeW = 0;
                // 先测量得到开服时间的宽
                mServerTime.measure(0, 0);
                // measure(0, 0) passes UNSPECIFIED specs, which gives the time text's natural
                // width even while it is GONE with a laid-out width of 0.
                timeW = mServerTime.getMeasuredWidth();

                // The sum of the left and right margins of the summary, server name and server
                // time views.
                int infoAndTimeMarginW =
                        ((LinearLayout.LayoutParams) mItemInfo.getLayoutParams()).leftMargin
                                + ((LinearLayout.LayoutParams) mItemInfo.getLayoutParams()).rightMargin + (
                                ((LinearLayout.LayoutParams) mServerName.getLayoutParams()).leftMargin
                                        + ((LinearLayout.LayoutParams) mServerName.getLayoutParams()).rightMargin) + (
                                ((LinearLayout.LayoutParams) mServerTime.getLayoutParams()).leftMargin
                                        + ((LinearLayout.LayoutParams) mServerTime.getLayoutParams()).rightMargin);

                // The server name gets what is left of the middle width. For example, 600px minus
                // a 200px summary, 150px of time and 30px of margins leaves 220px.
                mServerName.setMaxWidth(midLayoutW - infoW - timeW - infoAndTimeMarginW);

                // 移除放不下的标签
                trimTags(midLayoutW, usedWidth);

                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /**
     * 标签总宽超过可用宽度时，递归移除最后一个标签
     */
    private void trimTags(int boundWidth, int usedWidth) {
        // Works on its own copy of usedWidth, and the field keeps the setData value. Each step
        // takes off the removed tag's re-measured width plus tagSpacing. For example, 520 against
        // a bound of 480 with a last tag of 60+15 drops to 445, and the recursion stops there. The
        // recursion also stops when the strip has no children left.
        if (usedWidth > boundWidth && mItemBottomLayout.getChildCount() > 0) {
            // 删掉最后一个标签
            int lastIndex = mItemBottomLayout.getChildCount() - 1;
            View lastTag = mItemBottomLayout.getChildAt(lastIndex);
            usedWidth -= (ViewUtils.measureWidth(lastTag) + tagSpacing);
            mItemBottomLayout.removeViewAt(lastIndex);

            // 递归
            trimTags(boundWidth, usedWidth);
        }
    }

    /**
     * Builds a centered, single-line tag with an end ellipsis and a rounded GradientDrawable
     * background. Text and background colors go through ColorUtils.colorOrDefault, with the class
     * constants as the fallback.
     */
    private View createTagView(GameProto.TagInfo tag) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // 标签颜色优先采用标签自带的
        label.setTextColor(ColorUtils.colorOrDefault(tag.getTextColor(), tagTextColor));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        label.setSingleLine();
        label.setPadding(tagPaddingH, 0, tagPaddingH, 0);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setText(tag.getName());

        // 给标签添加样式
        GradientDrawable tagShape = new GradientDrawable();
        tagShape.setColor(ColorUtils.colorOrDefault(tag.getBgColor(), tagBackgroundColor));
        tagShape.setCornerRadius(tagCornerRadius);

        label.setBackground(tagShape);
        return label;
    }

    /**
     * 注册进度条的点击回调
     */
    public void setDownloadClickCallback(DownloadProgressBar.DownloadClickCallback callback) {
        // A null callback is ignored, so any callback set earlier stays on the button.
        if (callback != null) {
            mItemBtn.setDownloadProgressBarClickCallback(callback);
        }
    }
}
