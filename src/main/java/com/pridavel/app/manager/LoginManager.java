package com.pridavel.app.manager;

import com.pridavel.app.entity.BaseUserInfo;
import com.pridavel.app.framework.AccountManager;

/**
 * Login state as the role screens ask for it; it is AccountManager's.
 */
public class LoginManager {

	public static boolean isLoggedIn() {
		return AccountManager.isLogin();
	}

	public static BaseUserInfo getUser() {
		return AccountManager.getUserInfo();
	}

	public static void setLoginInfo(BaseUserInfo info) {
		AccountManager.saveBaseUserInfo(info);
	}
}
