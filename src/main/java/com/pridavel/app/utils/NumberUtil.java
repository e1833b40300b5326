/*
 * Static helpers that round doubles, read loose numeric text as 0 on failure, and strictly parse
 * amounts with grouping.
 */
package com.pridavel.app.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * 数字与金额工具类
 */
public class NumberUtil {

	/**
	 * 按 scale 位小数四舍五入
	 */
	public static double formatMoney(double number, int scale) {
		// Going through Double.toString keeps the short decimal form. For example, 2.675 at scale
		// 2 rounds to 2.68, while the exact binary value would give 2.67.
		return new BigDecimal(Double.toString(number)).setScale(scale, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * 空或不是数字时为 0
	 */
	public static double parse(String number) {
		try {
			// Catching Exception covers a null input as well as text that is not a number.
			return Double.parseDouble(number.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 解析输入的金额或数量，可带千分位，如 "1,200.5"；整串不是数字时抛 ParseException
	 */
	public static double parseMoneyNumber(String number) throws ParseException {
		ParsePosition position = new ParsePosition(0);
		Number result = new DecimalFormat("#,##0.##", new DecimalFormatSymbols(Locale.CHINA)).parse(number, position);
		// DecimalFormat.parse stops at the first character it cannot use. Comparing the stop index
		// with the length rejects trailing text, such as "12abc" stopping at index 2.
		if (result == null || position.getIndex() != number.length()) {
			throw new ParseException(number, position.getIndex());
		}
		return result.doubleValue();
	}
}
