/*
 * Adds nothing to ImageView; its three constructors pass their arguments straight through, so it
 * inflates from XML like ImageView.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 农场商品图
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
