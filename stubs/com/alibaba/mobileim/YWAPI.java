// Plain stand-in for Alibaba OpenIM (an IM server): init does nothing; gives the IM kit of a user, which can't log in here.
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {

	public static void init(Application application, String appKey) {
	}

	public static YWIMKit getIMKitInstance(String userId, String appKey) {
		return new YWIMKit(userId);
	}
}
