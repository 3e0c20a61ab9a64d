package com.veltevio.basic_lib.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltevio.basic_lib.R;
import com.garrofen.utils.ScreenUtils;

/**
 * A layout showing text limited to a number of lines, with a toggle button that shows the rest.
 * <p>
 * <b>Atrributes</b> <br />
 * a. <b>animDuration</b> : integer - duration of the animation in millis; <br />
 * b. <b>maxCollapsedLines</b> : integer - how many lines should be visible in collapsed mode; <br />
 * c. <b>contentTextSize</b> : dimension - content text size in pixels; <br />
 * d. <b>contentLineSpacingMultiplier</b> : float - multiplier to be applied to text line spacing; <br />
 * e. <b>contentTextColor</b> : color - content text color; <br />
 * f. <b>expandCollapseTextBgColor</b> : color - background color of the toggle button;<br />
 * g. <b>expandCollapseTextColor</b> : color - toggle button text color;<br />
 * h. <b>expandDrawable</b> : reference - toggle drawable while the text is limited;<br />
 * i. <b>collapseDrawable</b> : reference - toggle drawable otherwise;<br />
 * j. <b>expandText</b>, <b>collapseText</b> : string - toggle button texts.<br />
 */
public class ExpandableTextView extends FrameLayout implements View.OnClickListener {

    /**
     * The content.
     */
    protected TextContentView contentView;

    /**
     * The button.
     */
    protected TextView toggleView;

    /**
     * Listener for callbacks. Add it with {@link #setOnExpandListener(ExpandableTextView.OnExpandListener)}
     */
    private OnExpandListener expandListener;

    /**
     * 展开、合起时显示的文字布局
     */
    private FrameLayout toggleContainer;

    /**
     * Set by setText() so that the next measure pass lays the text out again.
     */
    private boolean needsMeasure;
    /**
     * Height of this view measured with the content limited to maxCollapsedLines.
     */
    private int collapsedHeight;


    /**
     * Keeps collapsed state.
     */
    private SparseBooleanArray collapseStates;

    /**
     * If a layout was associated with this view, keep here its position in the data set (i.e. the list).
     */
    private int position;

    /**
     * Distance from the bottom of the {@link #contentView} to the bottom of this layout. Actually, the difference between the heights of this
     * layout and the content text if the latter is not expanded to its maximum height.
     */
    private int offsetHeight;

    /**
     * The text set via setText().
     */
    private CharSequence text;


    /**
     * The number of text lines visible when the view is collapsed.
     */
    private int maxCollapsedLines;

    /**
     * Duration of (expand/collapse) animation.
     */
    private int animDuration;

    /**
     * Absolute value of content text size specified in style attributes.
     */
    private float textSize;

    /**
     * Line spacing multiplier for the content text as specified in style attributes.
     */
    private float lineSpacing;
    /**
     * Text color for the content.
     */
    private int textColor;
    /**
     * Optional expand drawable for the toggle button.
     */
    private Drawable expandDrawable;
    /**
     * Optional collapse drawable for the toggle button.
     */
    private Drawable collapseDrawable;

    /**
     * Desired gravity value for expand/collapse left/right drawable
     */
    private int gravity;
    /**
     * Toggle text used while expanded is true
     */
    private String expandText;

    /**
     * Toggle text used while expanded is false
     */
    private String collapseText;

    /**
     * Set toggle button text color
     */
    private int expandCollapseTextColor;

    /**
     * Set toggle button background color
     */
    private int expandCollapseBgColor;

    /**
     * Full height of the content text with all lines shown
     */
    private int fullTextHeight;

    /**
     * Toggle state: while true the content is limited to maxCollapsedLines.
     */
    private boolean expanded = true;

    /**
     * True while the expand/collapse animation runs; touches are intercepted meanwhile.
     */
    private boolean animating;

    /**
     * Updates offsetHeight once the content view has been laid out.
     */
    private Runnable offsetUpdater = new Runnable() {
        @Override
        public void run() {
            // Space below the content, e.g. a 250 px layout with 200 px of content gives 50.
            offsetHeight = ExpandableTextView.this.getHeight() - contentView.getHeight();
        }
    };

