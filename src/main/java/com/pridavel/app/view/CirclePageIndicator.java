/*
 * Draws one dot per page of the attached ViewPager, with stroked gray dots for the other pages. It
 * registers itself as the pager's page-change listener, updates the current page on each selection
 * and passes every event on to the optional listener from setOnPageChangeListener. setViewPager
 * must come before setCurrentItem or notifyDataSetChanged, which both use the pager directly.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 下方的一排圆点，当前页的点为实心白色
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private ViewPager mViewPager;
	/**
	 * Optional; receives the same events after the indicator has handled them.
	 */
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	/**
	 * 3 dp in pixels, e.g. 6 px at density 2.
	 */
	private float mRadius;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 3 * getResources().getDisplayMetrics().density;
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Setting the same pager again does nothing, so the indicator is not added as a listener
		// twice.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			// Detaches from the old pager so it no longer moves these dots.
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		// 用 add 而不是 set，调用者之后再设的页面监听不会把指示器挤掉
		mViewPager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rereads the page from the pager; requestLayout lets a changed page count remeasure.
		mCurrentPage = mViewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int getCount() {
		// Returns 0 with no pager or adapter, so onDraw draws nothing.
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// One dot's diameter plus padding plus one pixel, e.g. radius 6 and no padding gives 13
		// px; the width takes what the parent offers.
		int height = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Dot centers are 3 radii apart, leaving one radius of space between dots.
		float gap = mRadius * 3;
		// Centers the row: width 300, radius 6 (gap 18) and 5 dots give a first center of (300 -
		// 72) / 2 = 114.
		float x = (getWidth() - gap * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// One Paint is shared, so its style and color are set anew for every dot.
			mPaint.setStyle(i == mCurrentPage ? Paint.Style.FILL : Paint.Style.STROKE);
			mPaint.setColor(i == mCurrentPage ? Color.WHITE : Color.LTGRAY);
			canvas.drawCircle(x + i * gap, y, mRadius, mPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
