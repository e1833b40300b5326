/*
 * Each getDeviceId call builds a fresh DeviceUuidFactory. Once the factory has stored an id,
 * repeated calls return the same string.
 */
package com.pridavel.app.utils;

import android.content.Context;

/**
 * 推送注册用的设备信息，转交 DeviceUuidFactory 与 DeviceHelper
 */
public class DeviceUtils {

	public static String getDeviceId(Context context) {
		return new DeviceUuidFactory(context).getDeviceUuid().toString();
	}

	public static int getVersionCode(Context context) {
		return DeviceHelper.getVersionCode(context);
	}
}
