/*
 * List that adds pull-down refresh, through a header row it inserts first, and load-more, through
 * a footer row, on top of the swipe-menu list. onTouchEvent grows the header's inner content while
 * the list is at the top and the drag has been classified as vertical. On release it either starts
 * a refresh through IXListViewListener.onRefresh or animates the header back. Load-more starts
 * from a footer click or from a user scroll that reaches the end. Callers finish with stopRefresh
 * or stopLoadMore, or call endLoadingMore to block loads until setPullLoadEnable(true). It
 * registers itself as the list's scroll listener and forwards events to the caller's listener.
 */
package com.pridavel.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridavel.app.view.swipemenu.SwipeMenuListView;

/**
 * 下拉刷新、上拉加载更多的列表，行也可带侧滑菜单。
 * 自带一个头部行（位置 0），调用者的头部排在它之后；底部行显示加载状态，点击或滚到底部即加载更多。
 */
public class XListView extends SwipeMenuListView implements AbsListView.OnScrollListener {

	/** 下拉距离与头部增高之比 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * Raw Y of the previous event, used to compute the delta of each move.
	 */
	private float mLastY = -1;
	/**
	 * True once the current drag has taken over the header; the list gets a cancel when this turns
	 * on, and the final up is then consumed.
	 */
	private boolean mPulling;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;
	/**
	 * True while the scroll state is not idle, so onScroll calls made while idle do not start a
	 * load.
	 */
	private boolean mUserScrolling;

	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private ProgressBar mHeaderProgress;
	/** 头部拉过这个高度松手即刷新，刷新时保持这个高度 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;
	private ValueAnimator mHeaderAnimator;

	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mLoadEnded;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Calls super directly because this class's own setOnScrollListener only stores the
		// caller's listener.
		super.setOnScrollListener(this);
		// 60 dp. It also sets the hint padding (one sixth) and the footer height (three quarters),
		// e.g. 180 px at density 3 gives 30 px of padding and a 135 px footer.
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);

		LinearLayout header = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(GONE);
		mHeaderContent.addView(mHeaderProgress);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderHint.setPadding(mHeaderHeight / 6, 0, 0, 0);
		mHeaderContent.addView(mHeaderHint);
		// The header content starts at height 0, so the row shows nothing until pulled;
		// setHeaderHeight changes this LayoutParams height.
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Added here, before any caller headers, so it is position 0; it is not selectable.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		mFooterHint = new TextView(context);
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setText("查看更多");
		// The footer text stays hidden until setPullLoadEnable(true).
		mFooterHint.setVisibility(GONE);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooterHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight * 3 / 4));
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Collapses at once without animation; a refresh already running is left as it is.
			setHeaderHeight(0);
		}
	}

	/**
	 * 打开时底部显示“查看更多”，之前 endLoadingMore 的结束状态一并清除
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mLoadEnded = false;
		mFooterHint.setVisibility(enable ? VISIBLE : GONE);
		// Keeps the loading text while a load is still running.
		if (!mPullLoading) {
			mFooterHint.setText("查看更多");
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(GONE);
			mHeaderHint.setText("下拉刷新");
			// mPullRefreshing is already false, so the animation shrinks the header to 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// Keeps the end text set by endLoadingMore.
			if (!mLoadEnded) {
				mFooterHint.setText("查看更多");
			}
		}
	}

	/**
	 * 没有更多数据：底部显示 text，不再加载，直到再次 setPullLoadEnable(true)
	 */
	public void endLoadingMore(String text) {
		mLoadEnded = true;
		mFooterHint.setText(text);
	}

	private void startLoadMore() {
		// Allows only one load at a time, and none while disabled or after endLoadingMore.
		if (mEnablePullLoad && !mPullLoading && !mLoadEnded) {
			mPullLoading = true;
			mFooterHint.setText("正在加载...");
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	private int getHeaderVisibleHeight() {
		// The LayoutParams height, not the measured height, is what touch handling reads and
		// writes.
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		// Negative values clamp to 0, e.g. when the finger drags back up past the top.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	/** 收回头部：刷新中收到刷新高度，否则收起 */
	private void resetHeaderHeight() {
		if (mHeaderAnimator != null) {
			// Cancels any earlier animation so two animators do not both set the height.
			mHeaderAnimator.cancel();
		}
		// During a refresh the target is mHeaderHeight so the spinner stays visible; otherwise it
		// is 0.
		mHeaderAnimator = ValueAnimator.ofInt(getHeaderVisibleHeight(), mPullRefreshing ? mHeaderHeight : 0);
		mHeaderAnimator.setDuration(200);
		mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		mHeaderAnimator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates keep the deltas steady while setSelection(0) moves the list
			// contents.
			mLastY = ev.getRawY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// A pull applies only when refresh is enabled, no refresh is running, the gesture was
			// classified as vertical rather than a swipe, the first row (this header) is visible,
			// and the header is already open or the finger moves down. isSwipe must run before
			// isVerticalScroll because it is the call that classifies the gesture.
			if (mEnablePullRefresh && !mPullRefreshing && !isSwipe(ev) && isVerticalScroll()
					&& getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				if (!mPulling) {
					// 列表不再把这次手势当作点击
					mPulling = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				// The drag is damped by OFFSET_RADIO: moving 90 px down grows the header by 50 px.
				setHeaderHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
				// Past mHeaderHeight the hint says that releasing will refresh.
				mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
				// Keeps the list pinned to the top while the header grows.
				setSelection(0);
				// Consumes the move so the list does not scroll as well.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// An open header is resolved on release; while a refresh is running the header is left
			// alone.
			if (getHeaderVisibleHeight() > 0 && !mPullRefreshing) {
				// Only a real up past the threshold starts a refresh; a cancel just pulls the
				// header back.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && mEnablePullRefresh
						&& getHeaderVisibleHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderProgress.setVisibility(VISIBLE);
					mHeaderHint.setText("正在刷新...");
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// After a refresh starts, mPullRefreshing is true, so the header animates to
				// mHeaderHeight; otherwise it collapses.
				resetHeaderHeight();
			}
			if (mPulling) {
				mPulling = false;
				// The list already received a cancel when the pull began, so the up is not passed
				// on.
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the caller's listener instead of replacing this class as the scroll listener; the
		// two callbacks below forward to it.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mUserScrolling = scrollState != SCROLL_STATE_IDLE;
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 用户滚到底部行露出时加载更多
		if (mUserScrolling && firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Each callback must be answered with stopRefresh or stopLoadMore before the next one of that
	 * kind can start.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
