/*
 * Renders the header block of a game detail page: icon, title, a category and package-size line, a
 * top-ten ranking badge, a reservation or wish counter, a row of tags, and an optional right-hand
 * label whose layout a subclass supplies. The constructor inflates the base layout through
 * initView and, when the subclass returns a positive layout id, inflates that label into a stub as
 * discountView. setSoftData stores the data and fills the text and icon. It then shows either the
 * reservation block or calls bindDiscount, never both. Last, it registers a one-shot pre-draw
 * listener that, once real widths exist, caps the title width and fills the tag row to fit. Click
 * and image callbacks read the softData field when they fire, so they follow the most recent
 * binding.
 */
package com.ll.llgame.module.game_detail.widget.top_desc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proto.model.GameProto;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_detail.widget.DetailWidgets;
import com.ll.llgame.utils.BitmapProcessor;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.FileSizeUtils;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.ViewUtils;
import com.garrofen.utils.color.ColorUtils;
import com.garrofen.utils.log.Logger;

import java.util.List;

public abstract class BaseTopDescHolder extends FrameLayout implements DetailWidgets.SoftDataWidget {

    protected Context context;

    protected CommonImageView iconView;

    protected TextView titleView;

    protected GameProto.GameSoftData softData;

    protected TextView apkSizeAndCategoryView;


    protected LinearLayout categoryLayout;

    // 显示折扣信息的角标
    protected View discountView;

    /**
     * Holds the reservation count and state views; it is visible only for reservation statuses 1,
     * 2 and 3.
     */
    private View reservationLayout;

    private TextView reservationCountView;

    private TextView reservationStateView;

    protected Paint paint;

    protected TextView rankingView;

    private final String logTag = "GameDetailTopDescHolder";

    /**
     * initView runs inside this constructor, so subclass overrides of initView and
     * getRightLabelLayoutId run before any subclass constructor body or field initializer.
     */
    public BaseTopDescHolder(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    protected void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_base_game_detail_top_desc, this);
        iconView = (CommonImageView) findViewById(R.id.gp_iv_game_detail_top_desc);
        titleView = (TextView) findViewById(R.id.tv_game_detail_top_desc_title);
        apkSizeAndCategoryView = (TextView) findViewById(R.id.tv_game_detail_top_desc_apk_size_and_category);
        categoryLayout = (LinearLayout) findViewById(R.id.layout_game_detail_top_desc_category);
        rankingView = (TextView) findViewById(R.id.game_detail_ranking);

        // 不同的top desc,显示的right label不同
        if (getRightLabelLayoutId() > 0) {
            ViewStub rightLabelViewStub = (ViewStub) findViewById(R.id.stub_discount);
            int layoutId = getRightLabelLayoutId();
            rightLabelViewStub.setLayoutResource(layoutId);
            discountView = rightLabelViewStub.inflate();
        }
        reservationLayout = findViewById(R.id.game_detail_reservation_or_wish_count_layout);
        reservationCountView = (TextView) findViewById(R.id.game_detail_reservation_or_wish_count);
        reservationStateView = (TextView) findViewById(R.id.game_detail_reservation_or_wish_state);
        paint = new Paint();
        paint.setTextSize(ScreenUtils.dpToPx(AppContext.getContext().getResources(), 10.0F));

