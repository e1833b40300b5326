// Small working replacement of the seldeno push SDK's log helper: debug and error lines go to android.util.Log.
package com.seldeno.push.sdk.util;

import android.util.Log;

public class PushLog {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
