/*
 * Small working replacement of xUtils 3's ImageOptions (org.xutils, not served by Maven Central):
 * the Builder setters the app calls, turned into universal-image-loader's DisplayImageOptions
 * (images cached in memory and on disk, decoded in the given Bitmap.Config, loading and failure
 * images) plus the ImageView scale type set when an image is bound. setIgnoreGif changes nothing:
 * universal-image-loader shows a GIF's first frame either way.
 */
package org.xutils.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {
	final DisplayImageOptions displayOptions;
	final ImageView.ScaleType scaleType;

	private ImageOptions(Builder builder) {
		displayOptions = builder.display.build();
		scaleType = builder.scaleType;
	}

	public static class Builder {
		private final DisplayImageOptions.Builder display = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true);
		private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

		public Builder setIgnoreGif(boolean ignoreGif) {
			return this;
		}

		public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
			scaleType = imageScaleType;
			return this;
		}

		public Builder setConfig(Bitmap.Config config) {
			display.bitmapConfig(config);
			return this;
		}

		public Builder setLoadingDrawableId(int loadingDrawableId) {
			display.showImageOnLoading(loadingDrawableId);
			return this;
		}

		public Builder setFailureDrawableId(int failureDrawableId) {
			display.showImageOnFail(failureDrawableId);
			return this;
		}

		public ImageOptions build() {
			return new ImageOptions(this);
		}
	}
}
