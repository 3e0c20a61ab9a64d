/*
 * Draws a progress ring with a centred value line, a hint above it and a unit below it. Attributes
 * are read once in init and paints are built from them. onSizeChanged derives the radius, arc
 * bounds, text baselines and sweep gradient from the view size. setValue and setValue2 pick the
 * zero or non-zero colour set, clamp to maxValue and animate animFraction from its current value
 * to value / maxValue, invalidating on each frame. onDraw paints the texts, then a base arc and a
 * gradient arc sharing sweepAngle by animFraction.
 */
package com.ll.llgame.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ll.llgame.R;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.log.Logger;

/**
 * 带文字的弧形进度条，值为0时使用另一套配色
 */
public class CircleProgress extends View {
    private Paint bgPaint;//渐变圆弧paint
    private Paint progressPaint;//底色圆弧paint
    private TextPaint valuePaint;//提示文字paint
    private TextPaint titlePaint;//当前值文字paint
    private TextPaint unitPaint;//单位文字paint

    //绘制弧形需要的矩形
    private RectF arcRect;

    /**
     * Replaced on every animateTo call, after the previous one is cancelled.
     */
    private ValueAnimator animator;//动画

    private SweepGradient gradient;//扫描渐变

    private Point center;//圆心坐标

    private String valueFormat;//格式化显示

    private Context context;

    private CharSequence hint; //提示
    private CharSequence unit; //值的单位

    private int progressColorStart;//值非0时的提示文字颜色
    private int progressColorEnd;//值非0时的当前值文字颜色
    private int doneColor; // 值为0时的当前值文字颜色
    private int zeroColorStart;//值为0时的提示文字颜色
    private int unitColorStart;//值非0时的单位颜色
    private int unitColorZero;//值为0时的单位颜色
    private int currentColor;//当前底色圆弧颜色
    private int currentTextColor;//当前提示文字颜色
    private int titleColor;//当前值文字颜色
    private int unitColor;//单位当前颜色
    private int progressColor;//值非0时的底色圆弧颜色
    private int zeroColor;//值为0时的底色圆弧颜色

    /**
     * Also rewritten on each animation frame as animFraction * maxValue, so the drawn number
     * counts toward the target.
     */
    private float value;//当前值
    private String title; // 自定义显示内容
    private float maxValue;//最大值
    private float hintSize;//提示文字大小
    private float unitSize;//单位字体大小
    private float titleSize;//当前值字体大小
    private float textRatio;//文字的位置比例
    private float hintY;//提示文字Y坐标位置
    private float unitY;//单位字体Y坐标位置
    private float titleY;//当前值字体Y坐标位置
    private float radius;//半径
    private float progressWidth;//底色圆弧宽度
    private float strokeWidth;//渐变圆弧宽度
    /**
     * Degrees the canvas is rotated before drawing arcs. Android measures angles clockwise from
     * the 3 o'clock direction, so the default 270 starts at the top.
     */
    private float startAngle;//开始角度
    private float sweepAngle;//扫过的角度
    private int minSize;
    private int precision;//精度（小数点后位数）

    private long animTime;//动画时间
    private float animFraction;//动画百分比
    /**
     * SweepGradient needs at least two colours, so each branch in readAttributes keeps two or
     * more.
     */
    private int[] gradientColors = {0xFFFF617B, 0xFFFF4949};//渐变色数组

    private boolean antiAlias;//是否抗锯齿

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // 150 dp converted to pixels; this is the size wrap_content resolves to when the parent
        // allows at least that much.
        minSize = ScreenUtils.dpToPxInt(this.context, 150); //默认最小值，单位dp，用于适应wrap_content
        animator = new ValueAnimator();
        arcRect = new RectF();
        center = new Point();

        readAttributes(attrs);
        initPaints();

