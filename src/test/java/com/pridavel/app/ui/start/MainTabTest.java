/*
 * Drives MainTabActivity in its shop face (main_state 2) and its freight face (main_state 1). Each
 * test runs with a stored user of id 7 and type 1, plus canned replies for the requests the
 * screens make. The tests cover the shop home's tabs, cart badge and sign-in points, the Me tab
 * and its links, and the coupon link with the update download. They also cover the side drawer
 * opened by toggle and by an edge swipe, and the switch from shop to freight through
 * SelectDisplayActivity. open sets the static face right before each build, after storedUser has
 * put the replies in place.
 */
package com.pridavel.app.ui.start;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.SshApplication;
import com.pridavel.app.ui.MainTabActivity;
import com.pridavel.app.ui.PointsMallActivity;
import com.pridavel.app.ui.ReleaseActivity;
import com.pridavel.app.ui.SelectDisplayActivity;
import com.pridavel.app.ui.ShopAllOrderActivity;
import com.pridavel.app.ui.WebBrowserActivity;
import com.pridavel.app.ui.fragment.CarFragment;
import com.pridavel.app.ui.fragment.EcMainFragment;
import com.pridavel.app.ui.fragment.MyInfoFragment;
import com.pridavel.app.view.NumberView;
import com.pridavel.app.view.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabTest extends AppTestBase {

	/**
	 * The last test replaces this with an activity rebuilt from the chooser's intent.
	 */
	private MainTabActivity main;

	@Before
	public void storedUser() {
		login("7", "1");
		// PushCoupon type "0" here; the coupon-link test overrides it with type "2" and a URL.
		reply("/index/PushCoupon", "{\"code\":0,\"data\":{\"type\":\"0\"}}");
		reply("/ec_shoppingcart/getnum", "{\"code\":0,\"data\":{\"carNum\":3}}");
		reply("/index/category", "{\"code\":0,\"data\":{\"hotList\":[],\"focus\":[{\"bigimg\":\"http://127.0.0.1/f.jpg\"}]}}");
		// isSign 0 with point 5 is what the shop home must show as "+5分" in tv_qiaodao.
		reply("/user/usersignpoint", "{\"code\":0,\"data\":{\"isSign\":0,\"time\":1734393600,\"point\":5,\"NextDayPoint\":10}}");
		reply("/user/getmyuserinfo", "{\"code\":0,\"data\":{\"baseinfo\":{\"mobile\":\"13800000007\",\"points\":\"12\",\"couponNum\":\"1\","
				+ "\"waitPayNum\":\"0\",\"waitPushNum\":\"0\",\"waitBackMoneyNum\":\"0\",\"waitAcceptNum\":\"0\"}}}");
		reply("/index/index", "{\"code\":0,\"data\":{\"focus\":[],\"news\":[],\"bx\":{}}}");
		reply("/search/cargo", "{\"code\":0,\"data\":{\"list\":[]}}");
		reply("/search/car", "{\"code\":0,\"data\":{\"list\":[]}}");
	}

	/**
	 * Sets the static face first so the activity built here opens in it; no other test state is
	 * reset.
	 */
	private void open(int mainState) {
		SshApplication.main_state = mainState;
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	@Test
	public void shopHomeShowsItsTabsCartBadgeAndSignInPoints() throws Exception {
		open(2);
		final NumberView badge = (NumberView) main.findViewById(R.id.numberview);
		final TextView points = (TextView) main.findViewById(R.id.tv_qiaodao);
		// The badge and the points arrive through separate replies, so the wait covers both before
		// either one is asserted.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return badge.getVisibility() == View.VISIBLE && "+5分".equals(points.getText().toString());
			}
		});
		// 3 is carNum from the getnum reply.
		assertEquals(3, badge.getnum());

		Fragment home = main.getSupportFragmentManager().findFragmentByTag("fragment");
		assertTrue(home instanceof EcMainFragment && home.isVisible());
		TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.tablayout_home);
		assertEquals(4, tabs.getTabCount());
		assertEquals("进口", tabs.getTabAt(2).getText().toString());

		main.findViewById(R.id.rbMe).performClick();
		// Idling applies the tab switch before visibility is read, so the shop home reads as not
		// visible and MyInfoFragment as visible.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(home.isVisible());
		boolean meShown = false;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			meShown |= fragment instanceof MyInfoFragment && fragment.isVisible();
		}
		assertTrue(meShown);
	}

	@Test
	public void activityLinkAndNewerVersionFromTheServerAreShownAndTheUpdateDownloads() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// Granted before the build so that no permission prompt stops the update flow partway
		// through.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		reply("/index/PushCoupon", "{\"code\":0,\"data\":{\"type\":\"2\",\"data\":[\"http://127.0.0.1/h5/act\"]}}");
		// The url points back at this mock server's /app.apk, so pressing update fetches the
		// stubbed APK-BYTES body.
		reply("/index/GetVersion", "{\"code\":0,\"data\":{\"version\":\"2500\",\"url\":\"" + server.url("/app.apk")
				+ "\",\"value\":\"修复_优化\"}}");
		reply("/app.apk", "APK-BYTES");
		open(2);
		// The update dialog is the last thing awaited; by then the coupon link has already started
		// WebBrowserActivity, which is read next.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
			}
		});
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/h5/act", web.getStringExtra("url"));

		ShadowDialog.getLatestDialog().findViewById(R.id.btn_up).performClick();
		// Confirms the click fetched the file before the test waits for the install intent.
		takeRequest("/app.apk");
		// A one-element array lets the anonymous Callable hand the found intent back out.
		final Intent[] install = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getNextStartedActivity removes the intent it returns, so the one found is kept
				// in install[0] rather than asked for again. It is read from the application's
				// shadow, not the activity's.
				install[0] = shadowOf(app).getNextStartedActivity();
				return install[0] != null;
			}
		});
		// The installer intent names the saved file by path, and that file's contents must equal
		// the stubbed body.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("APK-BYTES", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), "UTF-8"));
	}

	/** Lets the drawer's slide run to its end (it moves on each frame it draws). */
	private static void settle(DrawerLayout drawer) {
		// One second of looper time runs the queued frames. computeScroll then advances the
		// drawer's settle step once more, and the final idle runs anything that step queued.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		drawer.computeScroll();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void freightModeHasCarTabsSideMenuAndPublish() throws Exception {
		open(1);
		// Idling first commits the parent fragment, so the tag lookups below find it and its
		// CarFragment child.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Fragment parent = main.getSupportFragmentManager().findFragmentByTag("CarParentFragment");
		assertNotNull(parent.getChildFragmentManager().findFragmentByTag(CarFragment.class.getSimpleName()));
		// setcur and setnum are called directly; the getnum request taken next is the one setnum
		// must cause.
		main.setcur(0);
		main.setnum();
		takeRequest("/ec_shoppingcart/getnum");

		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// toggle opens the closed drawer and closes the open one; settle follows each call because
		// the slide moves frame by frame.
		main.toggle();
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		// isShown is true only when the view and all its parents are visible, so it proves the
		// side menu is actually on screen.
		assertTrue(drawer.findViewById(R.id.layout_sidemenu_setting).isShown());
		main.toggle();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));

		View release = parent.getView().findViewById(R.id.rb_release);
		// A raw down and up pair is sent instead of performClick, so the press goes through the
		// view's own touch handling.
		release.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		release.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(ReleaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePointsRowsAndTheOrdersArrowOfMeOpenTheirScreens() throws Exception {
		open(2);
		main.findViewById(R.id.rbMe).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Both points rows open PointsMallActivity; the two started intents come out in click
		// order.
		main.findViewById(R.id.user_duihuan).performClick();
		main.findViewById(R.id.user_quduihuan).performClick();
		assertEquals(PointsMallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(PointsMallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.user_dingdan).performClick(); // the arrow at the end of 我的订单
		assertEquals(ShopAllOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Every event sits at y 300 and the given x, so across a swipe only x changes.
	 */
	private static void touch(View view, int action, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 300, 0));
	}

	@Test
	public void theShopSideMenuSwipedInFromTheLeftEdgeChoosesTheFreightFace() throws Exception {
		open(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// The down lands at x 1 on the left edge. Moves in 20 px steps up to 400 drag the drawer
		// out, and the up at 400 lets it go there, before settle finishes the slide.
		touch(drawer, MotionEvent.ACTION_DOWN, 1);
		for (int x = 20; x <= 400; x += 20) {
			touch(drawer, MotionEvent.ACTION_MOVE, x);
		}
		touch(drawer, MotionEvent.ACTION_UP, 400);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));

		// Choosing the face finishes the main activity and starts SelectDisplayActivity, which is
		// then built from that very intent.
		drawer.findViewById(R.id.layout_select_display).performClick();
		assertTrue(main.isFinishing());
		Intent chooser = shadowOf(main).getNextStartedActivity();
		SelectDisplayActivity select = Robolectric.buildActivity(SelectDisplayActivity.class, chooser).setup().get();
		// Pressing the role image and tapping rl_content finishes the chooser. MainTabActivity
		// rebuilt from its intent must then hold CarParentFragment, the freight face.
		select.findViewById(R.id.iv_teach_select_role).performClick();
		View content = select.findViewById(R.id.rl_content);
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(select.isFinishing());
		main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("CarParentFragment"));
	}
}
