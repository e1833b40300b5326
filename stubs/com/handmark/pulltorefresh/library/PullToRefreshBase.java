/*
 * Small working replacement of Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh,
 * not served by Maven Central): a vertical layout around the refreshable view, with a text strip
 * above it and one below. Pulling down at the top (or up at the bottom) opens the strip with its
 * pull text, then its release text; letting go far enough shows the refreshing text and calls
 * OnRefreshListener2.onPullDownToRefresh (or onPullUpToRefresh) until onRefreshComplete closes it.
 * Both directions are on; no animations, modes or other listener kinds.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tracks the drag by hand. onInterceptTouchEvent claims the gesture once it passes the touch slop
 * at an edge the subclass reports ready. onTouchEvent sizes the strip to half the drag, and a
 * release at 60dp or more starts a refresh. Both directions are always active here, while the
 * library's default mode pulls from the start only. onRefreshComplete snaps the strips shut
 * instead of scrolling them back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private final T refreshableView;
	private final Strip header;
	private final Strip footer;
	private final int touchSlop;
	private final int threshold;
	private OnRefreshListener2<T> listener;
	private float startY;
	private Strip pulling;
	private boolean refreshing;

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		refreshableView = createRefreshableView(context, attrs);
		header = new Strip(context, "下拉刷新", "松开刷新", "正在刷新...");
		footer = new Strip(context, "上拉加载更多", "松开加载更多", "正在加载...");
		addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence label) {
				setLabel(0, label);
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				setLabel(2, label);
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				setLabel(1, label);
			}

			private void setLabel(int which, CharSequence label) {
				if (includeStart) header.labels[which] = label;
				if (includeEnd) footer.labels[which] = label;
			}
		};
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.open(0);
		footer.open(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
			pulling = null;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && pulling == null) {
			float dy = event.getY() - startY;
			if (dy > touchSlop && isReadyForPullStart()) {
				pulling = header;
			} else if (dy < -touchSlop && isReadyForPullEnd()) {
				pulling = footer;
			}
		}
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (pulling == null) {
					onInterceptTouchEvent(event);
				}
				if (pulling != null) {
					float dy = (event.getY() - startY) / 2;
					pulling.open((int) Math.max(0, pulling == header ? dy : -dy));
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling != null && pulling.getLayoutParams().height >= threshold && listener != null) {
					refreshing = true;
					pulling.refresh(threshold);
					if (pulling == header) {
						listener.onPullDownToRefresh(this);
					} else {
						listener.onPullUpToRefresh(this);
					}
				} else if (pulling != null) {
					pulling.open(0);
				}
				pulling = null;
				return true;
		}
		return true;
	}

	/** The strip above or below: its height follows the pull, its text the state. */
	private class Strip extends TextView {
		final CharSequence[] labels;

		Strip(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
			super(context);
			labels = new CharSequence[]{pull, release, refreshing};
			setGravity(Gravity.CENTER);
		}

		void open(int height) {
			setText(labels[height >= threshold ? 1 : 0]);
			getLayoutParams().height = height;
			requestLayout();
		}

		void refresh(int height) {
			open(height);
			setText(labels[2]);
		}
	}
}
