/*
 * String labels for the two kinds of upload: image and general file.
 */
package com.pridavel.app.constant;

/**
 * 上传文件的类型
 *
 */
public class FileType {

	public static final String IMAGE = "image";
	public static final String FILE = "file";
}
