/*
 * Small working replacement of com.liam.imageload's LoadListener (not served by Maven Central):
 * what LoadUtils.downLoadFile reports to, on the main thread.
 */
package com.liam.imageload;

import java.io.File;

public interface LoadListener {
	void onSuccess(String url, File file);

	void onProcessChange(String url, long current, long total);

	void onFailed(String url, Exception e, String msg);
}
