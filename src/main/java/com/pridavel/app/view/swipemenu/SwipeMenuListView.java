/*
 * ListView that wraps every adapter row in a SwipeMenuLayout and lets a horizontal drag scroll
 * that row to reveal its menu. onInterceptTouchEvent records the down point and the touched row,
 * and on later moves isSwipe classifies the gesture once as a swipe or a vertical scroll. While
 * swiping, onTouchEvent cancels the list's own handling and scrolls the row; on release the row
 * opens or closes. The row last opened is kept in mOpenView, and a down outside its menu closes it
 * and swallows the rest of that gesture via TOUCH_EAT. Subclasses call isSwipe and
 * isVerticalScroll to fit their own gestures around this.
 */
package com.pridavel.app.view.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 行可向左滑出菜单的 ListView。菜单由 SwipeMenuCreator 为每一行创建，点击菜单项回调
 * OnMenuItemClickListener，position 为数据位置（不计头部）。同一时间只开着一行的菜单，
 * 触摸别处即收起。
 */
public class SwipeMenuListView extends ListView {

	/**
	 * TOUCH_NONE until the gesture moves past the touch slop; SWIPE or SCROLL then holds until the
	 * next down.
	 */
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_SWIPE = 1;
	private static final int TOUCH_SCROLL = 2;
	/** 收起已开菜单的那次手势，不再交给列表 */
	private static final int TOUCH_EAT = 3;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	/**
	 * Distance in pixels a touch must move before isSwipe classifies it.
	 */
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private int mTouchState;
	/**
	 * The touched row's scroll at the down, so a drag continues from an open or half-open
	 * position.
	 */
	private int mStartScroll;
	/** 侧滑开始时已通知列表取消这次手势 */
	private boolean mSwipeStarted;
	/**
	 * Row under the down point, or null when the touch hit no row or a row that is not a wrapper.
	 */
	private SwipeMenuLayout mTouchView;
	/**
	 * The row last opened by a swipe.
	 */
	private SwipeMenuLayout mOpenView;

	public SwipeMenuListView(Context context) {
		super(context);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		mOnMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Wraps the caller's adapter; null is passed through unwrapped.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	void onMenuItemClick(SwipeMenuLayout layout, int index) {
		// 回调返回 false 时收起菜单
		if (mOnMenuItemClickListener == null
				|| !mOnMenuItemClickListener.onMenuItemClick(layout.position, layout.getMenu(), index)) {
			layout.smoothClose();
		}
	}

	/**
	 * 本次手势是否为横向侧滑。移动超过 touchSlop 后判定：横向且该行有菜单为侧滑，纵向为滚动。
	 */
	protected boolean isSwipe(MotionEvent ev) {
		// The decision is made once per gesture; later calls only report it.
		if (mTouchState == TOUCH_NONE) {
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			// A swipe needs dx past the slop, dx greater than dy, and a touched row with a
			// non-empty menu; e.g. dx 20 and dy 5 with slop 16 is a swipe.
			if (dx > mTouchSlop && dx > dy && mTouchView != null && mTouchView.getMenuWidth() > 0) {
				mTouchState = TOUCH_SWIPE;
				// Keeps parents from intercepting the swipe.
				getParent().requestDisallowInterceptTouchEvent(true);
			} else if (dy > mTouchSlop) {
				mTouchState = TOUCH_SCROLL;
			}
		}
		return mTouchState == TOUCH_SWIPE;
	}

	/** 本次手势已判定为纵向滚动 */
	protected boolean isVerticalScroll() {
		return mTouchState == TOUCH_SCROLL;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mTouchState = TOUCH_NONE;
			mSwipeStarted = false;
			mTouchView = null;
			// pointToPosition gives a list position; subtracting the first visible position turns
			// it into a child index.
			int position = pointToPosition((int) mDownX, (int) mDownY);
			if (position != INVALID_POSITION) {
				View child = getChildAt(position - getFirstVisiblePosition());
				if (child instanceof SwipeMenuLayout) {
					mTouchView = (SwipeMenuLayout) child;
				}
			}
			// 触摸已开菜单以外的地方：收起菜单，这次手势到此为止
			if (mOpenView != null && mOpenView.isOpen()
					&& !(mOpenView == mTouchView && mDownX >= getWidth() - mOpenView.getMenuWidth())) {
				mOpenView.smoothClose();
				mOpenView = null;
				// Intercepting hands this gesture to onTouchEvent, which then consumes it up to
				// the up or cancel.
				mTouchState = TOUCH_EAT;
				return true;
			}
			// A touch on the open row's menu carries on here, starting from its open scroll.
			mStartScroll = mTouchView == null ? 0 : mTouchView.getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isSwipe(ev)) {
				// Once a swipe is recognised the list intercepts, taking the remaining events away
				// from the row's children.
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Every event of the closing gesture is consumed; the state resets at its end.
		if (mTouchState == TOUCH_EAT) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mTouchState = TOUCH_NONE;
			}
			return true;
		}
		if (action == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
			if (!mSwipeStarted) {
				// 列表不再把这次手势当作点击或滚动
				mSwipeStarted = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			// Moving left increases the scroll: start 0, down at 500, now at 380 gives 120, then
			// clamped to 0..menu width.
			int scroll = (int) (mStartScroll + mDownX - ev.getX());
			// mTouchView is set here, since isSwipe reports a swipe only when a row was touched.
			mTouchView.scrollTo(Math.max(0, Math.min(scroll, mTouchView.getMenuWidth())), 0);
			return true;
		}
		if (mTouchState == TOUCH_SWIPE && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			// 滑出超过一半即打开，否则收回
			if (mTouchView.getScrollX() > mTouchView.getMenuWidth() / 2) {
				mTouchView.smoothOpen();
				mOpenView = mTouchView;
			} else {
				mTouchView.smoothClose();
			}
			mTouchState = TOUCH_NONE;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public interface OnMenuItemClickListener {
		/**
		 * position is the one handed to the wrapped adapter's getView; index is the item's place
		 * in the menu; returning true keeps the menu open.
		 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/**
	 * 把适配器的每一行包进 SwipeMenuLayout；没有 SwipeMenuCreator 时原样返回
	 */
	private class MenuAdapter implements WrapperListAdapter {

		private ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Without a creator rows are returned unwrapped, so touches find no SwipeMenuLayout
			// and no swipe starts.
			if (mMenuCreator == null) {
				return mAdapter.getView(position, convertView, parent);
			}
			SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
			// Recycles by handing the old content view back to the wrapped adapter.
			View content = mAdapter.getView(position, layout == null ? null : layout.getContentView(), parent);
			// A new wrapper is built when there is nothing to recycle or the adapter returned a
			// different view.
			if (layout == null || content != layout.getContentView()) {
				if (content.getParent() instanceof SwipeMenuLayout) {
					((ViewGroup) content.getParent()).removeView(content);
				}
				SwipeMenu menu = new SwipeMenu(getContext());
				mMenuCreator.create(menu);
				layout = new SwipeMenuLayout(content, menu, SwipeMenuListView.this);
			}
			// Set on every bind so menu clicks report the current row.
			layout.position = position;
			// Recycled rows always start closed.
			layout.closeNow();
			return layout;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			// Delegated, so wrappers are recycled only among rows of the same wrapped view type.
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
