/*
 * Draws a red filled circle badge with an optional white count centred in it. When the size is
 * wrap_content, measurement gives each axis a quarter of the parent's size, and setNum stores the
 * text and triggers a redraw.
 */
package com.pridavel.app.utils.sharesdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * @描述: 数字气泡
 */
public class NumberView extends View {

    private WindowManager wm;

    private Paint mPaint;
    private TextPaint textPaint;

    private Context mContext;
    private Canvas canvas;
    private String num;

    public NumberView(Context context) {
        this(context,null);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#fe555a"));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        // Text size is in pixels, so the count does not scale with screen density.
        textPaint.setTextSize(20);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int ws = getsize(widthMeasureSpec,0);
        int hs = getsize(heightMeasureSpec,1);
        setMeasuredDimension(ws,hs);
    }

    // wrap_content: a quarter of the parent's width (type 0) or height (type 1)
    private int getsize(int widthMeasureSpec,int type) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            // Assumes the parent is a ViewGroup; for example, a parent measured at 400 wide gives
            // a width of 100.
            return type == 0 ? ((ViewGroup) getParent()).getMeasuredWidth() /4 : ((ViewGroup) getParent()).getMeasuredHeight() /4;
        }
        // Exact and unspecified specs both use the spec's own size.
        return MeasureSpec.getSize(widthMeasureSpec);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is half the smaller side; for example, 100x60 gives a radius of 30 centred at
        // (50, 30), so the circle fits both sides.
        int size = getWidth() > getHeight() ? getHeight() : getWidth();
        canvas.drawCircle(getWidth() /2, getHeight() /2, size /2, mPaint);
        if (num != null) {
            // Shifts left by half the text width to centre it, and sets the baseline below the
            // centre by 1.5 times the font's bottom metric.
            canvas.drawText(num,getWidth()/2 - textPaint.measureText(num) * 0.5f,getHeight()/2 + textPaint.getFontMetrics().bottom * 1.5f,textPaint);
        }

    }

    /**
     * 设置消息的数目
     * @param num
     */
    public void setNum(String num){
        this.num = num;
        invalidate();//重绘
    }
}
