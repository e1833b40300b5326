/*
 * Small working replacement of xUtils 2's HttpUtils (com.lidroid.xutils, not served by Maven
 * Central): send() runs the request on okhttp's threads and reports to the RequestCallBack on the
 * main thread, like the library: onStart, onLoading as the body goes out, then onSuccess with the
 * answer's text or onFailure (no answer, or a status that is not 2xx). No download to file, no
 * cache, no retry.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class HttpUtils {
	private static final OkHttpClient CLIENT = new OkHttpClient();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
	                     final RequestCallBack<T> callBack) {
		callBack.onStart();
		Request request = new Request.Builder().url(url).headers(params.getHeaders())
				.method(method.name(), new ProgressBody(params.getRequestBody(), callBack)).build();
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(callBack, new HttpException(0, e.getMessage(), e));
			}

			@Override
			@SuppressWarnings("unchecked")
			public void onResponse(Call call, Response response) {
				try {
					final int code = response.code();
					final String body = response.body().string();
					if (!response.isSuccessful()) {
						fail(callBack, new HttpException(code, response.message(), null));
						return;
					}
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>((T) body, code));
						}
					});
				} catch (IOException e) {
					fail(callBack, new HttpException(0, e.getMessage(), e));
				} finally {
					response.close();
				}
			}
		});
	}

	private static void fail(final RequestCallBack<?> callBack, final HttpException error) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}

	/** Passes the body through, telling the callback (on the main thread) how much has gone out. */
	private static class ProgressBody extends RequestBody {
		private final RequestBody body;
		private final RequestCallBack<?> callBack;

		ProgressBody(RequestBody body, RequestCallBack<?> callBack) {
			this.body = body;
			this.callBack = callBack;
		}

		@Override
		public MediaType contentType() {
			return body.contentType();
		}

		@Override
		public long contentLength() throws IOException {
			return body.contentLength();
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException {
			final long total = contentLength();
			BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
				long current;

				@Override
				public void write(Buffer source, long byteCount) throws IOException {
					super.write(source, byteCount);
					current += byteCount;
					final long sent = current;
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onLoading(total, sent, true);
						}
					});
				}
			});
			body.writeTo(counting);
			counting.flush();
		}
	}
}
