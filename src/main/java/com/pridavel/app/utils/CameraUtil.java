/*
 * Launches the camera or the gallery picker from a CropHandler's activity and turns the returned
 * result into a Uri passed to onPhotoCropped. Camera results are saved as JPEG files in the
 * external storage root, and gallery results are resolved to a file path through the media content
 * provider.
 */
package com.pridavel.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.hybridsquad.android.library.CropHandler;

public class CameraUtil {
	/**
	 * Request codes that handleResult matches against the requestCode of the returned result.
	 */
	public final static int REQUEST_CAPTURE = 100;
	public final static int REQUEST_PHOTO = 101;
	public final static int REQUEST_CROP = 102;
	
	/**
	 * Writes the bitmap as a quality-100 JPEG, replacing any existing file; returns false on any
	 * exception.
	 */
	public static boolean saveImage(Bitmap photo, String spath) {
		BufferedOutputStream bos =null;
		try {
			 bos = new BufferedOutputStream(new FileOutputStream(spath, false));
			photo.compress(Bitmap.CompressFormat.JPEG,100, bos);
			bos.flush();
			bos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(bos!=null)
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return false;
	}

	public  static Uri saveImage(Intent data,String spath) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// With no output location given, as in capture, the camera returns its image as a
			// bitmap in the "data" extra.
			Bitmap photo = (Bitmap) extras.get("data");
			boolean isSaved = saveImage(photo, spath);
			if (isSaved) {
				// The Uri is parsed from a bare path, so it carries no scheme.
				Uri uri = Uri.parse(spath);
				return uri;
			}
		}
		return null;
	}
	
	public static Uri buildUri(String name) {
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				name));
	}

	public static void capture(CropHandler context) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		context.getContext().startActivityForResult(intent, REQUEST_CAPTURE);
	}

	public static void photo(CropHandler context) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		context.getContext().startActivityForResult(intent, REQUEST_PHOTO);
	}
	
	
	public static void handleResult(CropHandler handler, int requestCode, int resultCode,
			Intent data) {
		// Crop results and a null handler are ignored here.
		if (handler == null||requestCode==REQUEST_CROP)
			return;
		if (requestCode == REQUEST_CAPTURE) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The saved Uri is null if the intent had no extras or saving failed, and it is
				// still passed to onPhotoCropped.
				Uri uri = CameraUtil.saveImage(data,buildUri(System.currentTimeMillis()+".jpg").getPath());
				handler.onPhotoCropped(uri);
			}
		} else if (requestCode == REQUEST_PHOTO) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Looks up the DATA column to get a file path for the picked item; the cursor is
				// closed in finally, and nothing is reported if no path is found.
				Cursor cursor = handler.getContext().getContentResolver().query(
						selectedImage, filePathColumn, null, null, null);
				if (cursor == null)
					return;
				String picturePath = null;
				try {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (columnIndex >= 0)
							picturePath = cursor.getString(columnIndex);
					}
				} finally {
					cursor.close();
				}
				if (picturePath == null)
					return;
				handler.onPhotoCropped(Uri.parse(picturePath));
			}
		}
	}

}
