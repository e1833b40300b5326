/*
 * Small working replacement of xUtils 2's HttpRequest (com.lidroid.xutils, not served by Maven
 * Central): only the HttpMethod names that HttpUtils.send takes. The request itself is okhttp's.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
