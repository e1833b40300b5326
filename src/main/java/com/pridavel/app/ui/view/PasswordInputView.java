/*
 * EditText that draws itself as a rounded, divided row of boxes and puts one filled dot in a box
 * for each typed character instead of showing the text. Colors, widths, radii and box count come
 * from resources as defaults, can be overridden by layout attributes, and can later be changed by
 * the setters. onTextChanged tracks the text length, and onDraw reads every setting at draw time.
 */
package com.pridavel.app.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pridavel.app.R;

public class PasswordInputView extends EditText {
    private Paint dotPaint;
    private int passwordColor;
    private float passwordWidth;
    private float passwordRadius;
    private int passwordLength;
    private Paint borderPaint;
    private int borderColor;
    private float borderWidth;
    private float borderRadius;
    /**
     * Number of characters currently entered, which sets how many dots are drawn.
     */
    private int textLength;
    private final int fixedLength = 3;

    /**
     * This is the only declared constructor, so the view can be inflated from layout but has no
     * single-argument constructor.
     */
    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Resources resources = getResources();

        // default values
        int defaultBorderColor = resources.getColor(R.color.default_ev_border_color);
        float defaultBorderWidth = resources.getDimension(R.dimen.default_ev_border_width);
        float defaultBorderRadius = resources.getDimension(R.dimen.default_ev_border_radius);

        int defaultPasswordLength = resources.getInteger(R.integer.default_ev_password_length);
        int defaultPasswordColor = resources.getColor(R.color.default_ev_password_color);
        float defaultPasswordWidth = resources.getDimension(R.dimen.default_ev_password_width);
        float defaultPasswordRadius = resources.getDimension(R.dimen.default_ev_password_radius);

        // attribute values
        TypedArray attributeValues = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);
        // The TypedArray is recycled in finally so it is released even if reading an attribute
        // throws.
        try {
            borderColor = attributeValues.getColor(R.styleable.PasswordInputView_pivBorderColor, defaultBorderColor);
            borderWidth = attributeValues.getDimension(R.styleable.PasswordInputView_pivBorderWidth, defaultBorderWidth);
            borderRadius = attributeValues.getDimension(R.styleable.PasswordInputView_pivBorderRadius, defaultBorderRadius);

            passwordLength = attributeValues.getInt(R.styleable.PasswordInputView_pivPasswordLength, defaultPasswordLength);
            passwordColor = attributeValues.getColor(R.styleable.PasswordInputView_pivPasswordColor, defaultPasswordColor);
            passwordWidth = attributeValues.getDimension(R.styleable.PasswordInputView_pivPasswordWidth, defaultPasswordWidth);
            passwordRadius = attributeValues.getDimension(R.styleable.PasswordInputView_pivPasswordRadius, defaultPasswordRadius);
        } finally {
            attributeValues.recycle();
        }

        // initialize paints
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        // The dot paint fills its shapes, and its stroke width follows passwordWidth.
        dotPaint.setStrokeWidth(passwordWidth);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(passwordColor);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public float getPasswordRadius() {
        return passwordRadius;
    }

    public float getPasswordWidth() {
        return passwordWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text and cursor are not drawn; only
        // the boxes and dots appear.
        int width = getWidth();
        int height = getHeight();

        // border
        RectF borderRect = new RectF(0, 0, width, height);
        borderPaint.setColor(borderColor);
        // The paint's default FILL style fills the whole rectangle in the border color, and the
        // white inset drawn next leaves a ring borderWidth thick.
        canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint);

        // gap
        RectF gapRect = new RectF(borderRect.left + borderWidth, borderRect.top + borderWidth,
                borderRect.right - borderWidth, borderRect.bottom - borderWidth);
        borderPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(gapRect, borderRadius, borderRadius, borderPaint);

        // internal border
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        for (int i = 1; i < passwordLength; i++) {
            // The integer division happens before the float conversion, so divider positions are
            // whole pixels.
            final float p = i * width / passwordLength;
            canvas.drawLine(p, 0, p, height, borderPaint);
        }

        // Dots sit on the vertical middle at the center of box j, one per typed character: with
        // width 600 and length 6, x is 50, so dots fall at 50, 150, 250 and so on, each with
        // radius passwordWidth.
        final float y = height / 2;
        final float x = width / passwordLength / 2;
        for (int j = 0; j < textLength; j++)
            canvas.drawCircle(j * width / passwordLength + x, y, passwordWidth, dotPaint);
    }

    @Override
    protected void onTextChanged(CharSequence seq, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(seq, start, lengthBefore, lengthAfter);
        // Recording the new length and invalidating makes each edit add or remove a dot at once.
        textLength = seq.toString().length();
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderRadius(float radius) {
        // Radius and length are read directly in onDraw, so these setters only store the value and
        // request a redraw.
        borderRadius = radius;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPasswordColor(int color) {
        passwordColor = color;
        dotPaint.setColor(color);
        invalidate();
    }

    public void setPasswordLength(int length) {
        passwordLength = length;
        invalidate();
    }

    public void setPasswordRadius(float radius) {
        passwordRadius = radius;
        invalidate();
    }

    public void setPasswordWidth(float width) {
        passwordWidth = width;
        dotPaint.setStrokeWidth(width);
        invalidate();
    }
}
