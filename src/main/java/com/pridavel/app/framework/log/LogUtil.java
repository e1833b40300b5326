/*
 * Forwards messages to android.util.Log only when their level is at least CURRENT_LEVEL. A static
 * initializer sets that threshold once from HttpConfig.serverEnvironment. DEVELOPMENT and TEST
 * print debug and above, ONLINE prints info and above, and PRE_PUBLISH keeps the error-only
 * default. Each of the ten methods pairs one level constant with the matching Log call, with or
 * without a Throwable.
 */
package com.pridavel.app.framework.log;

import android.util.Log;

import com.pridavel.app.net.HttpConfig;

public class LogUtil {

	/** <br>Log.d()等Log打印输出的等级 */
	private static final int VERBOSE = 1;
	/**
	 * Levels rise with severity, and a message prints when CURRENT_LEVEL is not above its level;
	 * with DEBUG set, d, i, w and e print but v does not.
	 */
	private static final int DEBUG = 2;
	private static final int INFO = 3;
	private static final int WARN = 4;
	private static final int ERROR = 5;
	/** 当前Log级别 */
	private static int CURRENT_LEVEL = ERROR;

	/** 当前log的TAG */
	private static final String LOG_TAG = "LogUtil";

	static {
		/** 根据当前服务器的配置环境来确定log等级 */
		switch (HttpConfig.serverEnvironment) {
		case DEVELOPMENT:
			CURRENT_LEVEL = DEBUG;
			break;
		case TEST:
			CURRENT_LEVEL = DEBUG;
			break;
		case PRE_PUBLISH:
			break;
		case ONLINE:
			CURRENT_LEVEL = INFO;
			break;
		default:
			break;
		}
	}

	// ==================== Log打印无Throwable方法 ======================
	public static void v(String TAG, String Str) {
		if (CURRENT_LEVEL <= VERBOSE) {
			Log.v(TAG, Str);
		}
	}

	public static void d(String TAG, String Str) {
		if (CURRENT_LEVEL <= DEBUG) {
			Log.d(TAG, Str);
		}
	}

	public static void i(String TAG, String Str) {
		if (CURRENT_LEVEL <= INFO) {
			Log.i(TAG, Str);
		}
	}

	public static void w(String TAG, String Str) {
		if (CURRENT_LEVEL <= WARN) {
			Log.w(TAG, Str);
		}
	}

	public static void e(String TAG, String Str) {
		if (CURRENT_LEVEL <= ERROR) {
			Log.e(TAG, Str);
		}
	}

	// ==================== Log打印有Throwable方法 ======================
	public static void v(String TAG, String Str, Throwable tr) {
		if (CURRENT_LEVEL <= VERBOSE) {
			Log.v(TAG, Str, tr);
		}
	}

	public static void d(String TAG, String Str, Throwable tr) {
		if (CURRENT_LEVEL <= DEBUG) {
			Log.d(TAG, Str, tr);
		}
	}

	public static void i(String TAG, String Str, Throwable tr) {
		if (CURRENT_LEVEL <= INFO) {
			Log.i(TAG, Str, tr);
		}
	}

	public static void w(String TAG, String Str, Throwable tr) {
		if (CURRENT_LEVEL <= WARN) {
			Log.w(TAG, Str, tr);
		}
	}

	public static void e(String TAG, String Str, Throwable tr) {
		if (CURRENT_LEVEL <= ERROR) {
			Log.e(TAG, Str, tr);
		}
	}
}
