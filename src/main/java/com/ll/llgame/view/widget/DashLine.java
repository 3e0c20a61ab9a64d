/*
 * Dashed line view. Attributes supply colour, stroke width, dash phase and a direction flag, and
 * one stroke Paint carrying a DashPathEffect is built in the constructor and reused on each draw.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ll.llgame.R;

public class DashLine extends View {

    private int color;//画笔颜色
    private float dashOffset; //虚线偏移
    private float strokeWidth; //虚线宽度
    private boolean horizontal; //虚线方向
    private DashPathEffect dashEffect;
    private Paint paint;
    private Path path;

    public DashLine(Context context) {
        this(context,null);
    }

    public DashLine(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DashLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults when attributes are absent: white, a 1-pixel stroke, phase 1 and horizontal.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DashLine);
        color = ta.getColor(0, Color.WHITE);
        strokeWidth = ta.getDimension(3,1);
        dashOffset = ta.getDimension(1, 1);
        horizontal = ta.getBoolean(2, true);
        ta.recycle();
        //虚线样式
        dashEffect = new DashPathEffect(new float[]{3, 6}, dashOffset);
        //虚线的画笔
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        // Dashes are 3 pixels on and 6 off, shifted along the path by dashOffset.
        paint.setPathEffect(dashEffect);
        //路径
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (horizontal) {
            // The path runs from the top-left to the bottom-right corner of the measured size; in
            // a view only a stroke thick this reads as a straight line along its long side.
            path.moveTo(0, 0);// 此点为路径的起点
            path.lineTo(this.getMeasuredWidth(), this.getMeasuredHeight());
        } else {
            path.moveTo(0, 0);// 此点为路径的起点
            path.lineTo(this.getMeasuredWidth(), this.getMeasuredHeight());
        }
        canvas.drawPath(path, paint);
    }
}
