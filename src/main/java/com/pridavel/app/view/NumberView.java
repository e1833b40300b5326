/*
 * A round red badge with a white count centred on it. The text size comes from the NumView
 * numTextSize attribute. onMeasure makes the view a quarter of the available width, plus padding,
 * at the height it is given. setNum stores the text and redraws; the text must parse as an
 * integer, because onDraw and getnum both parse it.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pridavel.app.R;

public class NumberView extends View {
    private Paint mPaint;
    /**
     * Held as text but parsed with Integer.valueOf when drawing; a non-numeric value throws
     * NumberFormatException.
     */
    private String num = "0";
    private TextPaint textPaint;

    public NumberView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumView);
        // Text size falls back to 32 px when numTextSize is not set.
        float aFloat = typedArray.getDimension(R.styleable.NumView_numTextSize, 32);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#ff0000"));
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(aFloat);
        typedArray.recycle();

    }

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 400 px of available width gives a 100 px wide badge plus left and right
        // padding.
        int width = MeasureSpec.getSize(widthMeasureSpec) / 4;
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int mWidth = getPaddingLeft() + width + getPaddingRight();
        setMeasuredDimension(mWidth, MeasureSpec.getSize(heightMeasureSpec));
    }

    private int getsize(int measureSpec, int wh) {
        int mode = MeasureSpec.getMode(measureSpec);
        Log.e("TAG", "getsize: " + wh);
        if (wh == 0) {
            return ((ViewGroup) getParent()).getMeasuredWidth() / 4;
        } else {
            return ((ViewGroup) getParent()).getHeight() / 4;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int len = 0;
        // The circle uses the shorter side as its diameter so it always fits inside the view.
        if (getWidth() > getHeight()) {
            len = getHeight();
        } else {
            len = getWidth();
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, len / 2, mPaint);
        // Counts below 100 are drawn as they are, and larger counts become "..". Text is centred
        // horizontally by half its measured width and moved below the centre by 1.5 times the
        // font's bottom metric.
        if (Integer.valueOf(num) < 100) {
            canvas.drawText(num, getWidth() * 0.5f - textPaint.measureText(num) * 0.5f, getHeight() / 2 + textPaint.getFontMetrics().bottom * 1.5f, textPaint);
        } else {
            String string = "..";
            canvas.drawText(string, getWidth() * 0.5f - textPaint.measureText(string) * 0.5f, getHeight() / 2 + textPaint.getFontMetrics().bottom * 1.5f, textPaint);
        }
    }

    public void setNum(String num) {
        this.num = num;
        invalidate();
    }

    public int getnum() {
        return Integer.valueOf(num);

    }
}
