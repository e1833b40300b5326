// Small working replacement of the seldeno push SDK's keep-alive settings: a heartbeat every 4 minutes; no separate wake-up alarm (PushService then runs in the foreground).
package com.seldeno.push.sdk;

class KeepAliveConfig {

	static long getKeepAliveInterval() {
		return 4 * 60 * 1000L;
	}

	static boolean isWakeupEnabled() {
		return false;
	}

	static long getWakeupInterval() {
		return 10 * 60 * 1000L;
	}
}
