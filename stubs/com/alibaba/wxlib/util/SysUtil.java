// Plain stand-in for Alibaba OpenIM's process helper (an IM server): keeps the application; the IM server's TCMS service process never runs here, so no process is it.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

	private static Application application;

	public static void setApplication(Application app) {
		application = app;
	}

	public static boolean isTCMSServiceProcess(Context context) {
		return false;
	}
}
