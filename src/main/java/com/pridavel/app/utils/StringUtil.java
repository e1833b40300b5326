/*
 * String checks that count blank text and numeric zero as empty, plus formatting for amounts and
 * masked ID numbers.
 */
package com.pridavel.app.utils;

import java.math.BigDecimal;

/**
 * 字符串判断与格式化
 */
public class StringUtil {

	public static boolean isEmpty(CharSequence str) {
		// trim makes whitespace-only text count as empty.
		return str == null || str.toString().trim().length() == 0;
	}

	/**
	 * 空、不是数字或等于 0（如未定位时的经纬度）都算空
	 */
	public static boolean isNumericEmpty(String str) {
		try {
			// parseDouble ignores surrounding spaces, so "0.0" and " 0" are both empty. Text that
			// is not a number throws and is also reported as empty.
			return isEmpty(str) || Double.parseDouble(str) == 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * 金额保留两位小数（四舍五入）并去掉末尾的 0，如 "75.0" 为 "75"，"12.345" 为 "12.35"
	 */
	public static String zeor(String number) {
		// toPlainString avoids exponent form: 100 stripped of zeros is 1E+2 but prints as "100".
		return new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros()
				.toPlainString();
	}

	/**
	 * 身份证号只显示前 4 位和后 4 位，中间为 *
	 */
	public static String formatIdNum(String idNum) {
		if (idNum == null || idNum.length() <= 8) {
			return idNum;
		}
		StringBuilder sb = new StringBuilder(idNum.substring(0, 4));
		// Example: an 18-character number keeps its first 4 and last 4 characters, with 10 stars
		// between them.
		for (int i = 4; i < idNum.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(idNum.substring(idNum.length() - 4)).toString();
	}
}
