/*
 * Small working replacement of PhotoCropper's CropHandler (org.hybridsquad.android.library, not
 * served by Maven Central): what a screen that takes or picks a photo implements. The app's
 * utils/CameraUtil starts the camera or gallery from getContext() and hands the photo's Uri to
 * onPhotoCropped.
 */
package org.hybridsquad.android.library;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler {
	void onPhotoCropped(Uri uri);

	void onCropCancel();

	void onCropFailed(String message);

	CropParams getCropParams();

	Activity getContext();
}
