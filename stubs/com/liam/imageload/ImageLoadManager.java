/*
 * Small working replacement of com.liam.imageload's ImageLoadManager (not served by Maven Central):
 * displayImage is LoadUtils.loadImage (universal-image-loader, default image, rounded corners).
 */
package com.liam.imageload;

import android.widget.ImageView;

public class ImageLoadManager {
	private static final ImageLoadManager INSTANCE = new ImageLoadManager();

	public static ImageLoadManager getInstance() {
		return INSTANCE;
	}

	public void displayImage(ImageView imageView, String uri, int defaultResId, int roundPixels) {
		LoadUtils.getInstance().loadImage(imageView, uri, defaultResId, roundPixels);
	}
}
