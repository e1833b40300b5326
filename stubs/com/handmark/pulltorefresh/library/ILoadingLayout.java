/*
 * Small working replacement of Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh,
 * not served by Maven Central): the texts shown while pulling, once pulled far enough, and while
 * refreshing.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
