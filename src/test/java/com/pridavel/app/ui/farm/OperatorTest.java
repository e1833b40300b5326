/*
 * Walks the operator's push screen. The pending list loads with two orders and the area phone in
 * the toolbar, a phone search narrows it, checked orders are pushed, a row opens its detail, and
 * the message button logs out. waitForRows polls until a list shows an exact count and serves both
 * the main list and the detail list.
 */
package com.pridavel.app.ui.farm;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.OperateActivity;
import com.pridavel.app.ui.OperateDelatis;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OperatorTest extends AppTestBase {

	@Test
	public void checkedOrdersArePushedAfterASearch() throws Exception {
		login("4", "4");
		reply("/orderhandle/pushlist", "{\"code\":0,\"data\":{\"areaDate\":{\"area\":\"市南区\",\"phone\":\"13800000000\"},"
				+ "\"date\":[{\"orderid\":\"11\",\"data\":[{\"proName\":\"苹果\",\"buyNum\":\"2\"}]},{\"orderid\":\"12\"}]}}");
		reply("/orderhandle/KeySearch", "{\"code\":0,\"data\":{\"date\":[{\"orderid\":\"12\"}]}}");
		OperateActivity operate = Robolectric.buildActivity(OperateActivity.class, new Intent()).setup().get();
		final ListView list = (ListView) operate.findViewById(R.id.hlist);
		// The pushlist reply has two orders, and its areaDate phone becomes the toolbar title.
		waitForRows(list, 2);
		assertEquals("13800000000", ((TextView) operate.findViewById(R.id.toolbar_topname)).getText().toString());

		EditText phone = (EditText) operate.findViewById(R.id.shop_search_edit);
		phone.setText("13911112222");
		operate.findViewById(R.id.shop_search_tv).performClick();
		// The search sends the typed number as phone. The reply holds only order 12, so one row
		// remains.
		assertTrue(takeRequest("/orderhandle/KeySearch").getBody().readUtf8().contains("phone=13911112222"));
		waitForRows(list, 1);
		// Tapping fh with nothing checked and then clearing the field must lead to a fresh
		// pushlist request and both rows back.
		operate.findViewById(R.id.fh).performClick();
		phone.setText("");
		takeRequest("/orderhandle/pushlist");
		waitForRows(list, 2);
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.ac_op_if)).setChecked(true);
		operate.findViewById(R.id.fh).performClick();
		assertEquals("orderids=11", takeRequest("/orderhandle/push").getBody().readUtf8());

		// Row 1 (order 12) opens OperateDelatis, which then requests its detail by that order id.
		list.getAdapter().getView(1, null, list).findViewById(R.id.lintt).performClick();
		Intent open = shadowOf(operate).getNextStartedActivity();
		assertEquals(OperateDelatis.class.getName(), open.getComponent().getClassName());
		reply("/orderhandle/pushlistdetatil", "{\"code\":0,\"data\":[{\"orderid\":\"12\",\"name\":\"苹果\",\"buyNum\":\"2\"}]}");
		OperateDelatis detail = Robolectric.buildActivity(OperateDelatis.class, open).setup().get();
		assertTrue(takeRequest("/orderhandle/pushlistdetatil").getBody().readUtf8().contains("orderid=12"));
		waitForRows((ListView) detail.findViewById(R.id.list), 1);

		// The message button signs out here: it starts LoginActivity, and AccountManager must then
		// report no login.
		operate.findViewById(R.id.textview_message).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(operate).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AccountManager.isLogin());
	}

	static void waitForRows(final ListView list, final int rows) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
	}
}
