package com.pridavel.app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Volley GET whose reply is read as UTF-8. The user id, token and the other fields of
 * RequestParam.getHeaderParams() go out as HTTP headers: the builders leave them out of the body.
 */
public class StringGetRequest extends StringRequest {

	public StringGetRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		this(Method.GET, url, listener, errorListener);
	}

	protected StringGetRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return RequestParam.getHeaderParams();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		return Response.success(new String(response.data, Charset.forName("UTF-8")),
				HttpHeaderParser.parseCacheHeaders(response));
	}
}
