/*
 * Sends GET, form POST and multipart image-upload requests to URLs built by
 * HttpConfig.getRequestUrl, and parses each JSON reply with Gson into the BaseEntity subclass the
 * caller passes in. Every public entry point first checks connectivity and fails at once through
 * RequestListener.onFailed when offline. GET and POST then go through private overloads that build
 * a Volley request with normal priority and a 10-second, no-retry policy, and add it to one queue
 * that all instances share. Uploads use xUtils instead of Volley. On each success path the reply
 * is parsed and checked for a null result; an invalid token triggers re-login with the instance's
 * context, and the result is still delivered.
 */
package com.pridavel.app.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pridavel.app.SshApplication;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.Logger;
import com.pridavel.app.framework.log.LogUtil;
import com.pridavel.app.utils.DeviceHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class HttpRequest {

	/**
	 * One Volley queue is created from the application context when the class loads and serves
	 * every instance, so requests from all screens pass through the same dispatchers and a
	 * tag-based cancel on it reaches them all.
	 */
	public static RequestQueue requestQueue = Volley.newRequestQueue(SshApplication.getContext());
	/**
	 * Kept per instance for two uses: it is handed to AccountManager.authExpiredAndLogin when a
	 * reply reports an invalid token, and it is set as the tag on POST requests.
	 */
	private Context context;

	public HttpRequest(Context context) {
		this.context = context;
	}

	/**
	 * @param requestCode 请求码
	 * @param params      请求参数
	 * @param subUrl      接口地址
	 * @param clazz       返回对象
	 * @param callback    回调接口
	 * @param <T>         对象类型
	 */
	public <T> void get(final int requestCode, Map<String, String> params, String subUrl, final Class<? extends BaseEntity> clazz, final RequestListener callback) {
		// Connectivity is checked before the URL is built. When offline, onFailed runs at once on
		// the caller's thread with a plain Exception and a fixed no-network message, and nothing
		// is queued.
		if (!DeviceHelper.isNetworkConnected(SshApplication.getContext())) {
			callback.onFailed(requestCode, new Exception(), "无网络连接");
			return;
		}
		String url = HttpConfig.getRequestUrl(subUrl);
		if (params != null && !params.isEmpty()) {
			// Null and "null" values are stripped first, because encodeParameters hands every
			// value to URLEncoder.encode, which throws on null.
			params = checkNull(params);
			// For example, {id=5, name=null} becomes {id=5} and appends "?id=5&" to the base URL.
			url += encodeParameters(params);
		}

		get(requestCode, url, clazz, callback, Request.Priority.NORMAL, new DefaultRetryPolicy(10000, 0, 1));

	}

	/**
	 * Builds the Volley GET, which parses the body on success and reports Volley errors as
	 * failures. A null retryPolicy leaves Volley's own default policy in place.
	 */
	private <T> void get(final int requestCode, final String url, final Class<? extends BaseEntity> clazz, final RequestListener callback, final com.android.volley.Request.Priority priority, RetryPolicy retryPolicy) {

		StringGetRequest req = new StringGetRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					LogUtil.d("HTTP.get", url);
					LogUtil.d("HTTP.get.response", response);
					// Gson returns null for an empty body, which is what the null branch catches.
					// Malformed JSON throws instead and lands in the catch below.
					BaseEntity result = new Gson().fromJson(response, clazz);
					if (result == null) {
						callback.onFailed(requestCode, new NullPointerException(), "Data:" + response);
					} else {
						// An invalid token starts the re-login flow but does not stop delivery:
						// onSuccess still runs with the same result, so listeners must check the
						// entity themselves.
						if (result.isAuthTokenInvalid()) {
							AccountManager.authExpiredAndLogin(context);
						}
						callback.onSuccess(requestCode, result);
					}

				} catch (Exception e) {
					// The message is the exception's class name, for example "class
					// com.google.gson.JsonSyntaxException" for a body that is not JSON.
					callback.onFailed(requestCode, e, e.getClass().toString());
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.d("HTTP.get", url);
				LogUtil.e("HTTP.get.error", Log.getStackTraceString(error));
				// getMessage() can be null for Volley errors built without a message, such as a
				// timeout, so msg may be null here.
				callback.onFailed(requestCode, error, error.getMessage());
			}
		}) {
			@Override
			public Priority getPriority() {
				// LOW, NORMAL, IMMEDIATE and HIGH map to themselves. Any other value, such as
				// null, falls back to NORMAL.
				return priority == Priority.LOW ? Priority.LOW : priority == Priority.NORMAL ? Priority.NORMAL : priority == Priority.IMMEDIATE ? Priority.IMMEDIATE : priority == Priority.HIGH ? Priority.HIGH : Priority.NORMAL;
			}
		};

		if (retryPolicy != null) {
			req.setRetryPolicy(retryPolicy);
		}

		requestQueue.add(req);

	}

	/**
	 * Same flow as get, except the parameters go into the form body and are not filtered here.
	 * Null values are stripped later, when Volley asks getParams for them.
	 */
	public <T> void post(final int requestCode, Map<String, String> params, String subUrl, final Class<? extends BaseEntity> clazz, final RequestListener callback) {
		if (!DeviceHelper.isNetworkConnected(SshApplication.getContext())) {
			callback.onFailed(requestCode, new Exception(), "无网络连接");
			return;
		}

		String url = HttpConfig.getRequestUrl(subUrl);
		post(requestCode, url, clazz, params, callback);

	}

	/**
	 * post请求（请求码为0）
	 *
	 * @param params   请求参数
	 * @param subUrl   接口地址
	 * @param clazz    返回对象
	 * @param callback 回调接口
	 * @param <T>      对象类型
	 */
	public <T> void post(Map<String, String> params, String subUrl, final Class<? extends BaseEntity> clazz,
	                     final RequestListener callback) {
		// Same as the overload above, with the request code fixed at 0, so listeners sharing this
		// path cannot tell its replies apart by code.
		if (!DeviceHelper.isNetworkConnected(SshApplication.getContext())) {
			callback.onFailed(0, new Exception(), "无网络连接");
			return;
		}

		String url = HttpConfig.getRequestUrl(subUrl);
		post(0, url, clazz, params, callback);
	}

	private <T> void post(final int requestCode, final String url, final Class<? extends BaseEntity> clazz, final Map<String, String> params, final RequestListener callback) {
		// Applies the defaults used by every public POST: NORMAL priority and
		// DefaultRetryPolicy(10000, 0, 1), meaning a 10-second timeout, no retries and a backoff
		// multiplier of 1.
		post(requestCode, url, clazz, params, callback, Request.Priority.NORMAL, new DefaultRetryPolicy(10000, 0, 1));
	}

	private <T> void post(final int requestCode, final String url, final Class<? extends BaseEntity> clazz, final Map<String, String> params, final RequestListener callback, final com.android.volley.Request.Priority priority, RetryPolicy retryPolicy) {


		StringPostRequest req = new StringPostRequest(url, new Response.Listener<String>() {

			public static final String TAG = "TAG";

			@Override
			public void onResponse(String response) {
				try {
					Log.e(TAG, "onResponse: " + url + "=====>" + response);
					LogUtil.d("HTTP.post.url", url);
					// This logging runs inside the try, so any exception it throws is reported
					// through onFailed the same way a parse error is.
					LogUtil.d("HTTP.post.params", "Params:" + params.toString());
					LogUtil.d("HTTP.post.response", response);
					BaseEntity result = new Gson().fromJson(response, clazz);
					if (result == null) {
						callback.onFailed(requestCode, new NullPointerException(), "Data:" + response);
					} else {
						if (result.isAuthTokenInvalid()) {
							AccountManager.authExpiredAndLogin(context);
						}
						callback.onSuccess(requestCode, result);
					}

				} catch (Exception e) {
					callback.onFailed(requestCode, e, e.getClass().toString());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.d("HTTP.post.url", url);
				LogUtil.d("HTTP.post.params", "Params:" + params.toString());
				LogUtil.e("HTTP.post.error", Log.getStackTraceString(error));
				callback.onFailed(requestCode, error, error.getMessage());
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// checkNull changes the caller's map in place, so after the request is sent its
				// entries with null or "null" values are gone from that map too.
				checkNull(params);
				return params;
			}

			@Override
			public Priority getPriority() {
				return priority == Priority.LOW ? Priority.LOW : priority == Priority.NORMAL ? Priority.NORMAL : priority == Priority.IMMEDIATE ? Priority.IMMEDIATE : priority == Priority.HIGH ? Priority.HIGH : Priority.NORMAL;
			}
		};

		if (retryPolicy != null) {
			req.setRetryPolicy(retryPolicy);
		}

		// Only POST requests carry this tag, so cancelling by context through
		// requestQueue.cancelAll reaches queued POSTs but not GETs.
		req.setTag(context);
		requestQueue.add(req);

	}

	/**
	 * 上传图片
	 *
	 * @param url        请求url
	 * @param filePath   上传文件路径
	 * @param clazz      返回对象
	 * @param callBack   回调接口
	 */
	public <T> void uploadImage(String mediatype, String isSupply, final int requestCode, String url, String filePath,
	                            final Class<? extends BaseEntity> clazz, final RequestListener callBack) {
		if (!DeviceHelper.isNetworkConnected(SshApplication.getContext())) {
			callBack.onFailed(requestCode, new Exception(), "无网络连接");
			return;
		}

		// Uploads bypass Volley: a new xUtils HttpUtils is created for each call and sends a
		// multipart POST, with no priority or retry policy set here.
		String requestUrl1 = HttpConfig.getRequestUrl(url);

		RequestParams params = new RequestParams();

		LogUtil.e("HTTP.uploadImage", "uploadPath:" + filePath + "\r\nurl:" + requestUrl1 + "--mediatype:" + mediatype);
		// 设置公共参数
		RequestParam.setHeaderParams(params);
		// Body fields are the file at filePath followed by mediatype and isSupply as text. The
		// file's existence is not checked before sending.
		params.addBodyParameter("file", new File(filePath));
		params.addBodyParameter("mediatype", mediatype);
		params.addBodyParameter("isSupply", isSupply);

		HttpUtils http = new HttpUtils();
		http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, requestUrl1, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						LogUtil.d("HTTP.upload", "upload  onStart");
					}

					@Override
					public void onLoading(long total, long current,
					                      boolean isUploading) {
						LogUtil.d("HTTP.uploading", "total:" + total + "--current:" + current + "--isUploading:"
								+ isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String response = responseInfo.result;
						try {
							LogUtil.d("HTTP.upload.response", response);
							BaseEntity result = new Gson().fromJson(response, clazz);
							if (result == null) {
								callBack.onFailed(requestCode, new NullPointerException(), "Data:" + response);
							} else {
								// Same token rule as the other paths: re-login is triggered and
								// onSuccess still follows.
								if (result.isAuthTokenInvalid()) {
									AccountManager.authExpiredAndLogin(context);
								}
								callBack.onSuccess(requestCode, result);
							}

						} catch (Exception e) {
							callBack.onFailed(requestCode, e, e.getClass().toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtil.e("HTTP.upload.error", "error:" + Log.getStackTraceString(error) + "--msg:" + msg);
						callBack.onFailed(requestCode, error, msg);
					}
				});

	}

	/**
	 * 上传图片
	 *
	 * @param url        请求url
	 * @param filePath   上传文件路径
	 * @param clazz      返回对象
	 * @param callBack   回调接口
	 */
	public <T> void uploadImage(String mediatype, final int requestCode, String url, String filePath,
	                            final Class<? extends BaseEntity> clazz, final RequestListener callBack) {
		// Same as the overload above but without the isSupply field, logging through Logger
		// instead of LogUtil, and with empty progress callbacks.
		if (!DeviceHelper.isNetworkConnected(SshApplication.getContext())) {
			callBack.onFailed(requestCode, new Exception(), "无网络连接");
			return;
		}

		String requestUrl1 = HttpConfig.getRequestUrl(url);

		RequestParams params = new RequestParams();

		Logger.e("HTTP", "uploadPath:" + filePath + "\r\nurl:" + requestUrl1 + "--mediatype:" + mediatype);
		// 设置公共参数
		RequestParam.setHeaderParams(params);
		params.addBodyParameter("file", new File(filePath));
		params.addBodyParameter("mediatype", mediatype);

		HttpUtils http = new HttpUtils();
		http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, requestUrl1, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {


					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.d("HTTP", "total:" + responseInfo.result);
						String response = responseInfo.result;
						try {
							Logger.d("HTTP", response);
							BaseEntity result = new Gson().fromJson(response, clazz);
							if (result == null) {
								callBack.onFailed(requestCode, new NullPointerException(), "Data:" + response);
							} else {
								if (result.isAuthTokenInvalid()) {
									AccountManager.authExpiredAndLogin(context);
								}
								callBack.onSuccess(requestCode, result);
							}

						} catch (Exception e) {
							callBack.onFailed(requestCode, e, e.getClass().toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Logger.e("HTTP", "error:" + Log.getStackTraceString(error) + "--msg:" + msg);
						callBack.onFailed(requestCode, error, msg);
					}
				});

	}

	/**
	 * 检查传入参数是否为空,空不提交
	 *
	 * @param params
	 */
	private static Map<String, String> checkNull(Map<String, String> params) {
		// A null map is returned unchanged.
		if (params == null || params.size() < 0) {
			return params;
		}
		Set<String> keys = params.keySet();
		// Keys are collected first and removed after the loop, because removing from the map while
		// iterating its keySet would throw ConcurrentModificationException on the standard maps.
		LinkedList<String> removekeys = new LinkedList<String>();
		for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
			String key = iterator.next();
			String value = params.get(key);
			// Both a real null and the literal text "null" (for example from String.valueOf on a
			// null object) count as empty. An empty string "" is kept and sent.
			if (value == null || value.equals("null")) {
				removekeys.add(key);
			}
		}
		for (String key : removekeys) {
			params.remove(key);
		}
		return params;
	}

	private static String encodeParameters(Map<String, String> params) {
		// Example: {"a b"="x&y"} gives "?a+b=x%26y&". Every pair ends with '&', so the result
		// always ends in '&', or is just "?" for an empty map.
		StringBuilder encodedParams = new StringBuilder("?");
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
				encodedParams.append('=');
				encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				encodedParams.append('&');
			}
			return encodedParams.toString();
		} catch (UnsupportedEncodingException uee) {
			// UTF-8 support is required on every Java platform, so this only turns the checked
			// exception into an unchecked one.
			throw new RuntimeException("Encoding not supported: UTF-8", uee);
		}
	}

	/**
	 * 接口请求回调接口
	 */
	public interface RequestListener<T extends BaseEntity> {
		/**
		 * 请求成功
		 *
		 * @param requestCode
		 * @param result
		 */
		void onSuccess(int requestCode, T result);

		/**
		 * Failures come from five places: no network (a plain Exception), a null parse result (a
		 * NullPointerException with the raw body in msg), a thrown exception (its class name as
		 * msg), a VolleyError, or an xUtils HttpException.
		 */
		void onFailed(int requestCode, Exception error, String msg);
	}

}
