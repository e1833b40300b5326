/*
 * Builds paths to the app's log and audio directories. It uses the app-specific external files dir
 * when external storage is mounted, and the internal files dir otherwise. Each call creates the
 * directory if it is missing. getLogFile adds a tag-named subfolder and a file name carrying the
 * index under the log directory.
 */
package com.pridavel.app.framework;

import android.os.Environment;

import com.pridavel.app.SshApplication;
import com.pridavel.app.utils.SdCardHelper;

import java.io.File;

/**
 * SDCard 目录管理
 */
public class DirManager {
	private static final String ROOT_NAME = "Pridavel";

	/**
	 * 获取一个日志文件
	 * 
	 * @param tag
	 *            日志所属的文件夹
	 * @param index
	 *            日志文件的索引
	 * @return
	 */
	public static String getLogFile(String tag, int index) {
		return getAppLogDirectory() + tag + File.separator
				+ "PridavelLog_" + index + ".log";
	}

	/**
	 * 获取App的日志目录
	 * 
	 * @return
	 */
	public static String getAppLogDirectory() {
		String strDirPath;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// Both branches end with a separator, so callers can append a name directly. For
			// example, getLogFile("net", 2) gives <log dir>net/PridavelLog_2.log.
			strDirPath = SshApplication.getContext().getExternalFilesDir("")
					+ File.separator + "log" + File.separator;
		} else {
			strDirPath = SshApplication.getContext().getFilesDir() + File.separator + "log" + File.separator;
		}

		// Only the log directory itself is created here, not getLogFile's tag subfolder. The path
		// is returned whatever mkdirs reports.
		if (!SdCardHelper.isDirExist(strDirPath)) {
			File dirFile = new File(strDirPath);
			dirFile.mkdirs();
		}

		return strDirPath;
	}

	/**
	 * 获取语音目录
	 * 
	 * @return
	 */
	public static String getAudioDirectory() {
		String strDirPath;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			strDirPath = SshApplication.getContext().getExternalFilesDir("")
					+ File.separator + "audio" + File.separator;
		} else {
			strDirPath = SshApplication.getContext().getFilesDir() + File.separator + "audio" + File.separator;
		}

		// Same pattern as the log directory, under "audio".
		if (!SdCardHelper.isDirExist(strDirPath)) {
			File dirFile = new File(strDirPath);
			dirFile.mkdirs();
		}

		return strDirPath;
	}

}
