/*
 * Exercises LoginActivity against the mock server. An operator (usertype 4) login posts the phone
 * and code, finishes the activity, opens OperateActivity and stores the token and type. The SMS
 * button posts the phone, disables itself and counts down to a re-send label. A short phone or an
 * empty code is refused with a toast, and no SMS or login request is sent. openLogin builds a
 * fresh activity before each test.
 */
package com.pridavel.app.ui.start;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.OperateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

	/**
	 * Rebuilt before each test, so typed text and the agreement checkbox never carry over from one
	 * test to the next.
	 */
	private LoginActivity login;

	@Before
	public void openLogin() {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * Sets the text straight on the EditText, without sending key events.
	 */
	private void type(int id, String text) {
		((EditText) login.findViewById(id)).setText(text);
	}

	@Test
	public void operatorLogsInAndGoesToTheOperatorHome() throws Exception {
		reply("/user/login", "{\"code\":0,\"data\":{\"userid\":\"9\",\"usertype\":\"4\",\"usertoken\":\"t9\",\"phone\":\"13800000009\"}}");
		reply("/user/getmyuserinfo", "{\"code\":0,\"data\":{\"userid\":\"9\",\"baseinfo\":{},\"carinfo\":{}}}");
		type(R.id.edittext_phone, "13800000009");
		type(R.id.edittext_authcode, "4321");
		// The agreement box is ticked before button_next, as it is in the empty-code test, so a
		// refusal there can only come from the code check.
		login.findViewById(R.id.cb_agreement).performClick();
		login.findViewById(R.id.button_next).performClick();

		// The body is form-encoded text, so each field is matched as key=value with contains,
		// which does not depend on field order.
		String form = takeRequest("/user/login").getBody().readUtf8();
		assertTrue(form, form.contains("mobile=13800000009") && form.contains("smscode=4321"));
		// The started activity is read only once login has finished, which comes after both the
		// login and user-info replies.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return login.isFinishing();
			}
		});
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(OperateActivity.class.getName(), next.getComponent().getClassName());
		// The stored values come from the login reply: usertoken t9 and usertype 4.
		assertEquals("t9", SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.USER_TOKEN, ""));
		assertEquals("4", SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.USER_TYPE, ""));
	}

	@Test
	public void smsCodeIsSentAndTheButtonCountsDown() throws Exception {
		type(R.id.edittext_phone, "13800000009");
		final Button send = (Button) login.findViewById(R.id.button_authcode);
		send.performClick();

		// An exact match, so the body must carry the phone and nothing else.
		assertEquals("mobile=13800000009", takeRequest("/sms/login").getBody().readUtf8());
		// The button turning disabled shows the SMS reply was handled; only then is the toast
		// checked.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !send.isEnabled();
			}
		});
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// One second of looper time later the label reads 59s. Sixty more seconds carry the
		// countdown past its end, back to the re-send text with the button enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59s", send.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新发送", send.getText().toString());
		assertTrue(send.isEnabled());
	}

	@Test
	public void shortPhoneAndEmptyCodeAreRefused() throws Exception {
		// Seven digits, where the accepted number has eleven, so the SMS request is refused by a
		// toast.
		type(R.id.edittext_phone, "1380000");
		login.findViewById(R.id.button_authcode).performClick();
		assertEquals("请输入合格的手机号", ShadowToast.getTextOfLatestToast());

		type(R.id.edittext_phone, "13800000009");
		login.findViewById(R.id.cb_agreement).performClick();
		login.findViewById(R.id.button_next).performClick();
		assertEquals("请输入您收到的验证码", ShadowToast.getTextOfLatestToast());
		// The activity still running shows the login did not go ahead.
		assertFalse(login.isFinishing());
		// Drains every recorded request, waiting up to a second for each, and fails if any was an
		// SMS or login call. The loop ends when takeRequest times out and returns null.
		for (RecordedRequest request; (request = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
			assertFalse(request.getPath(), request.getPath().matches("/(sms|user)/login"));
		}
	}
}
