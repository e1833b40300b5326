/*
 * Every call builds a fresh CropHandler around the calling Activity and passes it to CameraUtil.
 * The handler forwards each outcome to both alias callbacks of the Activity's CropListener. The
 * Activity calls handleResult from onActivityResult so the result reaches a handler built the same
 * way.
 */
package com.pridavel.app.utils.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pridavel.app.utils.CameraUtil;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropParams;

/**
 * 为实现 CropListener 的界面拍照或从相册选图，转交 CameraUtil，结果回到 CropListener
 */
public class CropHelper {

	public static void takePhoto(Activity activity) {
		CameraUtil.capture(handler(activity));
	}

	public static void startCameraActivity(Activity activity) {
		takePhoto(activity);
	}

	public static void choosePhoto(Activity activity) {
		CameraUtil.photo(handler(activity));
	}

	public static void startGalleryActivity(Activity activity) {
		choosePhoto(activity);
	}

	/**
	 * 在界面的 onActivityResult 里调用
	 */
	public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
		CameraUtil.handleResult(handler(activity), requestCode, resultCode, data);
	}

	public static void clearCachedFile(Uri uri) {
		org.hybridsquad.android.library.CropHelper.clearCachedCropFile(uri);
	}

	public static void release(CropPresenter presenter) {
		clearCachedFile(presenter.uri);
	}

	public static void clearCache(CropPresenter presenter) {
		clearCachedFile(presenter.uri);
	}

	private static CropHandler handler(final Activity activity) {
		// The Activity must implement CropListener, otherwise this cast throws ClassCastException.
		final CropListener listener = (CropListener) activity;
		return new CropHandler() {
			@Override
			public void onPhotoCropped(Uri uri) {
				if (uri == null) {
					// A null uri is routed through onCropFailed, so the listener sees it as an
					// error.
					onCropFailed("图片保存失败");
				} else {
					// Both result names get the file path, so the screen receives it whichever one
					// it overrides.
					listener.onCropResult(uri.getPath());
					listener.onCropSuccess(uri.getPath());
				}
			}

			@Override
			public void onCropCancel() {
				listener.onCropCancel();
				listener.onCropReset();
			}

			@Override
			public void onCropFailed(String message) {
				listener.onCropError(message);
				listener.onCropFailed(message);
			}

			@Override
			public CropParams getCropParams() {
				// The getters are tried in order, and the first non-null presenter supplies the
				// crop parameters. If all three return null, null is returned.
				CropPresenter presenter = listener.getCropper();
				if (presenter == null) {
					presenter = listener.getCropState();
				}
				return presenter != null ? presenter : listener.getPresenter();
			}

			@Override
			public Activity getContext() {
				return activity;
			}
		};
	}
}
