/*
 * Gives Field- and key-based static access to the app's preferences: string and boolean calls pass
 * straight to the parent class, while int, long and string-list values are read and written here
 * through the parent's preferences(context), each under field.name(). Overloads without a Context
 * use SshApplication.getContext().
 */
package com.pridavel.app.framework;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridavel.app.SshApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences配置管理类: the same file, Field enum and key names as
 * manager.SharedPreferencesHelper, so a value written through either is read through the other.
 */
public class SharedPreferencesHelper extends com.pridavel.app.manager.SharedPreferencesHelper {

	public static String getString(Field field, String defaultValue) {
		return getString2(field, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		return getStringByKey(key, defaultValue);
	}

	public static void setString(Field field, String value) {
		putString(field, value);
	}

	public static void setString(String key, String value) {
		putStringByKey(key, value);
	}

	public static void setBoolean(Context context, Field field, boolean value) {
		putBoolean(context, field, value);
	}

	public static int getInt(Field field, int defaultValue) {
		// The key is the enum constant's name, so Field.USER_ROLE_ID is stored under
		// "USER_ROLE_ID".
		return preferences(SshApplication.getContext()).getInt(field.name(), defaultValue);
	}

	public static void setInt(Field field, int value) {
		setInt(SshApplication.getContext(), field.name(), value);
	}

	public static void setInt(Context context, String key, int value) {
		// commit writes synchronously on the calling thread; its success flag is ignored.
		preferences(context).edit().putInt(key, value).commit();
	}

	public static long getLong(Context context, Field field, long defaultValue) {
		return preferences(context).getLong(field.name(), defaultValue);
	}

	public static void setLong(Context context, Field field, long value) {
		preferences(context).edit().putLong(field.name(), value).commit();
	}

	/** The list is stored as one JSON array string; nothing stored gives the list parsed from defaultValue (empty for ""). */
	public static ArrayList<String> getArrayString(Context context, Field field, String defaultValue) {
		// Text that is not a JSON array of strings makes Gson throw, and nothing here catches it.
		ArrayList<String> list = new Gson().fromJson(preferences(context).getString(field.name(), defaultValue),
				new TypeToken<ArrayList<String>>() {
				}.getType());
		return list == null ? new ArrayList<String>() : list;
	}

	public static void setArrayString(Context context, Field field, List<String> values) {
		// A list ["a", "b"] is stored as the text ["a","b"]; a null list is stored as null, which
		// getArrayString turns back into an empty list.
		preferences(context).edit().putString(field.name(), new Gson().toJson(values)).commit();
	}
}
