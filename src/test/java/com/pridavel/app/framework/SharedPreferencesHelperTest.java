/*
 * Checks that the framework and manager SharedPreferencesHelper classes read and write one shared
 * store. A boolean written through the framework helper is read back through the manager helper's
 * getBoolean2. A user id put through the manager helper is returned by AccountManager.getUserId.
 */
package com.pridavel.app.framework;

import android.app.Application;

import com.pridavel.app.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SharedPreferencesHelperTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aValueWrittenThroughOneHelperIsReadThroughTheOther() {
		SharedPreferencesHelper.setBoolean(app, SharedPreferencesHelper.Field.IS_COME_BACK, true);
		assertTrue(com.pridavel.app.manager.SharedPreferencesHelper.getBoolean2(app,
				com.pridavel.app.manager.SharedPreferencesHelper.Field.IS_COME_BACK, false));

		com.pridavel.app.manager.SharedPreferencesHelper.putString(
				com.pridavel.app.manager.SharedPreferencesHelper.Field.USER_ID, "9");
		assertEquals("9", AccountManager.getUserId());
	}
}
