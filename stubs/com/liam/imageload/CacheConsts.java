/*
 * Small working replacement of com.liam.imageload's CacheConsts (an image and file loading library
 * not served by Maven Central): the kinds of cached file, each kept in its own folder of the app's
 * cache by LoadUtils.downLoadFile.
 */
package com.liam.imageload;

public class CacheConsts {
	public enum CacheFileType {
		VOICE("voice");

		final String folder;

		CacheFileType(String folder) {
			this.folder = folder;
		}
	}
}
