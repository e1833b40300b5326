package com.pridavel.app.net;

import android.content.Intent;

import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.LoginActivity;

import org.junit.Test;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpRequestTest extends NetTestBase {

	private static HttpRequest.RequestListener<BaseEntity> into(final AtomicReference<BaseEntity> reply) {
		return new HttpRequest.RequestListener<BaseEntity>() {
			@Override
			public void onSuccess(int requestCode, BaseEntity result) {
				reply.set(result);
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				throw new AssertionError(msg, error);
			}
		};
	}

	@Test
	public void roleChoiceReachesServerWithUserHeadersAndIsKept() throws Exception {
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_ID, "42");
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_TOKEN, "tok42");
		server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"设置成功\"}"));
		final AtomicReference<BaseEntity> reply = new AtomicReference<BaseEntity>();

		ApiClient.getInstance().setRole(app, "3", BaseEntity.class, new IRequestCallback<BaseEntity>() {
			@Override
			public void onResult(BaseEntity result) {
				reply.set(result);
			}
		});

		RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
		assertEquals("POST", request.getMethod());
		assertEquals("/user/setrole", request.getPath());
		assertEquals("42", request.getHeader("userId"));
		assertEquals("tok42", request.getHeader("userToken"));
		assertTrue(request.getBody().readUtf8().startsWith("roleid=3"));
		idleUntilSet(reply);
		assertEquals("设置成功", reply.get().getMsg());
		assertEquals("3", com.pridavel.app.manager.SharedPreferencesHelper
				.getString2(SharedPreferencesHelper.Field.USER_ROLE_ID, "0"));
	}

	@Test
	public void expiredTokenLogsOutOpensLoginAndStillAnswers() throws Exception {
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_TOKEN, "old");
		server.enqueue(new MockResponse().setBody("{\"code\":100,\"msg\":\"token invalid\"}"));
		AtomicReference<BaseEntity> reply = new AtomicReference<BaseEntity>();

		RequestService.getInstance().getUserInfo(app, BaseEntity.class, into(reply));
		idleUntilSet(reply);

		assertTrue(reply.get().isAuthTokenInvalid());
		assertFalse(AccountManager.isLogin());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
