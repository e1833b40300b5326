/*
 * Small working replacement of xUtils 2's DbException (com.lidroid.xutils, not served by Maven
 * Central): only the type, for the catch in com/lidroid/xutils/DbHelper.java. The rest of xUtils'
 * database layer is not replaced.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}
