/*
 * String helpers for MD5, phone-number checks, dp conversion and date text. The date methods
 * accept either a digit-only timestamp or a date string, and share one private routine that scales
 * seconds to milliseconds.
 */
package com.pridavel.app.utils;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringHelper {

	/**
	 * 32 位小写十六进制 MD5
	 */
	public static String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff prints a negative byte as two hex digits; for example, -1
				// becomes "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isPhoneNumber(String phone) {
		// Needs exactly eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	public static int dip2px(Context context, double dpValue) {
		return ViewUtil.dip2px(context, dpValue);
	}

	/**
	 * 日期选择得到的 "2017-3-5" 或时间戳，格式化为 "2017-03-05"；无法解析时返回 ""
	 */
	public static String formatDate(String date) {
		// Any all-digit text is taken as a timestamp, so "20170305" is read as seconds rather than
		// as a date.
		if (isTimestamp(date)) {
			return formatDateDay(date);
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			// Non-lenient parsing rejects dates such as 2017-2-30 instead of rolling them into the
			// next month.
			format.setLenient(false);
			return format.format(format.parse(date));
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * 时间戳（10 位为秒，更长为毫秒）格式化为 "2017-03-05"；不是时间戳时原样返回
	 */
	public static String formatDateDay(String timestamp) {
		return format(timestamp, "yyyy-MM-dd");
	}

	/**
	 * 时间戳（10 位为秒，更长为毫秒）格式化为 "2017-03-05 14:08"；不是时间戳时原样返回
	 */
	public static String formatDateMinute(String timestamp) {
		return format(timestamp, "yyyy-MM-dd HH:mm");
	}

	private static boolean isTimestamp(String text) {
		return text != null && text.matches("\\d+");
	}

	private static String format(String timestamp, String pattern) {
		if (!isTimestamp(timestamp)) {
			return timestamp;
		}
		long time = Long.parseLong(timestamp);
		// Ten or fewer digits count as seconds: "1500000000" becomes 1500000000000 ms. Longer text
		// is used as milliseconds.
		if (timestamp.length() <= 10) {
			time *= 1000;
		}
		// A new formatter on each call, which uses the device's default time zone.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}
