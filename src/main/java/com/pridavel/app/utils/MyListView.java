/*
 * Adds nothing of its own: both constructors forward to MeasureListView, which supplies all the
 * measuring.
 */
package com.pridavel.app.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.pridavel.app.ui.view.MeasureListView;

/**
 * 放在可滚动页面里、按内容撑满高度的 ListView
 */
public class MyListView extends MeasureListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
