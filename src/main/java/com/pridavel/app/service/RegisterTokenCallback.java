package com.pridavel.app.service;

import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.manager.AppLogger;
import com.pridavel.app.net.IRequestCallback;

/**
 * Result of registering the push token that MyPushMessageReceiver got on bind; it is only logged,
 * as the token is stored before the request and the next bind registers again.
 */
public class RegisterTokenCallback implements IRequestCallback<BaseEntity> {

	private final MyPushMessageReceiver receiver;

	public RegisterTokenCallback(MyPushMessageReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onResult(BaseEntity result) {
		AppLogger.log(receiver.getClass().getSimpleName(), "register push token: " + result);
	}
}
