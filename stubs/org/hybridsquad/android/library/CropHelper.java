/*
 * Small working replacement of PhotoCropper's CropHelper (org.hybridsquad.android.library, not
 * served by Maven Central): only clearCachedCropFile, which deletes the file of a crop Uri. Taking
 * and picking the photo is the app's utils/CameraUtil.
 */
package org.hybridsquad.android.library;

import android.net.Uri;

import java.io.File;

public class CropHelper {
	public static boolean clearCachedCropFile(Uri uri) {
		if (uri == null) {
			return false;
		}
		return new File(uri.getPath()).delete();
	}
}
