/*
 * True only when the path exists and is a directory, not a plain file.
 */
package com.pridavel.app.utils;

import java.io.File;

/**
 * SD卡工具类
 */
public class SdCardHelper {

	public static boolean isDirExist(String path) {
		File dir = new File(path);
		return dir.exists() && dir.isDirectory();
	}
}
