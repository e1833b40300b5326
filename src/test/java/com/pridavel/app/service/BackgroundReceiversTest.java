/*
 * Checks three background entry points. A JPush notification tap opens the shipper order screen.
 * PushService binds over a local socket, uploads the device token it is given and posts a
 * notification for a pushed order. An alarm broadcast uploads one location fix. Each test sets its
 * system properties in try and clears them in finally, so they do not carry over to other tests.
 */
package com.pridavel.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.ui.shipper.OrderDetailShipperActivity;
import com.seldeno.push.sdk.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundReceiversTest extends AppTestBase {

	/**
	 * Shared check that an intent targets OrderDetailShipperActivity with the expected orderid
	 * extra.
	 */
	private static void assertOpensShipperOrder(Intent next, String orderid) {
		assertEquals(OrderDetailShipperActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(orderid, next.getStringExtra("orderid"));
	}

	@Test
	public void jpushTapOpensTheOrderScreenItsTypeNames() {
		Context app = RuntimeEnvironment.getApplication();
		// The extra JSON names the screen by viewid and the order by message.id, which must arrive
		// as the orderid extra.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
				"{\"data\":{\"viewid\":\"driver_loaded\",\"message\":{\"id\":\"88\"}}}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertOpensShipperOrder(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "88");
	}

	@Test
	public void pushBindRegistersTokenAndAMessageNotifiesItsOrder() throws Exception {
		login("7", "1");
		// Port 0 lets the system pick a free port; the ten-second accept timeout keeps the test
		// from hanging if the service never connects.
		ServerSocket push = new ServerSocket(0);
		push.setSoTimeout(10000);
		System.setProperty("push.host", "127.0.0.1");
		System.setProperty("push.port", push.getLocalPort() + "");
		try {
			Robolectric.buildService(PushService.class).create().startCommand(0, 1);
			Socket socket = push.accept();
			assertTrue(new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine()
					.contains("\"type\":\"bind\""));
			// Two newline-separated replies: first the bind answer with a device token and
			// heartbeat period, then a message whose ext field is itself escaped JSON carrying
			// msgType and orderid.
			socket.getOutputStream().write(("{\"device_token\":\"T1\",\"heartbeat_period\":240}\n"
					+ "{\"content\":\"车源订单已接单\",\"ext\":\"{\\\"msgType\\\":2,\\\"orderid\\\":\\\"55\\\"}\"}\n")
					.getBytes("UTF-8"));

			final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			idleUntil(new Callable<Boolean>() {
				public Boolean call() {
					return shadowOf(nm).getNotification(1000) != null;
				}
			});
			// The token upload is form-encoded, so it is URL-decoded before the token and the
			// logged-in user id are checked.
			String form = URLDecoder.decode(takeRequest("/push/online2").getBody().readUtf8(), "UTF-8");
			assertTrue(form, form.contains("device_token=T1") && form.contains("userid=7"));

			Notification n = shadowOf(nm).getNotification(1000);
			assertEquals("车源订单已接单", shadowOf(n).getContentText());
			assertOpensShipperOrder(shadowOf(n.contentIntent).getSavedIntent(), "55");
			socket.close();
		} finally {
			push.close();
			System.clearProperty("push.host");
			System.clearProperty("push.port");
		}
	}

	@Test
	public void locationAlarmUploadsOneFix() throws Exception {
		login("7", "2");
		System.setProperty("location.lat", "39.9");
		System.setProperty("location.lng", "116.4");
		try {
			// The alarm is simulated by broadcasting its action directly; idling the main looper
			// lets the receiver run before the upload is checked.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.test.alarmmanager.yu"));
			shadowOf(Looper.getMainLooper()).idle();
			String form = takeRequest("/app/reportgeo").getBody().readUtf8();
			assertTrue(form, form.contains("lng=116.4") && form.contains("lat=39.9"));
		} finally {
			System.clearProperty("location.lat");
			System.clearProperty("location.lng");
		}
	}
}
