/*
 * Small working replacement of xUtils 2's RequestParams (com.lidroid.xutils, not served by Maven
 * Central): the headers and body fields (texts and files) of one request, in the order added, handed
 * on to okhttp as its Headers and a body: multipart when a file is among the fields, else a form.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
	private final Headers.Builder headers = new Headers.Builder();
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();
	private boolean hasFile;

	public void addHeader(String name, String value) {
		headers.add(name, value);
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[]{name, value});
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[]{name, file});
		hasFile = true;
	}

	public Headers getHeaders() {
		return headers.build();
	}

	public RequestBody getRequestBody() {
		if (!hasFile) {
			FormBody.Builder form = new FormBody.Builder();
			for (Object[] p : bodyParams) {
				form.add((String) p[0], (String) p[1]);
			}
			return form.build();
		}
		MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Object[] p : bodyParams) {
			if (p[1] instanceof File) {
				File file = (File) p[1];
				multipart.addFormDataPart((String) p[0], file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file));
			} else {
				multipart.addFormDataPart((String) p[0], (String) p[1]);
			}
		}
		return multipart.build();
	}
}
