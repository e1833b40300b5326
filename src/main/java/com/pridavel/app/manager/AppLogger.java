/*
 * Debug-logs any two objects through LogUtil; String.valueOf turns a null into "null".
 */
package com.pridavel.app.manager;

import com.pridavel.app.framework.log.LogUtil;

public class AppLogger {

	public static void log(Object tag, Object msg) {
		LogUtil.d(String.valueOf(tag), String.valueOf(msg));
	}
}
