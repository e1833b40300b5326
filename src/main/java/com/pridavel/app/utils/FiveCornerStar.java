/*
 * Custom View that draws a row of num five-pointed stars, each first in gray and then overlaid in
 * yellow, clipped to the share of downnum that falls on that star. Its measured size comes from
 * the star box, a gap of a quarter star width and the padding. When isdown is set, touch down,
 * move and up pick a star by x position, set downnum to that star's count and report its index to
 * the listener.
 */
package com.pridavel.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分：一排 num 颗星，前 downnum 颗（可带小数）为黄色。
 * setIsdown(true) 时可点选，点第 i 颗（从 0 起）即亮到第 i 颗并回调 i。
 */
public class FiveCornerStar extends View {

	private int num = 5;
	private int starWidth;
	private int starHeight;
	private float downnum;
	private boolean isdown;
	private OnCallBackListener onCallBackListener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path star = new Path();

	public FiveCornerStar(Context context) {
		this(context, null);
	}

	public FiveCornerStar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default star box is 16 dp square, converted to pixels with the screen density.
		starWidth = starHeight = (int) (16 * getResources().getDisplayMetrics().density);
	}

	public void setNum(int num) {
		this.num = num;
		requestLayout();
		invalidate();
	}

	/**
	 * 星的个数及每颗星的宽高（像素）
	 */
	public void setNum(int num, int width, int height) {
		starWidth = width;
		starHeight = height;
		setNum(num);
	}

	public void setdownnum(float downnum) {
		this.downnum = downnum;
		invalidate();
	}

	public void setIsdown(boolean isdown) {
		this.isdown = isdown;
	}

	public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
		this.onCallBackListener = onCallBackListener;
	}

	/**
	 * Integer division is used here: a 48 px star gives a 12 px gap.
	 */
	private int getGap() {
		return starWidth / 4;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 5 stars of 48 px with 12 px gaps and no padding measure 5*48 + 4*12 = 288 px
		// wide. resolveSize then applies the parent's limit.
		int width = num * starWidth + (num - 1) * getGap() + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(starHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on every draw, so a size set through setNum(num, width, height)
		// takes effect.
		buildStar();
		for (int i = 0; i < num; i++) {
			float left = getPaddingLeft() + i * (starWidth + getGap());
			canvas.save();
			canvas.translate(left, getPaddingTop());
			paint.setColor(Color.LTGRAY);
			canvas.drawPath(star, paint);
			// 第 i 颗亮起的部分：downnum 为 3.5 时第 4 颗亮一半
			float lit = Math.max(0, Math.min(1, downnum - i));
			if (lit > 0) {
				// restore() below undoes this clip, so it narrows only this star's yellow pass.
				canvas.clipRect(0, 0, starWidth * lit, starHeight);
				paint.setColor(Color.parseColor("#FFB400"));
				canvas.drawPath(star, paint);
			}
			canvas.restore();
		}
	}

	private void buildStar() {
		star.reset();
		float cx = starWidth / 2f;
		float cy = starHeight / 2f;
		float outer = Math.min(starWidth, starHeight) / 2f;
		// An inner radius of 0.4 times the outer one sets how deep the notches between the tips
		// go.
		float inner = outer * 0.4f;
		for (int i = 0; i < 10; i++) {
			// Ten points 36 degrees apart, starting straight up at -90 degrees, alternate between
			// outer tips (even i) and inner notches (odd i).
			double angle = Math.PI / 5 * i - Math.PI / 2;
			float r = i % 2 == 0 ? outer : inner;
			float x = (float) (cx + r * Math.cos(angle));
			float y = (float) (cy + r * Math.sin(angle));
			if (i == 0) {
				star.moveTo(x, y);
			} else {
				star.lineTo(x, y);
			}
		}
		star.close();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isdown) {
			return super.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			// Integer division maps x to a star slot that includes its trailing gap. With 48 px
			// stars and 12 px gaps, x = 130 gives 130 / 60 = 2, the third star.
			int index = (int) ((event.getX() - getPaddingLeft()) / (starWidth + getGap()));
			// Clamping puts touches in the left padding on the first star and touches past the end
			// on the last star.
			index = Math.max(0, Math.min(index, num - 1));
			// Only a changed rating, or any fresh touch down, triggers the callback, so dragging
			// within one star does not repeat it.
			if (index + 1 != downnum || action == MotionEvent.ACTION_DOWN) {
				setdownnum(index + 1);
				if (onCallBackListener != null) {
					onCallBackListener.onItemClickListener(this, index);
				}
			}
		}
		// Returning true while selectable keeps the move and up events of the gesture coming to
		// this view.
		return true;
	}

	public interface OnCallBackListener {
		/**
		 * num receives the star index counted from 0, not the lit count.
		 */
		void onItemClickListener(View view, float num);
	}
}
