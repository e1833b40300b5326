/*
 * Row wrapper that gives the adapter's view the full row width and lays the menu buttons just past
 * its right edge, then reveals them by scrolling the whole group horizontally. smoothOpen and
 * smoothClose animate through a Scroller driven by computeScroll; closeNow jumps back without
 * animation. SwipeMenuListView scrolls it directly while dragging and receives button clicks with
 * the button index.
 */
package com.pridavel.app.view.swipemenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 列表的一行：原来的行视图占满宽度，菜单排在它右侧，向左滚动即露出菜单
 */
class SwipeMenuLayout extends ViewGroup {

	private View mContentView;
	private LinearLayout mMenuView;
	private SwipeMenu mMenu;
	/**
	 * Sum of item widths; 0 for a menu with no items, in which case SwipeMenuListView never starts
	 * a swipe on the row.
	 */
	private int mMenuWidth;
	private boolean mOpen;
	private Scroller mScroller;
	/** 行在被包装的适配器中的位置 */
	int position;

	SwipeMenuLayout(View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
		super(contentView.getContext());
		mContentView = contentView;
		mMenu = menu;
		mScroller = new Scroller(getContext());
		mMenuView = new LinearLayout(getContext());
		mMenuView.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			ImageView itemView = new ImageView(getContext());
			itemView.setBackgroundDrawable(item.getBackground());
			itemView.setImageDrawable(item.getIcon());
			itemView.setScaleType(ImageView.ScaleType.CENTER);
			// Index captured for each button, matching its place in getMenuItems.
			final int index = i;
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listView.onMenuItemClick(SwipeMenuLayout.this, index);
				}
			});
			mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
					LinearLayout.LayoutParams.MATCH_PARENT));
			mMenuWidth += item.getWidth();
		}
		addView(mContentView);
		addView(mMenuView);
	}

	View getContentView() {
		return mContentView;
	}

	SwipeMenu getMenu() {
		return mMenu;
	}

	int getMenuWidth() {
		return mMenuWidth;
	}

	boolean isOpen() {
		return mOpen;
	}

	void smoothOpen() {
		smoothScrollTo(mMenuWidth);
		// The flag changes at once, before the animation ends.
		mOpen = true;
	}

	void smoothClose() {
		smoothScrollTo(0);
		mOpen = false;
	}

	void closeNow() {
		mScroller.abortAnimation();
		scrollTo(0, 0);
		mOpen = false;
	}

	private void smoothScrollTo(int x) {
		// Starts from the current scroll, so a half-dragged row covers only the remaining distance
		// in 200 ms.
		mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			// Keeps redrawing until the Scroller finishes.
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
		mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
		int height = mContentView.getMeasuredHeight();
		// The menu takes the content's height so the buttons fill the row.
		mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		mContentView.layout(0, 0, width, height);
		// Placed right of the visible area; a scroll x of mMenuWidth shows it fully.
		mMenuView.layout(width, 0, width + mMenuWidth, height);
	}
}
