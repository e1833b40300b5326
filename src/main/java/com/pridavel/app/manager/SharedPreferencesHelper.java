package com.pridavel.app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridavel.app.SshApplication;

/**
 * SharedPreferences配置管理类
 * 
 */
public class SharedPreferencesHelper {

	/**
	 * Values are stored under name(), so renaming a constant orphans anything already saved under
	 * the old name.
	 */
	public enum Field {
		USER_NAME, USER_TOKEN, USER_ID, USER_REAL_NAME, USER_MOBILE, BAOXIAN_PRICE, BAOXIAN_MONEY, USER_IS_AUTH, PUSH_DEVICE_TOKEN, USER_ROLE_ID, USER_ROLE_TYPE, IS_COME_BACK,
		SHOW_BANK_NAME, SHOW_BANK_ACCOUNT, SHOW_BANK_MONEY,
		SHOW_BANK_ACCOUNT_NAME, CAR_IS_AUTH, USER_CARD_NUM, USER_TYPE, PUSH_DEVICE_ALIAS, AREA_DB_VERSION, EC_CATEGORY_VERSION,
		DB_VERSION, CODE_VERSION, IGNORE_VERSION_ID, LATEST_SERVER_NAME, SIGN_TIME, SIGN_POINT, DEFAULT_DISPLAY, LAT, LNG, HOME,
		LIST_TYPE, LATEST_MY_ORDER_TYPE, LATEST_MY_ORDER_TAG, SEARCH_HISTORY, CITY_Name, CIty_latitude, CIty_longitude,
		TO_PAY_ORDER_ID, SHADE_SUPPLY_HALL, SHADE_DUMP_HALL, BRAND_SCOPR_AUDIT_STATUS, BRAND_SCOPR_NAME, BRAND_SCOPR_SHOP_NAME,
		BRAND_SCOPR_AREA_ID, BRAND_SCOPR_ADDRESS_DETAIL, BRAND_SCOPR_RECEIVE_GOODS_TIME
	}

	/** The one preferences file behind this class and framework.SharedPreferencesHelper. */
	protected static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("tianmaoyitong", Context.MODE_PRIVATE);
	}

	/**
	 * 根据field取SharedPreferences存储的内容,该方法是直接应用的SharedPreferences
	 * 
	 * @param Field
	 *            field SharedPreferences中存储的field字段名称
	 * @param String
	 *            defaultValue field对应的默认值
	 */
	public static String getString2(Field field, String defaultValue) {
		// Every method opens the same file name with MODE_PRIVATE; changing it in one
		// place splits reads from writes.
		SharedPreferences preferences = SshApplication.getContext().getSharedPreferences(
				"tianmaoyitong", Context.MODE_PRIVATE);
		return preferences.getString(field.name(), defaultValue);
	}

	/**
	 * 根据key取SharedPreferences存储的内容,该方法是直接应用的SharedPreferences
	 * 
	 * @param String
	 *            key SharedPreferences中存储的字段名称
	 * @param String
	 *            defaultValue key对应的默认值
	 */
	public static String getStringByKey(String key, String defaultValue) {
		SharedPreferences preferences = SshApplication.getContext().getSharedPreferences(
				"tianmaoyitong", Context.MODE_PRIVATE);
		// A raw key shares the file with Field keys, so a key spelled like a Field name reads and
		// writes that same entry.
		return preferences.getString(key, defaultValue);
	}

	/**
	 * Boolean取类型的值
	 * 
	 * @param Context
	 *            context
	 * @param Field
	 *            field SharedPreferences中存储的field字段名称
	 * @param boolean defaultValue field对应的默认值
	 */
	public static boolean getBoolean2(Context context, Field field,
			boolean defaultValue) {
		// Unlike the string methods this uses the caller's context, but the file name is the same.
		SharedPreferences preferences = context.getSharedPreferences(
				"tianmaoyitong", Context.MODE_PRIVATE);
		return preferences.getBoolean(field.name(), defaultValue);
	}

	public static boolean getBoolean(Context context, Field field, boolean defaultValue) {
		return getBoolean2(context, field, defaultValue);
	}

	/**
	 * Boolean存储值
	 * 
	 * @param Context
	 *            context
	 * @param Field
	 *            field SharedPreferences中存储的field字段名称
	 * @param boolean isTrue field对应的值
	 */
	public static void putBoolean(Context context, Field field, boolean isTrue) {
		SharedPreferences preferences = context.getSharedPreferences(
				"tianmaoyitong", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(field.name(), isTrue);
		// commit() writes synchronously, so the calling thread waits until the value is on disk.
		editor.commit();

	}

	/**
	 * 存储的内容,该方法是直接应用的SharedPreferences
	 * 
	 * @param Field
	 *            field SharedPreferences中存储的field字段名称
	 * @param String
	 *            value field对应的值
	 */
	public static void putString(Field field, String value) {
		SharedPreferences preferences = SshApplication.getContext().getSharedPreferences(
				"tianmaoyitong", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(field.name(), value);
		editor.commit();
	}

	/**
	 * 存储内容,该方法是直接应用的SharedPreferences
	 * 
	 * @param String
	 *            key SharedPreferences中存储的字段名称
	 * @param String
	 *            value key对应的值
	 */
	public static void putStringByKey(String key, String value) {
		SharedPreferences preferences = SshApplication.getContext().getSharedPreferences(
				"tianmaoyitong", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

}
