// Working replacement of com.ta.utdid2's SystemUtils (a device-id library): the device's Android major version, read from Build.VERSION.RELEASE (e.g. 6 for "6.0.1").
package com.ta.utdid2.android.utils;

import android.os.Build;

public class SystemUtils {

	public static int getSystemVersion() {
		String release = Build.VERSION.RELEASE;
		int end = 0;
		while (end < release.length() && Character.isDigit(release.charAt(end))) {
			end++;
		}
		return Integer.parseInt(release.substring(0, end));
	}
}
