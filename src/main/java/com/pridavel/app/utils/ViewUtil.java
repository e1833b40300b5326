/*
 * Adding 0.5 before the int cast rounds positive results: 3 dp at density 1.5 is 4.5, which
 * becomes 5.
 */
package com.pridavel.app.utils;

import android.content.Context;

/**
 * 视图尺寸工具类
 */
public class ViewUtil {

	/**
	 * dp 转 px，四舍五入
	 */
	public static int dip2px(Context context, double dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
	}
}
