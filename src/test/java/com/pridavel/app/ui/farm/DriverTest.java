/*
 * Robolectric test of the driver's order screen, logged in with a separate account. CarDriver
 * loads two order lists, and a map tap starts navigation to the order's coordinates. An item opens
 * CaeDeltaActivirt, whose confirm button posts and then empties its list, and back logs out to the
 * login screen.
 */
package com.pridavel.app.ui.farm;

import android.content.Intent;
import android.widget.ListView;

import com.amap.api.navi.model.NaviLatLng;
import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.ui.CarDriver;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.MyLocationActivity;
import com.pridavel.app.ui.fragment.CaeDeltaActivirt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverTest extends AppTestBase {

	@Test
	public void orderIsNavigatedToAndItsItemConfirmed() throws Exception {
		login("2", "2");
		reply("/orderhandle/getlist", "{\"code\":0,\"data\":[{\"orderid\":\"21\",\"reName\":\"李四\",\"latitude\":\"36.1\",\"longitude\":\"120.4\"}]}");
		CarDriver driver = Robolectric.buildActivity(CarDriver.class, new Intent()).setup().get();
		// The screen asks for both lists at start, type 1 and type 2. Both bodies are joined, so
		// the check holds in either order.
		String tabs = takeRequest("/orderhandle/getlist").getBody().readUtf8() + takeRequest("/orderhandle/getlist").getBody().readUtf8();
		assertTrue(tabs, tabs.contains("type=1") && tabs.contains("type=2"));
		ListView list = (ListView) driver.findViewById(R.id.frg_cardriver_list);
		OperatorTest.waitForRows(list, 1);

		// These properties are set only around the map tap and are cleared in finally, so no other
		// test sees them.
		System.setProperty("location.lat", "36.0");
		System.setProperty("location.lng", "120.3");
		try {
			list.getAdapter().getView(0, null, list).findViewById(R.id.iv_map).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} finally {
			System.clearProperty("location.lat");
			System.clearProperty("location.lng");
		}
		Intent navigate = shadowOf(driver).getNextStartedActivity();
		assertEquals(MyLocationActivity.class.getName(), navigate.getComponent().getClassName());
		// The end point is the order's latitude 36.1 from the list reply.
		assertEquals(36.1, ((NaviLatLng) navigate.getParcelableExtra("end")).getLatitude(), 0);
		// Builds the navigation screen to check that it starts with this intent.
		Robolectric.buildActivity(MyLocationActivity.class, navigate).setup();

		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(driver).getNextStartedActivity();
		// The reply is queued after the item tap but before the detail screen is built and asks
		// for its items.
		reply("/orderhandle/getdetails", "{\"code\":0,\"data\":[{\"fatherid\":\"21\",\"sonid\":\"21-1\",\"proName\":\"苹果\",\"img\":\"\"}]}");
		CaeDeltaActivirt items = Robolectric.buildActivity(CaeDeltaActivirt.class, open).setup().get();
		String body = takeRequest("/orderhandle/getdetails").getBody().readUtf8();
		assertTrue(body, body.contains("orderid=21") && body.contains("type=1"));
		ListView rows = (ListView) items.findViewById(R.id.car_date_list);
		OperatorTest.waitForRows(rows, 1);
		// Confirming the item posts sure with type 2. Afterwards the list is empty and a 成功 toast
		// shows.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_sure).performClick();
		body = takeRequest("/orderhandle/sure").getBody().readUtf8();
		assertTrue(body, body.contains("orderid=21") && body.contains("type=2"));
		OperatorTest.waitForRows(rows, 0);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());

		// Back logs the driver out and opens the login screen.
		driver.findViewById(R.id.tv_back).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(driver).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AccountManager.isLogin());
	}
}
