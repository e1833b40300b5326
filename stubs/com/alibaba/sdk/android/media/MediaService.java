// Plain stand-in for the Alibaba Baichuan media service (a media server): the switches do nothing.
package com.alibaba.sdk.android.media;

public class MediaService {

	public static void enableHttpDNS() {
	}

	public static void enableLog() {
	}
}
