/*
 * Builds universal-image-loader options that use one drawable for the loading, empty-URI and
 * failure states, cache in memory and on disk, and round the corners when asked. build is a shared
 * instance with no placeholder and no rounding.
 */
package com.pridavel.app.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * universal-image-loader 的显示选项
 */
public class ImageLoadUtil {

	/**
	 * 缓存到内存和磁盘，无占位图
	 */
	public static final DisplayImageOptions build = getDisplayImageOptions(0, 0);

	/**
	 * Same options with square corners.
	 */
	public static DisplayImageOptions getDisplayImageOptions(int imageRes) {
		return getDisplayImageOptions(imageRes, 0);
	}

	/**
	 * imageRes 为加载中、空地址和失败时显示的图（0 为不显示），cornerPx 大于 0 时切圆角
	 */
	public static DisplayImageOptions getDisplayImageOptions(int imageRes, int cornerPx) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(imageRes).showImageForEmptyUri(imageRes).showImageOnFail(imageRes)
				.cacheInMemory(true).cacheOnDisk(true);
		if (cornerPx > 0) {
			builder.displayer(new RoundedBitmapDisplayer(cornerPx));
		}
		return builder.build();
	}
}
