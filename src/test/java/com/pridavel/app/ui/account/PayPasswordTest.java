/*
 * Follows a pay-password reset. PayPwdForgotActivity sends an SMS code to the stored mobile and
 * counts down on its button. It then starts PayPwdSetActivity with type 3, and that screen posts
 * the new password together with the code. The SMS code typed on the first screen must reach the
 * second screen's request.
 */
package com.pridavel.app.ui.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.PayPwdForgotActivity;
import com.pridavel.app.ui.PayPwdSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayPasswordTest extends AppTestBase {

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		login("9", "1");
		// The forgot screen takes the number it sends the SMS to from this preference key.
		SharedPreferencesHelper.setString("Mobile", "13800138000");
		PayPwdForgotActivity forgot = Robolectric.buildActivity(PayPwdForgotActivity.class, new Intent()).setup().get();
		final Button authCode = (Button) forgot.findViewById(R.id.button_authcode);
		authCode.performClick();
		takeRequest("/account/sendsms");
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "60秒".equals(authCode.getText().toString());
			}
		});
		// Advancing the main looper by one second moves the countdown from 60 to 59, and the
		// button stays disabled while it runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒", authCode.getText().toString());
		assertFalse(authCode.isEnabled());

		((EditText) forgot.findViewById(R.id.edittext_authcode)).setText("6789");
		forgot.findViewById(R.id.button_next).performClick();
		Intent next = shadowOf(forgot).getNextStartedActivity();
		assertEquals(3, next.getIntExtra("type", 0));

		final PayPwdSetActivity set = Robolectric.buildActivity(PayPwdSetActivity.class, next).setup().get();
		((EditText) set.findViewById(R.id.edittext_input_pwd)).setText("123456");
		set.findViewById(R.id.button_next).performClick();
		String body = takeRequest("/account/setpasswd").getBody().readUtf8();
		// The password is expected in the body as a 32-character hex string, not as the typed
		// digits.
		assertTrue(body, body.contains("code=6789") && body.contains("passwd=e14fcd72fc01736928c70c08a0328de5"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return set.isFinishing();
			}
		});
	}
}
