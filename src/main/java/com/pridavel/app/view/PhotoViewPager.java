/*
 * Adds only two pass-through constructors to ViewPagerFixed, so all of its behavior is that
 * class's.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.util.AttributeSet;

import me.nereo.multi_image_selector.view.ViewPagerFixed;

/**
 * 放大查看图片用的 ViewPager，容忍缩放手势
 */
public class PhotoViewPager extends ViewPagerFixed {

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
