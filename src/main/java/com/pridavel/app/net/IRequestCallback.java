package com.pridavel.app.net;

/**
 * Result of an ApiClient call: the parsed reply, or null when the request failed.
 */
public interface IRequestCallback<T> {

	void onResult(T result);
}
