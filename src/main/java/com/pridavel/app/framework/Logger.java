package com.pridavel.app.framework;

import com.pridavel.app.framework.log.LogUtil;

/**
 * The app's log under its older name: d/i/e and the rest come from LogUtil.
 */
public class Logger extends LogUtil {

	public static void d1(String TAG, String Str) {
		d(TAG, Str);
	}
}
