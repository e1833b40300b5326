package com.pridavel.app.net;

/**
 * An ApiClient call's steps: onStart when it is sent, then onSuccessResponse with the parsed reply
 * or onErrorResponse with the request code and the failure, then onFinish.
 */
public interface ResponseListener<T> {

	void onStart();

	void onFinish();

	void onErrorResponse(int type, Throwable e);

	void onSuccessResponse(T response);
}