    public void setOnExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    /**
     * Views do not exist yet; they are built in onFinishInflate, so attributes are only read here.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    /**
     * 控制文字收缩与展开
     *
     * @param view button view being clicked
     */
    @Override
    public void onClick(View view) {
        // Clicks are ignored while the toggle is hidden, which covers the running animation and
        // texts short enough to need no toggle.
        if (toggleContainer.getVisibility() != VISIBLE) {
            return;
        }

        if (expandListener != null) {
            expandListener.onExpand();
        }

        // Reverse current state:
        expanded = !expanded;
        final Animation animation;
        //隐藏文字展开与收缩按钮
        toggleContainer.setVisibility(View.GONE);

        contentView.setText(text);

        // Save collapse states:
        if (collapseStates != null) {
            // Stores the new state for this position; true means limited, matching the default
            // read in bind.
            collapseStates.put(position, expanded);
        }

        // Animate the expanding/collapsing

        animating = true;
        if (expanded) {
            // Limiting again: animate from the current height down to the height measured in
            // limited mode.
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            // Showing all: grow by the hidden part, e.g. 200 px view, 150 px content and 400 px
            // full text give 450 px.
            animation = new ExpandAnimation(this, getHeight(), getHeight() + fullTextHeight - contentView.getHeight());
        }

        // Keeps the last frame applied until onAnimationEnd clears the animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Nothing to do.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;

                if (!expanded) {
                    toggleContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Nothing to do.
            }
        });

        // Stops a previous animation so two never drive the height at once.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes all touches from the children while the height animates, so the toggle cannot
        // restart the animation midway.
        return animating;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setText and bind need the content and toggle views created here.
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Saving collapsed height
        if (!needsMeasure || getVisibility() == View.GONE) {
            // Only a setText since the last pass triggers the two-step measure below; a GONE view
            // is measured normally.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        //设置标志位为false 已经测量过
        needsMeasure = false;
        //测量高度, 先隐藏展开收缩按钮
        toggleContainer.setVisibility(View.GONE);
        //设置文字最大行数
        contentView.setMaxLines(Integer.MAX_VALUE);
        // First pass with unlimited lines gives the real line count and full text height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Check if this text is even longer than the collapsed text
        //如果最大行数小于等于最大限制行数, 则不需要显示展开与收缩
        if (contentView.getLineCount() <= maxCollapsedLines) {
            // Texts of at most maxCollapsedLines lines keep the toggle hidden and leave
            // collapsedHeight unchanged.
            return;
        }
        //计算文字总高度
        fullTextHeight = measureTextHeight(contentView);

        // While expanded is true the text is cut to maxCollapsedLines; otherwise it stays at full
        // length.
        if (expanded) {
            //设置文字最大行数等于限制行数
            contentView.setMaxLines(maxCollapsedLines);
        }

        //显示展开与收缩布局
        toggleContainer.setVisibility(View.VISIBLE);
        //重新测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expanded) {
            // contentView's height is only final after layout, so offsetHeight is computed in a posted runnable
            contentView.post(offsetUpdater);
            // Height with the toggle shown and lines limited; onClick animates back to it when
            // limiting again.
            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * Set the content of this view with the given text. If the text has more lines than
     * maxCollapsedLines, a toggle button will appear at the end of the text.
     *
     * @param text text to set
     */
    public void setText(final CharSequence text) {
        //设置需要重新测量高度, 标志位设置为true
        needsMeasure = true;
        this.text = text;
        contentView.setText(text);
        // Null or empty text hides the whole view, and onMeasure then skips the two-step pass.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        //使用这个使布局的位置、布局的显示、布局大小（动画），在下一帧之前改变的，都可以被测得
        toggleContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Waits until the content view has a Layout, then removes itself, so each listener
                // adjusts the margin once.
                if (contentView.getLayout() != null) {
                    //获取文字收缩布局的布局参数
                    MarginLayoutParams contentLayoutParams = (MarginLayoutParams) toggleContainer.getLayoutParams();
                    //设置收缩布局的下间距为行间距
                    contentLayoutParams.bottomMargin = contentView.getSpaceExtra();
                    toggleContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    toggleContainer.setLayoutParams(contentLayoutParams);
                }
            }
        });
    }

    /**
     * 绑定文本状态，位置，文字内容
     *
     * @param text           text to expand
     * @param collapseStates SparseBooleanArray objects to store individual positions state (i.e. collapsed or expanded).
     *                       This must be maintained by the client. A good practice is to keep this SparseBooleanArray in the adapter backing the
     *                       views.
     * @param position       the position of expandable view state for this board in the backing collection. <b>Adjust for header views</b> if necessary
     */
    @SuppressWarnings({"ConstantConditions", "PointlessBooleanExpression"})
    public void bind(CharSequence text, SparseBooleanArray collapseStates, int position) {
        // collapseStates must be non-null; it is read right below.
        this.collapseStates = collapseStates;
        this.position = position;

        // Positions never stored default to true, i.e. limited.
        final boolean
                //判断当前位置的索引为true 则展开字段, 为false 则收缩字段
                isExpanded = collapseStates.get(position, true);
        // Stop any running animation
        clearAnimation();
        expanded = isExpanded;
        //文字展开与收缩
        toggleView.setText(expanded ? expandText : collapseText);
        toggleView.setCompoundDrawablesWithIntrinsicBounds(expanded ? expandDrawable : collapseDrawable, null, null, null);
        setText(text);
        // Drops the fixed height left by the animation so the view sizes itself to the new text.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * Returns the text last set on this view.
     *
     * @return the text set via {@link #setText}, or an empty string while the content view does not exist
     */
    public CharSequence getText() {
        return contentView == null ? "" : text;
    }

    /**
     * Read styleable attributes
     *
     * @param attrs The attribute set for this view. Its values, if set, will override the defaults. May be {@code null}.
     */
    private void readAttributes(AttributeSet attrs) {
        // Hide this view until text is set:
        setVisibility(View.GONE);

        // Every value has a default, so attrs may be null; the array is recycled at the end.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        //折叠时最多显示8行
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 8);
        //动画播放300毫秒
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, 300);
        //正文 字体大小, 默认px16
        textSize = typedArray.getDimensionPixelSize(R.styleable.ExpandableTextView_contentTextSize, 16);
        //行间距
        lineSpacing = typedArray.getFloat(R.styleable.ExpandableTextView_contentLineSpacingMultiplier, 1.0f);
        //文字颜色, 默认黑色
        textColor = typedArray.getColor(R.styleable.ExpandableTextView_contentTextColor, Color.BLACK);
        //展开 与 收缩的图标
        expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
        //图标与文字的位置
        gravity = typedArray.getInt(R.styleable.ExpandableTextView_DrawableAndTextGravity, 0x02);
        //展开 和 收缩时显示的文字
        expandText = typedArray.getString(R.styleable.ExpandableTextView_expandText);
        collapseText = typedArray.getString(R.styleable.ExpandableTextView_collapseText);
        //文字颜色与背景颜色, 默认黑色与白色
        expandCollapseTextColor = typedArray.getColor(R.styleable.ExpandableTextView_expandCollapseTextColor, Color.BLACK);
        expandCollapseBgColor = typedArray.getColor(R.styleable.ExpandableTextView_expandCollapseTextBgColor, Color.WHITE);
        // Only expandText gets a fallback; collapseText stays null when the attribute is absent.
        if (expandText == null) {
            expandText = "展开";
        }
        typedArray.recycle();
    }


    /**
     * Initialize the internal views and add them to this layout.
     */
    private void initViews() {
        if (contentView == null) {
            //创建文字正文布局并添加布局
            contentView = new TextContentView(getContext());
            // Full width, so the line count checked in onMeasure depends on this layout's width.
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(contentView);
        }
        //设置此布局的正文文字样式
        contentView.setTextColor(textColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // No extra spacing is added, only the multiplier from the attributes.
        contentView.setLineSpacing(0.0f, lineSpacing);

        // Views are built once; later calls only reapply styles and texts.
        if (toggleView == null) {
            //生成展开收缩布局
            toggleView = new TextView(getContext());

            //设置展开收缩图标左边
            toggleView.setPadding(ScreenUtils.dpToPxInt(getContext(), 10.0f), 0, 0, 0);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            //设置展开与收缩的文字显示方式
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            toggleView.setLayoutParams(layoutParams);

            toggleContainer = new FrameLayout(getContext());
            // Fixed at 50 dp wide and placed in the bottom right corner, over the text.
            LayoutParams textLayoutParams = new LayoutParams(ScreenUtils.dpToPxInt(getContext(), 50.0f), LayoutParams.WRAP_CONTENT);
            textLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            toggleContainer.setLayoutParams(textLayoutParams);
            Drawable drawable = new ColorDrawable(expandCollapseBgColor);
            // 120 of 255, about 47 % opaque, so the text under the toggle shows through.
            drawable.setAlpha(120);
            toggleContainer.setBackground(drawable);

            toggleContainer.addView(toggleView);
            addView(toggleContainer);
        }

        //设置展开与收缩文字与文字样式
        toggleView.setText(expanded ? expandText : collapseText);
        toggleView.setBackgroundColor(expandCollapseBgColor);
        toggleView.setTextColor(expandCollapseTextColor <= 0 ? Color.parseColor("#3ca0e6") : expandCollapseTextColor);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        toggleView.setOnClickListener(this);
    }

    //------------------------------------
    //	inner class
    //------------------------------------

    /**
     * Animates the height of the target view between two values.
     */
    class ExpandAnimation extends Animation {
        private final int startHeight; // 动画开始时(View)高度
        private final int endHeight; // 动画结束时(View)高度
        private final View target; // 动画对象(View)

        public ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // 0 <= interpolatedTime <= 1
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            // Caps the content at the new height minus the space below it, e.g. 450 px with
            // offsetHeight 50 gives 400 px.
            contentView.setMaxHeight(newHeight - offsetHeight);
            // While the toggle is hidden, the space below the content is taken off the view height
            // as well.
            if (toggleContainer.getVisibility() == View.GONE) {
                //减去偏移量
                target.getLayoutParams().height = newHeight - offsetHeight;
            } else {
                target.getLayoutParams().height = newHeight;
            }
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework this animation changes the view's bounds on every frame.
            return true;
        }
    }//end inner class ExpandAnimation

    /**
     * A callback to notify the parent view that the expand state is being changed.
     */
    public interface OnExpandListener {
        void onExpand();
    }

    //------------------------------------
    //	inner class ends
    //------------------------------------

    /**
     * Get the full text height of the supplied view.
     *
     * @param textView text view to work on
     * @return the height of the text in pixel, including compound paddings
     */
    private static int measureTextHeight(TextView textView) {
        //计算文字正文高度
        return textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }
}//end outer class
