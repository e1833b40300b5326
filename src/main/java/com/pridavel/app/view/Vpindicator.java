/*
 * Draws count bitmaps in a centered row and marks one with the selected bitmap. setnum supplies
 * the bitmaps, count and spacing and triggers remeasure and redraw. setvp takes the pager's
 * current page and then follows page selections.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下的指示点：count 个 normal 图，当前页（页码对 count 取余，可配合无限循环的 pager）画 selected 图
 */
public class Vpindicator extends View {

	private Bitmap normal;
	private Bitmap selected;
	private int count;
	/** 相邻两点之间的间距 */
	private int space;
	/**
	 * The raw pager position; it is reduced modulo count only when drawing.
	 */
	private int current;
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			current = position;
			invalidate();
		}
	};

	public Vpindicator(Context context) {
		super(context);
	}

	public Vpindicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setvp(ViewPager viewPager) {
		current = viewPager.getCurrentItem();
		// 同一个 pager 多次设置时只留一个监听
		viewPager.removeOnPageChangeListener(pageListener);
		viewPager.addOnPageChangeListener(pageListener);
	}

	public void setnum(Bitmap normal, Bitmap selected, int count, int space) {
		this.normal = normal;
		this.selected = selected;
		this.count = count;
		this.space = space;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the taller bitmap; once normal is set, selected must be set too.
		int height = normal == null ? 0 : Math.max(normal.getHeight(), selected.getHeight());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count <= 0 || normal == null) {
			return;
		}
		int itemWidth = normal.getWidth();
		// Centers the row: width 300, 20 px bitmaps, count 3 and space 10 give (300 - 60 - 20) / 2
		// = 110.
		int x = (getWidth() - itemWidth * count - space * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			// For example, count 3 and position 7 mark dot 1.
			Bitmap bitmap = i == current % count ? selected : normal;
			// Centers each bitmap vertically by its own height.
			canvas.drawBitmap(bitmap, x, (getHeight() - bitmap.getHeight()) / 2f, null);
			x += itemWidth + space;
		}
	}
}
