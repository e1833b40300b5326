package com.pridavel.app.net;

import com.android.volley.Response;

/**
 * Volley form POST with the same headers and UTF-8 reply as StringGetRequest; the body is what
 * getParams() returns.
 */
public class StringPostRequest extends StringGetRequest {

	public StringPostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
	}
}
