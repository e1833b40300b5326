/*
 * SplashActivity hides its enter button until the last guide page is reached. Clicking it then
 * stores the build's version code under CODE_VERSION, starts WelcomeActivity and finishes the
 * splash.
 */
package com.pridavel.app.ui.start;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.BuildConfig;
import com.pridavel.app.R;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.SplashActivity;
import com.pridavel.app.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

	@Test
	public void lastGuidePageEntersAndStoresTheVersionCode() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		View enter = splash.findViewById(R.id.button_splash_enter);
		assertEquals(View.GONE, enter.getVisibility());

		ViewPager pager = (ViewPager) splash.findViewById(R.id.viewpager_splash);
		// Jumps to the last page by the adapter's count, so the test holds however many guide
		// pages there are.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();

		// The -1 default makes a value that was never stored fail this check.
		assertEquals(BuildConfig.VERSION_CODE, SharedPreferencesHelper.getInt(SharedPreferencesHelper.Field.CODE_VERSION, -1));
		assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