        // A fixed transition name lets a shared-element transition pair this icon with a view of
        // the same name on another screen.
        ViewCompat.setTransitionName(iconView, "view_transition_icon");
    }

    public abstract int getRightLabelLayoutId();

    /**
     * Builds one tag chip with text size set in pixels from 10dp; the tag's own text and
     * background colors pass through ColorUtils.colorOrDefault with fallbacks of gray 999 and
     * #f2f2f2.
     */
    private TextView createCategoryView(GameProto.TagInfo tagInfo) {
        TextView tagView = new TextView(context);
        tagView.setTextColor(ColorUtils.colorOrDefault(tagInfo.getTextColor(),
                context.getResources().getColor(R.color.font_gray_999)));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(context, 10.0F));
        tagView.setSingleLine();
        tagView.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dpToPxInt(context, 2.0F);
        tagView.setPadding(padding, 0, padding, 0);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setText(tagInfo.getName());

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorUtils.colorOrDefault(tagInfo.getBgColor(),
                Color.parseColor("#f2f2f2")));
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(context, 2.0F));
        tagView.setBackground(gradientDrawable);
        return tagView;
    }

    /**
     * Builds the single-line, end-ellipsized summary shown instead of tags; its width comes from
     * the layout params the caller passes.
     */
    private TextView createTagView(GameProto.GameSoftData softData) {
        TextView tagView = new TextView(context);
        tagView.setTextColor(context.getResources().getColor(R.color.font_gray_666));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(context, 11.0F));
        tagView.setSingleLine();
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setText(softData.getBase().getSummary());
        tagView.setSingleLine(true);
        return tagView;
    }

    public abstract void bindDiscount(GameProto.GameSoftData softData);

    @Override
    public void setSoftData(GameProto.GameSoftData softData) {
        this.softData = softData;
        final String url = this.softData.getBase().getIcon().getUrl();
        final String title = this.softData.getBase().getAppName();
        // Yields "category•size" when both exist, only one of them when the other is missing, and
        // an empty string when neither does; the bullet is added only after a non-empty category.
        final StringBuilder apkSizeAndCategoryString = new StringBuilder();
        if (this.softData.getCategoryCount() > 0) {
            apkSizeAndCategoryString.append(this.softData.getCategory(0).getName());
        }
        if (this.softData.getBase().hasPackageFile()) {
            if (!TextUtils.isEmpty(apkSizeAndCategoryString)) {
                apkSizeAndCategoryString.append("•");
            }
            apkSizeAndCategoryString.append(FileSizeUtils.format(this.softData.getBase().getPackageFile().getSize(), 2));
        }
        List<GameProto.TagInfo> tagsInfo = this.softData.getTagsList();

        Logger.debug(logTag, "url : " + url);
        Logger.debug(logTag, "title : " + title);
        Logger.debug(logTag, "apkSizeAndCategory : " + apkSizeAndCategoryString);
        // The default icon shows until loading ends; a null bitmap keeps it, otherwise the bitmap
        // is reshaped with the icon style of whatever softData is bound at that moment.
        iconView.load(url, DefaultIcon.getDefaultIconDrawable(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                final Bitmap resultBitmap = BitmapProcessor.processBitmap(BaseTopDescHolder.this.softData.getIconStyle(),
                        bitmap);
                iconView.setImageBitmap(resultBitmap);
            }
        });
        // 点击排行榜图标，跳转到排行榜详情页面
        rankingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field, not the parameter, so a click after rebinding opens the board
                // of the newest data.
                ViewJumpManager.openGameBoardHistoryDetail(BaseTopDescHolder.this.softData.getRankInfo().getBoardId());

                DataReport.getInstance().newEvent().put("appName", BaseTopDescHolder.this.softData.getBase().getAppName())
                        .put("pkgName", BaseTopDescHolder.this.softData.getBase().getPackageName()).report(1736);
            }
        });

        // Only ranks 1 through 10 show the badge; for example, rank 0 or rank 11 hides it.
        if (softData.hasRankInfo() && softData.getRankInfo().getRank() > 0 &&
                softData.getRankInfo().getRank() <= 10) {
            rankingView.setText(String.valueOf(softData.getRankInfo().getRank()));
            rankingView.setVisibility(View.VISIBLE);
        } else {
            rankingView.setVisibility(View.GONE);
        }

        titleView.setText(title);
        apkSizeAndCategoryView.setText(apkSizeAndCategoryString.toString());

        // 判断是否显示预约信息
        if (this.softData.hasReservation()) {
            reservationLayout.setVisibility(VISIBLE);
            reservationCountView.setText(FileSizeUtils.format(this.softData.getReservation().getCount(), 1));
            if (this.softData.getReservation().getStatus() == 1) {
                reservationStateView.setText(context.getString(R.string.common_had_reservation));
            } else if (this.softData.getReservation().getStatus() == 2 || this.softData.getReservation().getStatus() == 3) {
                reservationStateView.setText(context.getString(R.string.already_wish));
            } else {
                reservationLayout.setVisibility(GONE);
                bindDiscount(softData);
            }
        } else {
            reservationLayout.setVisibility(GONE);
            bindDiscount(softData);
        }

        // Widths are zero until layout has run, so the sizing waits for the first pre-draw, then
        // removes itself; every setSoftData call adds one new listener.
        titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final int screenWidth = ScreenUtils.getScreenWidth();
                final int iconWidth = iconView.getWidth();
                final int rankingWidth = rankingView.getWidth();
                final int discountWidth = discountView == null ? 0 : discountView.getWidth();
                final int reservationOrWishWidth = reservationLayout.getWidth();
                final int marginAndPadding = ScreenUtils.dpToPxInt(context, 62.0F);

                Logger.debug(logTag, "screenWidth : " + screenWidth);
                Logger.debug(logTag, "rankingWidth : " + rankingWidth);
                Logger.debug(logTag, "iconWidth : " + iconWidth);
                Logger.debug(logTag, "discountWidth : " + discountWidth);
                Logger.debug(logTag, "reservationOrWishWidth:" + reservationOrWishWidth);
                Logger.debug(logTag, "marginAndPadding : " + marginAndPadding);

                // Gives the title what remains of the screen width. For example, a screen of 1080
                // px, icon 180, label 200, no reservation, ranking 60, and 62dp at density 3 (186
                // px) leave 1080-180-200-0-186-60 = 454 px.
                titleView.setMaxWidth(screenWidth - iconWidth - discountWidth -
                        reservationOrWishWidth - marginAndPadding - rankingWidth);

                // 计算分类标签
                categoryLayout.removeAllViews();
                // The tag budget is the row's measured width minus the label and reservation
                // widths that share the line.
                int maxWidth = categoryLayout.getMeasuredWidth() - discountWidth - reservationOrWishWidth;
                if (tagsInfo.size() > 0) {
                    // The loop fills the row greedily in list order and stops at the first chip
                    // that does not fit, so later, shorter tags are dropped too. With a budget of
                    // 300 and chips of 120, 120 and 100 (margin included), two are added, 60 is
                    // left, and the third ends the loop.
                    for (GameProto.TagInfo tagInfo : tagsInfo) {
                        // Nameless tags are skipped without using budget; if every tag is
                        // nameless, the row stays empty.
                        if (TextUtils.isEmpty(tagInfo.getName())) {
                            continue;
                        }
                        TextView category = createCategoryView(tagInfo);
                        LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        categoryParams.rightMargin = ScreenUtils.dpToPxInt(context, 5.0F);
                        // Each chip's cost includes its 5dp right margin.
                        final int itemWidth = ViewUtils.measureWidth(category) + categoryParams.rightMargin;
                        if (itemWidth <= maxWidth) {
                            categoryLayout.addView(category, categoryParams);
                            maxWidth -= itemWidth;
                        } else {
                            break;
                        }
                    }
                } else {
                    // Reached only when the tag list is empty; the summary takes the whole
                    // remaining budget as a fixed width.
                    LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(maxWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    categoryLayout.addView(createTagView(BaseTopDescHolder.this.softData), tagParams);
                }

                titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets this frame draw as normal.
                return true;
            }
        });
    }

    @Override
    public LinearLayout.LayoutParams getViewLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // 底部间距15
        layoutParams.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 15.0F);
        return layoutParams;
    }

    @Override
    public View getView() {
        return this;
    }

}
