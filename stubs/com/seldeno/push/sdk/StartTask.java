// Small working replacement of the seldeno push SDK's start task: starts the push connection and its keep-alive alarm.
package com.seldeno.push.sdk;

class StartTask implements Runnable {

	private final PushService service;

	StartTask(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.startPushService();
	}
}
