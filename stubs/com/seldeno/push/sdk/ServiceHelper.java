// Small working replacement of the seldeno push SDK's device helper: tells Xiaomi phones (which the SDK leaves to Xiaomi's own push) from the others by the maker's name.
package com.seldeno.push.sdk;

import android.os.Build;

class ServiceHelper {

	private static final ServiceHelper instance = new ServiceHelper();

	static ServiceHelper getInstance() {
		return instance;
	}

	boolean isXiaomiPhone() {
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
