/*
 * Static pass-through that reports the login state from AccountManager.isLogin.
 */
package com.pridavel.app.utils;

import com.pridavel.app.framework.AccountManager;

public class LoginUtils {

	public static boolean IsLogining() {
		return AccountManager.isLogin();
	}
}
