/*
 * Static helpers over Android system services and build constants: connectivity, version, screen
 * size, status bar height, dialling and the soft keyboard. Each call takes what it needs from the
 * passed context or view and keeps no state.
 */
package com.pridavel.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pridavel.app.BuildConfig;
import com.pridavel.app.constant.AppConfig;

/**
 * 设备工具类：网络、版本、屏幕、拨号、软键盘
 */
public class DeviceHelper {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which is reported as not connected.
		return info != null && info.isConnected();
	}

	public static int getVersionCode(Context context) {
		// Read from this build's BuildConfig rather than from the package manager.
		return BuildConfig.VERSION_CODE;
	}

	public static String getVersionName(Context context) {
		return BuildConfig.VERSION_NAME;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Looks up the platform's status_bar_height dimension; returns 0 if the resource is not
		// found.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * 打开拨号界面，号码已填好
	 */
	public static void callPhone(Context context, String phone) {
		// ACTION_DIAL opens the dialler with the number filled in but does not place the call, so
		// no CALL_PHONE permission is needed.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/**
	 * 号码是服务器用 key 加密过的，先解密再拨
	 */
	public static void callPhone(Context context, String phone, String key) {
		callPhone(context, AppConfig.getPhone(phone, key));
	}

	public static void hideIME(View view) {
		InputMethodManager manager = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view's window token identifies whose keyboard to hide, so the view must be attached
		// to a window.
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showIME(View view) {
		// Focus comes first, since the keyboard is shown for the focused view.
		view.requestFocus();
		InputMethodManager manager = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
