/*
 * Adds only the two standard view constructors, one for code and one for XML inflation with
 * attributes. All behaviour comes from MeasureGridView.
 */
package com.pridavel.app.view.wxstyle;

import android.content.Context;
import android.util.AttributeSet;

import com.pridavel.app.ui.view.MeasureGridView;

/**
 * 不滚动、按内容撑满高度的九宫格
 */
public class NoScrollGridView extends MeasureGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
