/*
 * Callback reporting an auth check's outcome: success with a status, or failure with a code and a
 * status.
 */
package com.pridavel.app.listener;

public interface AuthCheckListener {
	public static final String AUTH_OK = "3";
	public static final String AUTH_IN_PROGRESS = "4";
	public static final String AUTH_OTHER = "999999";

	void authCheckSucceed(String statu);

	void authCheckFailured(String code, String statu);
}
