/*
 * Streams an input into a file in 8 KB chunks, and deletes single paths. copyFile owns the input
 * stream and closes it whether or not the copy succeeds.
 */
package com.pridavel.app.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileHelper {

	/**
	 * 把输入流写入 path（上级目录不存在时先建），写完关闭输入流
	 */
	public static void copyFile(InputStream is, String path) {
		File file = new File(path);
		// getParentFile() is null for a bare file name, so path needs a directory part.
		file.getParentFile().mkdirs();
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A partial copy is removed, so a later call copies again.
			file.delete();
		} finally {
			try {
				is.close();
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void deleteFile(String path) {
		// The boolean result of delete() is dropped, so a missing file is not reported.
		new File(path).delete();
	}
}
