/*
 * Small working replacement of xUtils 3's image manager (org.xutils, not served by Maven Central):
 * bind() hands the loading on to universal-image-loader (which the Application initialises) and
 * reports to the CommonCallback on the main thread: onSuccess with the shown Drawable, onError or
 * onCancelled, then onFinished.
 */
package org.xutils.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.xutils.common.Callback;

public class ImageManager {
	public void bind(final ImageView view, String url, ImageOptions options,
	                 final Callback.CommonCallback<Drawable> callback) {
		view.setScaleType(options.scaleType);
		ImageLoader.getInstance().displayImage(url, view, options.displayOptions, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View v) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				Throwable cause = failReason.getCause();
				callback.onError(cause != null ? cause : new Exception(failReason.getType().name()), false);
				callback.onFinished();
			}

			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
				callback.onSuccess(view.getDrawable());
				callback.onFinished();
			}

			@Override
			public void onLoadingCancelled(String imageUri, View v) {
				callback.onCancelled(new Callback.CancelledException(imageUri));
				callback.onFinished();
			}
		});
	}
}
