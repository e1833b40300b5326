/*
 * Small working replacement of com.liam.imageload's ImageLoaderNew (not served by Maven Central):
 * the same displayImage as ImageLoadManager, under its other name.
 */
package com.liam.imageload;

public class ImageLoaderNew extends ImageLoadManager {
	private static final ImageLoaderNew INSTANCE = new ImageLoaderNew();

	public static ImageLoaderNew getInstance() {
		return INSTANCE;
	}
}
