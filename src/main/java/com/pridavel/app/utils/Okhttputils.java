/*
 * Each public request method builds an OkHttp Request and passes it to send, which enqueues it on
 * one shared client and turns the reply into exactly one listener call. Form and multipart bodies
 * are assembled from string maps, and files go as octet-stream parts. The Context arguments are
 * accepted but never read, and the singleton keeps no per-request state.
 */
package com.pridavel.app.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pridavel.app.entity.BaseEntity;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp front end of ShopHttpConfig and the shop screens. Headers and form fields are string maps
 * (null form values are left out); the reply is parsed with Gson into the class given. Listeners are
 * called on OkHttp's threads: suseff with the parsed reply when its code is 0, error(call, code)
 * with the reply's code otherwise or with the HTTP status, error(call, IOException) when the
 * request fails or the reply does not parse.
 */
public class Okhttputils {

	public interface OkutListener {
		void error(Call call, IOException e);

		void error(Call call, int code);

		void suseff(Call call, Response response, Object o);
	}

	/**
	 * One client serves every request, so connection pooling and dispatcher threads are shared.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	private static final Okhttputils instance = new Okhttputils();

	/**
	 * Returns the eagerly created singleton; context is not used.
	 */
	public static Okhttputils Instanse(Context context) {
		return instance;
	}

	public void postFromBody(Map<String, String> head, String url, Map<String, String> body, OkutListener listener,
			Class<? extends BaseEntity> cls) {
		FormBody.Builder form = new FormBody.Builder();
		// body must not be null here, unlike in multipart, which skips a null map.
		for (Map.Entry<String, String> entry : body.entrySet()) {
			if (entry.getValue() != null) {
				form.add(entry.getKey(), entry.getValue());
			}
		}
		// Each map entry becomes one header, so head must not be null.
		send(new Request.Builder().url(url).headers(Headers.of(head)).post(form.build()).build(), listener, cls);
	}

	public void getnet(Map<String, String> head, Context context, String url, OkutListener listener,
			Class<? extends BaseEntity> cls) {
		// GET with only the URL and headers, no body.
		send(new Request.Builder().url(url).headers(Headers.of(head)).build(), listener, cls);
	}

	public void upImgesomes(Context context, String url, List<File> files, Map<String, String> head,
			Map<String, String> body, OkutListener listener, Class<? extends BaseEntity> cls) {
		MultipartBody.Builder multipart = multipart(body);
		for (File file : files) {
			// Every file uses the same part name "file", so the server receives them as repeated
			// fields.
			multipart.addFormDataPart("file", file.getName(), RequestBody.create(FILE, file));
		}
		send(new Request.Builder().url(url).headers(Headers.of(head)).post(multipart.build()).build(), listener, cls);
	}

	public void upImge(String url, Map<String, String> head, Map<String, String> body, String field, File file,
			OkutListener listener, Class<? extends BaseEntity> cls) {
		MultipartBody.Builder multipart = multipart(body);
		// field is the part name the server expects for this single file.
		multipart.addFormDataPart(field, file.getName(), RequestBody.create(FILE, file));
		send(new Request.Builder().url(url).headers(Headers.of(head)).post(multipart.build()).build(), listener, cls);
	}

	/**
	 * Generic binary content type for every uploaded file, whatever its real format.
	 */
	private static final MediaType FILE = MediaType.parse("application/octet-stream");

	private static MultipartBody.Builder multipart(Map<String, String> body) {
		MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (body != null) {
			for (Map.Entry<String, String> entry : body.entrySet()) {
				if (entry.getValue() != null) {
					multipart.addFormDataPart(entry.getKey(), entry.getValue());
				}
			}
		}
		return multipart;
	}

	private void send(Request request, final OkutListener listener, final Class<? extends BaseEntity> cls) {
		// enqueue runs the call on OkHttp's dispatcher, so the callbacks below arrive off the main
		// thread.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				listener.error(call, e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// For a non-2xx status, the body is closed to release the connection, and the HTTP
				// status is passed as the code.
				if (!response.isSuccessful()) {
					response.body().close();
					listener.error(call, response.code());
					return;
				}
				// string() reads the whole body and closes it, so the text can be read only once.
				String text = response.body().string();
				BaseEntity entity;
				try {
					// Malformed JSON is caught and treated as entity null, so it takes the same
					// path as an unparseable reply.
					entity = new Gson().fromJson(text, cls);
				} catch (JsonParseException e) {
					entity = null;
				}
				// Gson also returns null for an empty body. The raw text goes into the IOException
				// message for logging.
				if (entity == null) {
					listener.error(call, new IOException("Data:" + text));
				} else if (entity.isOk()) {
					listener.suseff(call, response, entity);
				} else {
					listener.error(call, entity.getCode());
				}
			}
		});
	}
}
