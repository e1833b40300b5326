/*
 * Custom view that draws circular progress: a full background circle, plus an arc for the main
 * progress, both using geometry and paints from a CirclePainter whose bounds follow the view size.
 * Progress values are clamped to 0 through max, and each setter triggers a redraw.
 */
package com.pridavel.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.pridavel.app.R;

/**
 * 圆形进度条
 */
public class CircleProgress extends View {

    static final int defaultColor = Color.parseColor("");

    public static int defaultMax = 100;

    private Drawable background;
    private CirclePainter circlePainter;
    private ProgressPainter progressPainter;
    int max;
    private int mainProgress;
    private int subProgress;

    public CircleProgress(Context context) {
        super(context);
        init();
    }

    /**
     * init runs before any attribute is read so the painters exist; layout attributes then
     * override max, the division settings, the circle color and the start offset.
     */
    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        max = typedArray.getInteger(R.styleable.CircleProgressBar_cpMax, defaultMax);
        boolean useDivisoin = typedArray.getBoolean(R.styleable.CircleProgressBar_cpUseDivision, true);
        int divisionCount = typedArray.getInt(R.styleable.CircleProgressBar_cpDivisionCount, 2);

        circlePainter.setUseDivision(useDivisoin);
        // The division count is applied only when divisions are enabled.
        if (useDivisoin)
            circlePainter.setDivisionCount(divisionCount);

        int circleColor = typedArray.getColor(R.styleable.CircleProgressBar_cpCircleColor, defaultColor);
        Log.i("", "paintColor = " + Integer.toHexString(circleColor));
        circlePainter.setColor(circleColor);
        // 计算偏移度数
        circlePainter.offset = typedArray.getInt(R.styleable.CircleProgressBar_cpOffset, 0);

        typedArray.recycle();
    }

    private void init() {
        circlePainter = new CirclePainter(this);
        progressPainter = new ProgressPainter(this);
        max = defaultMax;
        mainProgress = 0;
        subProgress = 0;
    }

    public synchronized int getMainProgress() {
        return mainProgress;
    }

    public synchronized int getSubProgress() {
        return subProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw the background circle
        if (background == null)
            canvas.drawArc(circlePainter.bounds, 0, 360, circlePainter.useCenter, circlePainter.backgroundPaint);

        // Main progress
        float angle = 360 * ((float) mainProgress / max);
        // The background circle is drawn only when the view has no background drawable. The sweep
        // is the share of max in degrees, e.g. mainProgress 25 of max 100 gives a 90 degree arc
        // from the painter's startAngle.
        canvas.drawArc(circlePainter.bounds, circlePainter.startAngle, angle, circlePainter.useCenter, circlePainter.progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 得到宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 得到高度
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // When a background drawable is set, its minimum size replaces the size offered by the
        // parent, and resolveSize then fits it to the measure specs.
        background = getBackground();
        if (background != null) {
            width = background.getMinimumWidth();
            height = background.getMinimumHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(width, heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Painter bounds are recomputed from the new size so the arcs match the current view.
        circlePainter.updateBounds(w, h);
    }

    public void setCircleColor(int color) {
        // A color of 0 falls back to defaultColor instead of being applied as given.
        if (color != 0)
            circlePainter.setColor(color);
        else
            circlePainter.setColor(defaultColor);
        invalidate();
    }

    /**
     * 设置主进度度数
     *
     * @param p   进度
     */
    public synchronized void setMainProgress(int p) {
        // Clamping example with max 100: setMainProgress(150) stores 100 and setMainProgress(-5)
        // stores 0.
        mainProgress = p;
        if (mainProgress < 0) {
            mainProgress = 0;
        }
        if (mainProgress > max) {
            mainProgress = max;
        }
        invalidate();
    }

    /**
     * 设置副进度度数
     *
     * @param p   进度
     */
    public synchronized void setSubProgress(int p) {
        // Same clamping as the main progress, against the same max.
        subProgress = p;
        if (subProgress < 0) {
            subProgress = 0;
        }
        if (subProgress > max) {
            subProgress = max;
        }
        invalidate();
    }
}
