/*
 * Covers points exchange, the message center, sign-in and the coupon list. text(view, s) waits
 * until a view shows exactly s, because these screens fill their views asynchronously. The
 * exchange flow loads the goods detail, opens the form, refuses it without a count, and then posts
 * exchangegoods with num=2, which finishes the form and opens MyPointsActivity. In the message
 * center, the activity tab requests type=2 and tapping its item opens WebBrowserActivity; the
 * sign-in screen shows points from its answer, and MyCouponActivity's unused list gets the single
 * coupon.
 */
package com.pridavel.app.ui.orders;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.ui.MessageCenterActivity;
import com.pridavel.app.ui.MyCouponActivity;
import com.pridavel.app.ui.MyPointsActivity;
import com.pridavel.app.ui.PointExchangeActivity;
import com.pridavel.app.ui.PointExchangeEditActivity;
import com.pridavel.app.ui.UserSignActivity;
import com.pridavel.app.ui.WebBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RewardsTest extends AppTestBase {

	private static void text(final TextView view, final String text) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		});
	}

	@Test
	public void pointsExchangeNeedsACountThenGoesToMyPoints() throws Exception {
		login("9", "1");
		reply("/integral/goodsdetail", "{\"code\":0,\"data\":{\"goodsid\":\"g1\",\"title\":\"有机大米\",\"integral\":\"100\","
				+ "\"price\":\"20\",\"freenum\":\"3\",\"content\":\"东北大米\"}}");
		PointExchangeActivity goods = Robolectric.buildActivity(PointExchangeActivity.class,
				new Intent().putExtra("orderid", "g1")).setup().get();
		// The detail request carries g1, the id passed as orderid.
		assertTrue(takeRequest("/integral/goodsdetail").getBody().readUtf8().contains("g1"));
		// freenum "3" is shown as the count label.
		text((TextView) goods.findViewById(R.id.textview_count), "份数:3");
		goods.findViewById(R.id.button_next).performClick();

		final PointExchangeEditActivity form = Robolectric.buildActivity(PointExchangeEditActivity.class,
				shadowOf(goods).getNextStartedActivity()).setup().get();
		// The form shows the goods' integral "100" with a suffix, taken from the intent it was
		// started with.
		assertEquals("100积分", ((TextView) form.findViewById(R.id.textview_car_phone)).getText().toString());
		((EditText) form.findViewById(R.id.edittext_name)).setText("张三");
		((EditText) form.findViewById(R.id.edittext_phone)).setText("13800138000");
		((EditText) form.findViewById(R.id.edittext_mark)).setText("青岛市南区香港中路1号");
		// no count yet: refused
		form.findViewById(R.id.button_next).performClick();
		// Name, phone and address are filled but the count is empty, so the form refuses.
		OrderPayTest.toast("请输入兑换数量");

		((EditText) form.findViewById(R.id.edittext_count)).setText("2");
		form.findViewById(R.id.button_next).performClick();
		String body = takeRequest("/integral/exchangegoods").getBody().readUtf8();
		// The count typed in is sent as num=2.
		assertTrue(body, body.contains("g1") && body.contains("num=2"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return form.isFinishing();
			}
		});
		// After a successful exchange the form finishes and opens MyPointsActivity.
		assertEquals(MyPointsActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anActivityMessageOpensItsPage() throws Exception {
		login("9", "1");
		reply("/message/list", "{\"code\":0,\"data\":{\"list\":[{\"title\":\"春季大促\",\"url\":\"http://127.0.0.1/h5/spring\","
				+ "\"cursor\":\"5\"}]}}");
		MessageCenterActivity messages = Robolectric.buildActivity(MessageCenterActivity.class, new Intent()).setup().get();
		// Consumes the initial list request, so the next take returns the one made by the tab.
		takeRequest("/message/list");
		messages.findViewById(R.id.textview_activity).performClick();
		// The activity tab requests its list with type=2.
		assertTrue(takeRequest("/message/list").getBody().readUtf8().contains("type=2"));
		final ListView list = (ListView) messages.findViewById(R.id.listview_data_list);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// An item at position 1 means both the header and the message row are present.
				return list.getAdapter() != null && list.getItemAtPosition(1) != null;
			}
		});
		list.performItemClick(null, 1, 0); // row 0 is the pull-to-refresh header
		Intent page = shadowOf(messages).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("春季大促", page.getStringExtra("title"));
		assertEquals("http://127.0.0.1/h5/spring", page.getStringExtra("url"));
	}

	@Test
	public void signInShowsTomorrowsPointsAndCouponsListTheUnused() throws Exception {
		login("9", "1");
		reply("/user/usersign", "{\"code\":0,\"data\":{\"point\":12,\"NextDayPoint\":5,\"list\":[{\"cdate\":\"2024-05-06\"}]}}");
		UserSignActivity sign = Robolectric.buildActivity(UserSignActivity.class, new Intent()).setup().get();
		takeRequest("/user/usersign");
		// NextDayPoint 5 is shown as tomorrow's points.
		text((TextView) sign.findViewById(R.id.tv_next_point), "明日签到+5");
		// point 12 is shown as this month's total.
		assertEquals("本月累计签到：12分", ((TextView) sign.findViewById(R.id.tv_month_point)).getText().toString());

		reply("/Coupon/GetList", "{\"code\":0,\"data\":[{\"id\":\"k1\",\"couponMoney\":\"10\",\"eTime\":\"2024-12-31\"}]}");
		MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, new Intent()).setup().get();
		String type;
		// MyCouponActivity sends more than one /Coupon/GetList request; the loop discards them
		// until the body is exactly "type=1".
		do {
			type = takeRequest("/Coupon/GetList").getBody().readUtf8();
		} while (!type.equals("type=1"));
		final ListView unused = (ListView) coupons.findViewById(R.id.coupon_listView);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The unused list shows the single coupon from the answer.
				return unused.getAdapter().getCount() == 1;
			}
		});
	}
}
