/*
 * Three aliases (create, createOptions and build) that each call
 * ImageLoadUtil.getDisplayImageOptions with the same placeholder and corner radius, getting a
 * newly built options object every time.
 */
package com.pridavel.app.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 同 ImageLoadUtil.getDisplayImageOptions(占位图, 圆角)
 */
public class DisplayOptions {

	public static DisplayImageOptions create(int imageRes, int cornerPx) {
		return ImageLoadUtil.getDisplayImageOptions(imageRes, cornerPx);
	}

	public static DisplayImageOptions createOptions(int imageRes, int cornerPx) {
		return ImageLoadUtil.getDisplayImageOptions(imageRes, cornerPx);
	}

	public static DisplayImageOptions build(int imageRes, int cornerPx) {
		return ImageLoadUtil.getDisplayImageOptions(imageRes, cornerPx);
	}
}
