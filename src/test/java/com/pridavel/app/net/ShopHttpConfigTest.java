/*
 * Drives ShopHttpConfig's static calls against a mock server and gathers every listener callback
 * into one blocking queue. Each test then waits up to ten seconds for the next outcome. A
 * successful reply arrives as the parsed entity of the class passed in. A reply with code 220
 * arrives as that integer.
 */
package com.pridavel.app.net;

import android.app.Application;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.LoginEntity;
import com.pridavel.app.utils.Okhttputils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopHttpConfigTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

	/**
	 * Each callback adds its single payload to results: the IOException, the integer code, or the
	 * parsed object. The type of the element polled shows which path was taken.
	 */
	private final Okhttputils.OkutListener listener = new Okhttputils.OkutListener() {
		@Override
		public void error(Call call, IOException e) {
			results.add(e);
		}

		@Override
		public void error(Call call, int code) {
			results.add(code);
		}

		@Override
		public void suseff(Call call, Response response, Object o) {
			results.add(o);
		}
	};

	@Test
	public void loginReplyIsParsedIntoItsEntity() throws Exception {
		reply("/user/login",
				"{\"code\":0,\"data\":{\"userid\":\"7\",\"usertoken\":\"t7\",\"phone\":\"13800000000\"}}");

		ShopHttpConfig.Login(app, "13800000000", "1234", listener, LoginEntity.class);

		LoginEntity login = (LoginEntity) results.poll(10, TimeUnit.SECONDS);
		assertEquals("7", login.getData().getUserid());
		assertEquals("t7", login.getData().getUsertoken());
		RecordedRequest request = takeRequest("/user/login");
		String body = request.getBody().readUtf8();
		// The login form must carry the phone as mobile and the code as smscode; the body doubles
		// as the failure message so it is visible when the check fails.
		assertTrue(body, body.contains("mobile=13800000000") && body.contains("smscode=1234"));
	}

	@Test
	public void replyWithAFailureCodeGoesToErrorWithThatCode() throws Exception {
		reply("/address/search", "{\"code\":220,\"msg\":\"no address\"}");

		ShopHttpConfig.Addresssearch(app, "1", listener, BaseEntity.class);

		assertEquals(220, results.poll(10, TimeUnit.SECONDS));
	}
}
