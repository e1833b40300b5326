/*
 * Small working replacement of xUtils 2's HttpException (com.lidroid.xutils, not served by Maven
 * Central): the failure HttpUtils.send hands to RequestCallBack.onFailure, carrying the HTTP status
 * (0 when no answer came) and the cause.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String detailMessage, Throwable cause) {
		super(detailMessage, cause);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
