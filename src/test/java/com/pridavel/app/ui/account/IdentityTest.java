/*
 * Walks the identity setup flow. Choosing layout_geren in SelectRoleActivity posts roleid=1 and
 * closes that screen. Choosing layout_dakehu in SelectRoleTypeActivity then posts roletype=2,
 * closes it and starts CompanyInfoActivity. On both screens a choice is made by tapping its layout
 * and confirmed through imageview_message.
 */
package com.pridavel.app.ui.account;

import android.content.Intent;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.ui.ec.CompanyInfoActivity;
import com.pridavel.app.ui.ec.SelectRoleActivity;
import com.pridavel.app.ui.ec.SelectRoleTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IdentityTest extends AppTestBase {

	@Test
	public void roleThenTypeLeadToTheCompanyForm() throws Exception {
		login("9", "1");
		reply("/user/getmyuserinfo", ProfileTest.USER_INFO);
		final SelectRoleActivity role = Robolectric.buildActivity(SelectRoleActivity.class, new Intent()).setup().get();
		role.findViewById(R.id.layout_geren).performClick();
		role.findViewById(R.id.imageview_message).performClick();
		assertTrue(takeRequest("/user/setrole").getBody().readUtf8().contains("roleid=1"));
		// The screen is expected to finish once the reply has been handled, which happens
		// asynchronously, so the test waits for isFinishing.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return role.isFinishing();
			}
		});

		final SelectRoleTypeActivity type = Robolectric.buildActivity(SelectRoleTypeActivity.class, new Intent()).setup().get();
		type.findViewById(R.id.layout_dakehu).performClick();
		type.findViewById(R.id.imageview_message).performClick();
		assertTrue(takeRequest("/user/setroletype").getBody().readUtf8().contains("roletype=2"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return type.isFinishing();
			}
		});
		assertEquals(CompanyInfoActivity.class.getName(), shadowOf(type).getNextStartedActivity().getComponent().getClassName());
	}
}
