// Small working replacement of the seldeno push SDK's keep-alive test button: a click sends one heartbeat now (PushService's ACTION_KEEPALIVE).
package com.seldeno.push.keepalive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seldeno.push.sdk.PushService;

public class KeepAliveClickListener implements View.OnClickListener {

	private final Activity activity;

	public KeepAliveClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startService(PushService.createIntent(activity).setAction("ACTION_KEEPALIVE"));
	}
}
