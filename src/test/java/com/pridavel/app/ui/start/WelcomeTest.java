/*
 * Checks where WelcomeActivity sends the user. A stored driver (type 2) goes to CarDriver, and a
 * stored version code other than the build's goes to the SplashActivity guide, even when location
 * is denied. A newer app version is first offered in a dialog, whose cancel stores the ignored id
 * and goes on to MainTabActivity. Before each test, permissions are granted, the current version
 * code is stored, user info and an empty version list are served, and the static isFinish flag is
 * reset.
 */
package com.pridavel.app.ui.start;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.BuildConfig;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.ui.CarDriver;
import com.pridavel.app.ui.SplashActivity;
import com.pridavel.app.ui.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeTest extends AppTestBase {

	/**
	 * User info served in every test: user 7 with a phone and its verify states.
	 */
	private static final String USER_INFO = "{\"code\":0,\"data\":{\"userid\":\"7\",\"verifystatus\":\"3\","
			+ "\"baseinfo\":{\"mobile\":\"13800000000\"},\"carinfo\":{\"verifystatus\":\"0\"}}}";

	private WelcomeActivity welcome;

	@Before
	public void allowAndSeenGuide() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.LATEST_SERVER_NAME, HttpConfig.BASE_HOST_URL);
		// Storing the build's own code marks the guide as seen; the guide tests overwrite it with
		// 100.
		SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.CODE_VERSION, BuildConfig.VERSION_CODE);
		reply("/user/getmyuserinfo", USER_INFO);
		// An empty list offers no version, so no dialog appears unless a test replaces this reply.
		reply("/app/appversionInfo", "{\"code\":0,\"data\":{\"list\":[]}}");
		// the version dialog shows only until the first welcome has gone on (a static flag)
		Field isFinish = WelcomeActivity.class.getDeclaredField("isFinish");
		isFinish.setAccessible(true);
		// null is the receiver because the field is static; resetting it stops one test's run from
		// changing the next.
		isFinish.set(null, false);
	}

	private Intent nextAfterSplashTime() {
		// Runs 1600 ms of looper time, then returns the next started activity, or null if none was
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void storedDriverGoesOnToTheDriverHome() throws Exception {
		// A stored user of type 2; the user-info request is checked only after the navigation.
		login("7", "2");
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		assertEquals(CarDriver.class.getName(), nextAfterSplashTime().getComponent().getClassName());
		takeRequest("/user/getmyuserinfo");
	}

	@Test
	public void newVersionCodeOpensTheGuide() throws Exception {
		// A stored code that differs from the build's, so the guide opens.
		SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.CODE_VERSION, 100);
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		assertEquals(SplashActivity.class.getName(), nextAfterSplashTime().getComponent().getClassName());
	}

	@Test
	public void deniedLocationStillGoesOn() throws Exception {
		// Only location is denied; storage stays granted from the @Before.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.CODE_VERSION, 100);
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

		// The permission result is fed in by hand with PERMISSION_DENIED, standing in for the
		// user's answer.
		welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[]{PackageManager.PERMISSION_DENIED});

		// Compares the whole ComponentName, so the package must match as well as the class.
		assertEquals(new ComponentName(welcome, SplashActivity.class), nextAfterSplashTime().getComponent());
	}

	@Test
	public void newerVersionIsOfferedAndCancelIgnoresIt() throws Exception {
		reply("/app/appversionInfo", "{\"code\":0,\"data\":{\"list\":[{\"id\":\"12\",\"version\":\"2.0.0\","
				+ "\"cdate\":\"2024-12-01 08:00:00\",\"content\":\"新增采摘园\",\"url\":\"http://127.0.0.1/app.apk\"}]}}");
		login("7", "1");
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新版本", shadowOf(dialog).getTitle().toString());
		// The message keeps only the day part of cdate, dropping the time, and puts the content on
		// its own line.
		assertEquals("2.0.0\t2024-12-01\n更新内容：新增采摘园\n", shadowOf(dialog).getMessage().toString());
		// the dialog holds the start back
		assertNull(nextAfterSplashTime());

		// Cancel must store the offer's id and let the start go on, which the idle below lets
		// happen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// 12 is the id from the version list reply, read back as an int.
		assertEquals(12, SharedPreferencesHelper.getInt(SharedPreferencesHelper.Field.IGNORE_VERSION_ID, 0));
		assertEquals("com.pridavel.app.ui.MainTabActivity", shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}
