/*
 * Exercises the request layer against a mock server. ApiClient.setRole and
 * RequestService.getUserInfo answer asynchronously, so each test keeps the outcome in an
 * AtomicReference and waits on it before asserting. The tests cover the headers, body and stored
 * role of a role request, logout and the login screen on an invalid-token reply, and an exception
 * from onSuccess being passed to onFailed.
 */
package com.pridavel.app.net;

import android.content.Intent;

import android.app.Application;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpRequestTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds a listener that stores a successful result in the given holder and turns any onFailed
	 * call into an AssertionError carrying the message and cause.
	 */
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
		// The stored user id and token are expected to appear as the userId and userToken headers
		// of the outgoing request.
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_ID, "42");
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_TOKEN, "tok42");
		reply("/user/setrole", "{\"code\":0,\"msg\":\"设置成功\"}");
		final AtomicReference<BaseEntity> reply = new AtomicReference<BaseEntity>();

		ApiClient.getInstance().setRole(app, "3", BaseEntity.class, new IRequestCallback<BaseEntity>() {
			@Override
			public void onResult(BaseEntity result) {
				reply.set(result);
			}
		});

		RecordedRequest request = takeRequest("/user/setrole");
		assertEquals("POST", request.getMethod());
		assertEquals("42", request.getHeader("userId"));
		assertEquals("tok42", request.getHeader("userToken"));
		// Only the start of the form body is checked, so roleid must be its first field.
		assertTrue(request.getBody().readUtf8().startsWith("roleid=3"));
		idleUntil(() -> reply.get() != null);
		assertEquals("设置成功", reply.get().getMsg());
		// A successful reply also stores the chosen role id; the default of 0 would show if
		// nothing had been kept.
		assertEquals("3", com.pridavel.app.manager.SharedPreferencesHelper
				.getString2(SharedPreferencesHelper.Field.USER_ROLE_ID, "0"));
	}

	@Test
	public void expiredTokenLogsOutOpensLoginAndStillAnswers() throws Exception {
		// The reply carries code 100, which the test expects isAuthTokenInvalid to report. The
		// entity still reaches onSuccess, because into() would throw on any failure.
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_TOKEN, "old");
		reply("/user/getmyuserinfo", "{\"code\":100,\"msg\":\"token invalid\"}");
		final AtomicReference<BaseEntity> reply = new AtomicReference<BaseEntity>();

		RequestService.getInstance().getUserInfo(app, BaseEntity.class, into(reply));
		idleUntil(() -> reply.get() != null);

		assertTrue(reply.get().isAuthTokenInvalid());
		assertFalse(AccountManager.isLogin());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void anExceptionInOnSuccessReachesOnFailed() throws Exception {
		final AtomicReference<Exception> failed = new AtomicReference<Exception>();
		// The listener throws from onSuccess, and the test expects that same exception, message
		// intact, to be handed to onFailed.
		RequestService.getInstance().getUserInfo(app, BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {
			@Override
			public void onSuccess(int requestCode, BaseEntity result) {
				throw new IllegalStateException("listener");
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				failed.set(error);
			}
		});
		idleUntil(() -> failed.get() != null);
		assertEquals("listener", failed.get().getMessage());
	}
}
