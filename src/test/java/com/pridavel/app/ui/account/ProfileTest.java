/*
 * Covers the profile screens. MyInfoActivity loads user info, shows the stored city as a full
 * place name, and saves an edited name with the unchanged gender and city. MyInfoShipperActivity's
 * date popup accepts January 1900 and shows it as year and month. BianJi shows the passed phone
 * number and logs out to LoginActivity.
 */
package com.pridavel.app.ui.account;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.ui.BianJi;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.MyInfoActivity;
import com.pridavel.app.ui.shipper.MyInfoShipperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

	/**
	 * Canned user-info reply, also used by other tests. baseinfo holds the name, gender and
	 * addressCityId that the profile form shows and sends back; it sits alongside top-level and
	 * car verify statuses and one stored address.
	 */
	static final String USER_INFO = "{\"code\":0,\"data\":{\"verifystatus\":\"1\",\"carinfo\":{\"verifystatus\":\"0\"},"
			+ "\"baseinfo\":{\"realname\":\"张三\",\"gender\":\"1\",\"addressCityId\":370202,\"mobile\":\"13800138000\"},"
			+ "\"addressinfo\":[{\"id\":\"5\",\"cityname\":\"北京市\"}]}}";

	@Test
	public void editedNameIsSavedWithTheStoredCity() throws Exception {
		login("9", "1");
		areasLoaded();
		reply("/user/getmyuserinfo", USER_INFO);
		MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup().get();
		final EditText name = (EditText) activity.findViewById(R.id.et_name);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "张三".equals(name.getText().toString());
			}
		});
		// addressCityId 370202 is expected to show as the joined province, city and district
		// names, which relies on the area data from areasLoaded.
		assertEquals("山东省青岛市市南区", ((EditText) activity.findViewById(R.id.et_address)).getText().toString());

		// The same title-bar text toggles edit mode: the first tap enables editing and the second
		// saves.
		activity.findViewById(R.id.textview_message).performClick(); // 编辑
		name.setText("李四");
		activity.findViewById(R.id.textview_message).performClick(); // 完成

		String body = URLDecoder.decode(takeRequest("/userbase/usersave").getBody().readUtf8(), "UTF-8");
		assertTrue(body, body.contains("realname=李四") && body.contains("gender=1")
				&& body.contains("addressCityId=370202"));
		// After saving, the name field is disabled again.
		assertFalse(name.isEnabled());
	}

	@Test
	public void shipperBirthdayGoesBackToJanuary1900() throws Exception {
		login("5", "1");
		MyInfoShipperActivity activity = Robolectric.buildActivity(MyInfoShipperActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // its form comes 300 ms later
		activity.findViewById(R.id.layout_age).performClick();
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((DatePicker) picker.findViewById(R.id.dp_date)).updateDate(1900, 0, 1);
		picker.findViewById(R.id.button_ok).performClick();
		assertEquals("1900-01", ((android.widget.TextView) activity.findViewById(R.id.textview_age)).getText().toString());
	}

	@Test
	public void logoutLeavesForLogin() {
		login("9", "1");
		Intent intent = new Intent().putExtra("phonenum", "13800138000");
		BianJi activity = Robolectric.buildActivity(BianJi.class, intent).setup().get();
		assertEquals("13800138000", ((android.widget.TextView) activity.findViewById(R.id.ac_bj_tv_mobile)).getText());

		activity.findViewById(R.id.activity_bj_out).performClick();

		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AccountManager.isLogin());
	}
}
