// Small working replacement of the seldeno push SDK's task queue: runs PushService's tasks one after another on the service's executor.
package com.seldeno.push.sdk;

public class TaskDispatcher {

	private final PushService service;

	TaskDispatcher(PushService service) {
		this.service = service;
	}

	public void addTask(Runnable task) {
		service.executor.execute(task);
	}
}
