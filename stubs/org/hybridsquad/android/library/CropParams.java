/*
 * Small working replacement of PhotoCropper's CropParams (org.hybridsquad.android.library, not
 * served by Maven Central): only the Uri of the file a cropped photo is kept in, on the external
 * storage; CropHelper.clearCachedCropFile removes it. No crop size or aspect settings.
 */
package org.hybridsquad.android.library;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CropParams {
	public Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_cache.jpg"));
}