        // Applying the attribute value here selects the colour set and starts the first animation
        // from animFraction 0.
        setValue(value);
    }

    private void readAttributes(AttributeSet attrs) {
        // The numeric indices address entries of the CircleProgress styleable array, so they must
        // follow that array's attribute order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        antiAlias = a.getBoolean(1, true);

        //提示文字
        hint = a.getString(7);
        progressColorStart = a.getColor(8, Color.BLACK);
        zeroColorStart = a.getColor(9, Color.BLACK);
        hintSize = a.getDimension(10, 15);

        value = a.getFloat(20, 50);//当前值
        maxValue = a.getFloat(11, 100);
        precision = a.getInt(12, 0);
        // Precision 0 gives "%.0f", so the value shows as a whole number.
        valueFormat = formatPattern(precision);

        progressColorEnd = a.getColor(21, Color.BLACK);
        doneColor = a.getColor(22, Color.BLACK);

        titleSize = a.getDimension(23, 15);//当前值字体大小

        unit = a.getString(16);
        unitColorStart = a.getColor(17, Color.BLACK);
        unitColorZero = a.getColor(18, Color.BLACK);
        unitSize = a.getDimension(19, 30);//单位字体大小

        strokeWidth = a.getDimension(3, 15);
        startAngle = a.getFloat(13, 270);
        sweepAngle = a.getFloat(14, 360);
        progressColor = a.getColor(4, Color.WHITE);
        zeroColor = a.getColor(5, Color.WHITE);
        progressWidth = a.getDimension(6, 15);
        textRatio = a.getFloat(15, 0.33f);
        animTime = a.getInt(0, 1000);

        int colorsId = a.getResourceId(2, 0);
        if (colorsId != 0) {
            try {
                int[] array = getResources().getIntArray(colorsId);
                // An empty integer array falls back to reading the id as a single colour,
                // duplicated so the gradient still gets two stops; a one-entry array is duplicated
                // the same way.
                if (array.length == 0) {
                    int color = getResources().getColor(colorsId);
                    gradientColors = new int[2];
                    gradientColors[0] = color;
                    gradientColors[1] = color;
                } else if (array.length == 1) {
                    gradientColors = new int[2];
                    gradientColors[0] = array[0];
                    gradientColors[1] = array[0];
                } else {
                    gradientColors = array;
                }
            } catch (Resources.NotFoundException e) {
                throw new Resources.NotFoundException("the give resource not found.");
            }
        }

        a.recycle();
    }

    private void initPaints() {
        //提示文字
        valuePaint = new TextPaint();
        valuePaint.setTextSize(hintSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        //当前值
        titlePaint = new TextPaint();
        titlePaint.setTextSize(titleSize);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        //单位字体
        unitPaint = new TextPaint();
        unitPaint.setTextSize(unitSize);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        //绘制 默认渐变圆弧
        bgPaint = new Paint();
        bgPaint.setAntiAlias(antiAlias);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        //绘制 底色圆弧
        progressPaint = new Paint();
        progressPaint.setAntiAlias(antiAlias);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec, minSize),
                measureSize(heightMeasureSpec, minSize));
    }

    public static int measureSize(int measureSpec, int defaultSize) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the spec size. AT_MOST caps minSize by the spec: a 1000-pixel limit with a
        // 450-pixel minSize gives 450, and a 300-pixel limit gives 300. UNSPECIFIED keeps minSize.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }

        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The wider of the two strokes decides the inset, so neither arc reaches past the view
        // edge.
        float max = Math.max(strokeWidth, progressWidth);
        int min = Math.min(w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom());
        // Integer arithmetic: a 450 x 450 view with no padding and 15-pixel strokes gives (450 -
        // 30) / 2 = 210.
        radius = (min - (int) max * 2) / 2;
        center.x = w / 2;
        center.y = h / 2;
        //圆弧的外切正方形
        arcRect.left = center.x - radius - max / 2;
        arcRect.top = center.y - radius - max / 2;
        arcRect.right = center.x + radius + max / 2;
        arcRect.bottom = center.y + radius + max / 2;

        // textHeight is half the visible glyph height, so adding it to a y puts the text's
        // vertical middle on that y; the value line is centred on the circle centre.
        titleY = center.y + textHeight(titlePaint);// 当前值字体Y的位置
        hintY = center.y - radius * textRatio + textHeight(valuePaint);
        unitY = center.y + radius * textRatio + textHeight(unitPaint) + ScreenUtils.dpToPxInt(context, 5);
        updateShader();
    }

    private float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative in font metrics, hence the abs; subtracting descent and halving gives
        // the baseline shift.
        return (Math.abs(fm.ascent) - fm.descent) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setValue and setValue2 only store the chosen colours; they take effect here on the next
        // draw.
        progressPaint.setColor(currentColor);
        valuePaint.setColor(currentTextColor);
        unitPaint.setColor(unitColor);
        titlePaint.setColor(titleColor);
        drawTexts(canvas);
        drawArcs(canvas);
    }

    private void drawTexts(Canvas canvas) {
        if (title != null) {
            canvas.drawText(title, center.x, titleY, titlePaint);
        } else {
            //如果没设置精度，显示整数，否则显示精度为precision的浮点数
            String text = String.format(valueFormat, value);
            canvas.drawText(text, center.x, titleY, titlePaint);
        }
        if (hint != null)
            canvas.drawText(hint.toString(), center.x, hintY, valuePaint);
        if (unit != null)
            canvas.drawText(unit.toString(), center.x, unitY, unitPaint);
    }


    private void drawArcs(Canvas canvas) {
        canvas.save();
        float currentAngle = sweepAngle * animFraction;
        // Rotating the canvas lets both arcs measure from 0, and the rotation also applies to the
        // sweep gradient drawn under it.
        canvas.rotate(startAngle, center.x, center.y);
        // The base-colour arc covers the unfilled part, from currentAngle for the rest of the
        // sweep plus 2 degrees. With sweepAngle 360 and animFraction 0.5, it runs from 180 to 362.
        canvas.drawArc(arcRect, currentAngle, sweepAngle - currentAngle + 2,
                false, progressPaint);
        // The gradient arc is drawn after the base arc so it sits on top, starting at 2 degrees
        // and sweeping currentAngle.
        canvas.drawArc(arcRect, 2, currentAngle, false, bgPaint);
        canvas.restore();
    }

    /**
     * 更新渐变
     */
    private void updateShader() {
        //渐变
        gradient = new SweepGradient(center.x, center.y, gradientColors, null);
        // The gradient is built from the centre set in onSizeChanged, so it has to be rebuilt
        // whenever the centre or the colours change.
        bgPaint.setShader(gradient);
    }

    //---------------------------setters or getters-----------------------------------

    public CharSequence getHint() {
        return hint;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public CharSequence getUnit() {
        return unit;
    }

    public void setUnit(CharSequence unit) {
        this.unit = unit;
    }

    public float getValue() {
        return value;
    }

    /**
     * 设置当前值并以动画更新进度
     */
    public synchronized void setValue(float value) {
        // Exactly zero selects the zero colour set; any other value, including a negative one,
        // selects the progress set.
        if (value == 0) {
            this.currentColor = zeroColor;
            this.currentTextColor = zeroColorStart;
            this.titleColor = doneColor;
            this.unitColor = unitColorZero;
        } else {
            this.currentColor = progressColor;
            this.currentTextColor = progressColorStart;
            this.titleColor = progressColorEnd;
            this.unitColor = unitColorStart;
        }
        // Values above maxValue are clamped, and title is cleared so the formatted number is
        // drawn.
        if (value > maxValue) value = maxValue;
        this.value = value;
        this.title = null;
        // Animates from wherever the previous animation left animFraction, so a new value set
        // mid-animation continues from there rather than from zero. With maxValue 100,
        // setValue(40) from rest at 0 animates to 0.4.
        animateTo(animFraction, this.value / maxValue, animTime);
    }

    /**
     * 设置当前值，值大于0时显示自定义内容
     */
    public synchronized void setValue2(float value2, String title) {
        Logger.log("CircleProgress", "value : " + title);
        if (value2 == 0) {
            this.currentColor = zeroColor;
            this.currentTextColor = zeroColorStart;
            this.titleColor = doneColor;
            this.unitColor = unitColorZero;
        } else {
            this.currentColor = progressColor;
            this.currentTextColor = progressColorStart;
            this.titleColor = progressColorEnd;
            this.unitColor = unitColorStart;
        }
        if (value2 > maxValue) value2 = maxValue;
        // A custom title replaces the number only for positive values; zero or below falls back to
        // the formatted value.
        if (value2 <= 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        this.value = value2;
        animateTo(animFraction, this.value / maxValue, animTime);
    }

    private void animateTo(float from, float to, long time) {
        // Cancelling first stops the old listener from writing animFraction and value alongside
        // the new one.
        animator.cancel();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animFraction = (float) animation.getAnimatedValue();
                // value follows the animation, so once it ends value equals the clamped target (40
                // in the example).
                value = animFraction * maxValue;
                invalidate();
            }
        });
        animator.start();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        // Zero or negative becomes 1, so value / maxValue never divides by zero.
        if (maxValue <= 0) this.maxValue = 1;
        else
            this.maxValue = maxValue;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
        this.valueFormat = formatPattern(precision);
    }

    public static String formatPattern(int precision) {
        return "%." + precision + "f";
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public void setGradientColors(int[] gradientColors) {
        // The array must hold at least two colours for SweepGradient; the shader is rebuilt at the
        // current centre.
        this.gradientColors = gradientColors;
        updateShader();
    }

    public long getAnimTime() {
        return animTime;
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
