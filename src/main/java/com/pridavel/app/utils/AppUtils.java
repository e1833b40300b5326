/*
 * Thin forwarders to StringHelper and ViewUtil; each method returns the delegate's result
 * unchanged.
 */
package com.pridavel.app.utils;

import android.content.Context;

/**
 * 支付密码与手机号工具，转交 StringHelper / ViewUtil
 */
public class AppUtils {

	/**
	 * 密码以 MD5 发送，与 PayEcActivity、PayManageActivity 相同
	 */
	public static String encryptPwd(String pwd) {
		return StringHelper.toMD5(pwd);
	}

	public static boolean isMobileNumber(String mobile) {
		return StringHelper.isPhoneNumber(mobile);
	}

	/**
	 * dpValue is a double, so fractional dp values can be passed.
	 */
	public static int dip2px(Context context, double dpValue) {
		return ViewUtil.dip2px(context, dpValue);
	}
}
