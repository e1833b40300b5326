/*
 * Reads a UUID string from private preferences. On first run it derives one and stores it. The
 * constructor does all the work, and getDeviceUuid only hands back the parsed result.
 */
package com.pridavel.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备唯一标识：由 ANDROID_ID 生成（取不到时随机），首次生成后存在 device_id.xml，以后不变
 */
public class DeviceUuidFactory {
	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";

	private final UUID uuid;

	public DeviceUuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// nameUUIDFromBytes hashes the ANDROID_ID into a name-based UUID, so the same
			// ANDROID_ID gives the same id. Without an ANDROID_ID a random UUID is used, and only
			// the stored copy keeps it stable.
			id = (androidId == null ? UUID.randomUUID()
					: UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")))).toString();
			// commit() writes synchronously, so the id is saved before the constructor returns and
			// the next factory reads it back.
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		uuid = UUID.fromString(id);
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
