// Small working replacement of the seldeno push SDK's shutdown task: cancels the keep-alive alarm of a stopping PushService.
package com.seldeno.push.sdk;

class ShutdownTask implements Runnable {

	private final PushService service;

	ShutdownTask(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.stopKeepAlives2();
	}
}
