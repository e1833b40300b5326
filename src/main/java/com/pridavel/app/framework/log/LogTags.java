/*
 * Tag constants for log output, each value equal to its own name.
 */
package com.pridavel.app.framework.log;

public class LogTags {

	public static final String TAG_SEND_GOODS = "TAG_SEND_GOODS";

	public static final String TAG_MARKET_CONDITION = "TAG_MARKET_CONDITION";
}
