/*
 * Adds nothing to ScrollView; its three constructors only pass their arguments through, so it
 * inflates and scrolls exactly like a ScrollView.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情第一页的 ScrollView，由 VerticalViewPager 在翻页前后带着滚动
 */
public class MySrcollView extends ScrollView {

	public MySrcollView(Context context) {
		super(context);
	}

	public MySrcollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySrcollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
