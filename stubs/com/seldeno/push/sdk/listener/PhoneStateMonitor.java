// Small working replacement of the seldeno push SDK's phone-state listener: when mobile data connects, it starts PushService again, which reconnects a dropped socket.
package com.seldeno.push.sdk.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.seldeno.push.sdk.PushService;
import com.seldeno.push.sdk.util.PushLog;

public class PhoneStateMonitor extends PhoneStateListener {

	private final PushService service;

	public PhoneStateMonitor(PushService service) {
		this.service = service;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		PushLog.debug("com.seldeno.push.sdk.listener.PhoneStateMonitor", "data connection state: " + state);
		if (state == TelephonyManager.DATA_CONNECTED) {
			service.startService(PushService.createIntent(service));
		}
	}
}
