/*
 * Drives the two fragment hosts under Robolectric. MainTabActivity, built with
 * SshApplication.main_state at 0, must show LogoutFragment in R.id.layout_content. A click on its
 * car text must start MyFragmentActivity with id 2. MyFragmentActivity, started with id 3, must
 * host EcMainFragmentWithBottonNavigation, whose rbMarket button brings Newclassification into
 * view.
 */
package com.pridavel.app.ui.start;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.SshApplication;
import com.pridavel.app.ui.MainTabActivity;
import com.pridavel.app.ui.ec.MyFragmentActivity;
import com.pridavel.app.ui.fragment.EcMainFragmentWithBottonNavigation;
import com.pridavel.app.ui.fragment.LogoutFragment;
import com.pridavel.app.ui.fragment.Newclassification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HostsTest extends AppTestBase {

	@Test
	public void loggedOutHomeOpensTheCarOwnerPage() {
		reply("/index/index", "{\"code\":0,\"data\":{\"focus\":[],\"news\":[],\"bx\":{}}}");
		reply("/user/usersignpoint", "{\"code\":0,\"data\":{\"isSign\":1,\"NextDayPoint\":10}}");
		// The static face is set before buildActivity so that the activity built here opens the
		// logged-out home, and not whatever face an earlier test left behind.
		SshApplication.main_state = 0;
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
		assertTrue(home instanceof LogoutFragment);

		home.getView().findViewById(R.id.textview_car).performClick();

		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MyFragmentActivity.class.getName(), next.getComponent().getClassName());
		// getIntExtra falls back to 0 here, so an intent with no "id" extra fails this check
		// instead of passing.
		assertEquals(2, next.getIntExtra("id", 0));
	}

	@Test
	public void shopPageInItsOwnHostSwitchesTabs() {
		login("7", "1");
		reply("/index/category", "{\"code\":0,\"data\":{\"hotList\":[],\"focus\":[{\"bigimg\":\"http://127.0.0.1/f.jpg\"}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFragmentActivity.class).putExtra("id", 3);
		MyFragmentActivity host = Robolectric.buildActivity(MyFragmentActivity.class, intent).setup().get();
		assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.layout_content)
				instanceof EcMainFragmentWithBottonNavigation);

		host.findViewById(R.id.rbMarket).performClick();
		// Idling the main looper runs any fragment work the click queued, so visibility is checked
		// only after it has been applied.
		shadowOf(Looper.getMainLooper()).idle();

		boolean shown = false;
		for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
			// The |= keeps the flag true once any fragment matches, so the order in which
			// getFragments lists them does not matter.
			shown |= fragment instanceof Newclassification && fragment.isVisible();
		}
		assertTrue(shown);
	}
}
