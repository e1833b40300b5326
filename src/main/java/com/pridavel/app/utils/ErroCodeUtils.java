/*
 * Turns a server error code into a toast. Codes without their own case show the generic message
 * with the code appended, and 220 shows nothing.
 */
package com.pridavel.app.utils;

/**
 * 接口返回的错误码提示
 */
public class ErroCodeUtils {

	public static void errcode(int code) {
		switch (code) {
			case -201:
				ToastUtil.toast("手机号不合法");
				break;
			case -202:
				ToastUtil.toast("操作频繁，请稍后再尝试");
				break;
			case 220:
				// 没有数据，由调用处显示空列表
				break;
			default:
				ToastUtil.toast("请求失败(" + code + ")");
				break;
		}
	}
}
