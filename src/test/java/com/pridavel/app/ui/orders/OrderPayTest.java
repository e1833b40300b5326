/*
 * Follows a cart checkout from SureOrderPayInformation to CommitPayOrder, and checks what
 * FinishPayMoney shows. cartCheckout builds the intent the confirm screen expects, with one row of
 * 2 × 50, so the screen starts at 100.0. In the first test, commit is refused while there is no
 * address; results with codes 110 and 119 fill the address; a coupon returned with code 120 lowers
 * the amount to 90.0; the /order/add body is checked; and a pay answer that does not complete
 * leaves CommitPayOrder with a toast and no next screen. toast(...) is shared with the other tests
 * in this package.
 */
package com.pridavel.app.ui.orders;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.DeliverQueryENtity;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.pridavel.app.ui.CanUseCouponActivity;
import com.pridavel.app.ui.CommitPayOrder;
import com.pridavel.app.ui.DeliveryaddressActivity;
import com.pridavel.app.ui.FinishPayMoney;
import com.pridavel.app.ui.SureOrderPayInformation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayTest extends AppTestBase {

	/** The cart's checked rows as NewCartFragment hands them on: 2 × 50. */
	static Intent cartCheckout() {
		FragmentNewCarEntity cart = new FragmentNewCarEntity();
		cart.setData(new ArrayList<FragmentNewCarEntity.DataBean>());
		FragmentNewCarEntity.DataBean row = new FragmentNewCarEntity.DataBean();
		row.setOrderid("c1");
		row.setNum("2");
		row.setPrice("50");
		row.setMbn_details(1);
		row.setNames("苹果");
		cart.getData().add(row);
		return new Intent().putExtra("fragmentNewCarEntity", cart).putExtra("gotype", "1").putExtra("sorttype", "1");
	}

	/**
	 * Waits until the latest toast equals the given text exactly; DeliveryAddressTest and
	 * RewardsTest also use it.
	 */
	static void toast(final String text) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void confirmWithChosenAddressAndCouponThenPayUnpaid() throws Exception {
		login("9", "1");
		// Code 220 means no address exists at the start, so the first commit must be refused.
		reply("/address/search", "{\"code\":220,\"msg\":\"无地址\"}");
		reply("/Coupon/GetList", "{\"code\":0,\"data\":[{\"id\":\"k1\",\"couponMoney\":\"10\"}]}");
		reply("/order/add", "{\"code\":0,\"data\":{\"orderid\":\"O1\",\"fin_money\":\"90\"}}");
		reply("/ec_pay/pay", "{\"code\":0,\"data\":{\"sign\":\"s\"}}");
		final SureOrderPayInformation sure = Robolectric.buildActivity(SureOrderPayInformation.class, cartCheckout()).setup().get();
		takeRequest("/address/search");
		// Coupons are queried with money=100.0, the cart total of 2 × 50.
		assertTrue(takeRequest("/Coupon/GetList").getBody().readUtf8().contains("money=100.0"));
		final TextView pay = (TextView) sure.findViewById(R.id.sure_order_pay_money);
		assertEquals("￥100.0", pay.getText().toString());

		// no address yet: refused
		sure.findViewById(R.id.sure_order_commit).performClick();
		toast("请选择收货地址");

		// the address book, where one is added: back, the default address is loaded
		reply("/address/search", "{\"code\":0,\"data\":[{\"addressid\":\"A1\",\"name\":\"李四\",\"province\":\"山东省\","
				+ "\"city\":\"济南市\",\"county\":\"历下区\",\"details\":\"泉城路2号\"}]}");
		sure.findViewById(R.id.sure_order_add_address_relative).performClick();
		Intent book = shadowOf(sure).getNextStartedActivity();
		assertEquals(DeliveryaddressActivity.class.getName(), book.getComponent().getClassName());
		// Result code 110 with an empty intent makes the screen load the default address itself.
		shadowOf(sure).receiveResult(book, 110, new Intent());
		final TextView where = (TextView) sure.findViewById(R.id.sure_order_address);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "山东省济南市历下区泉城路2号".equals(where.getText().toString());
			}
		});
		// another one chosen from the book
		sure.findViewById(R.id.sure_order_have_address).performClick();
		book = shadowOf(sure).getNextStartedActivity();
		// The link passes "119" in have_no_address, which matches the result code delivered next.
		assertEquals("119", book.getStringExtra("have_no_address"));
		DeliverQueryENtity.DataBean address = new DeliverQueryENtity.DataBean();
		address.setAddressid("A7");
		address.setName("张三");
		address.setProvince("山东省");
		address.setCity("青岛市");
		address.setCounty("市南区");
		address.setDetails("香港中路1号");
		// The chosen address is shown as province, city, county and details joined with no
		// separators.
		shadowOf(sure).receiveResult(book, 119, new Intent().putExtra("back_data", address));
		assertEquals("山东省青岛市市南区香港中路1号", where.getText().toString());

		// the coupon row of the summary list
		ListView summary = (ListView) sure.findViewById(R.id.sure_order_user_information);
		// Row 0 of the summary list opens the coupon picker.
		summary.performItemClick(summary.getAdapter().getView(0, null, summary), 0, 0);
		Intent pick = shadowOf(sure).getNextStartedActivity();
		CanUseCouponActivity coupons = Robolectric.buildActivity(CanUseCouponActivity.class, pick).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.list_coupon);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Choosing a coupon finishes the picker with code 120, which is passed back.
		assertEquals(120, shadowOf(coupons).getResultCode());
		shadowOf(sure).receiveResult(pick, 120, shadowOf(coupons).getResultIntent());
		// A coupon of 10 on 100.0 gives 90.0.
		assertEquals("￥90.0", pay.getText().toString());

		sure.findViewById(R.id.sure_order_commit).performClick();
		String body = URLDecoder.decode(takeRequest("/order/add").getBody().readUtf8(), "UTF-8");
		// The addressid must be A7, the one picked later, not the default A1.
		assertTrue(body, body.contains("orderids=c1") && body.contains("addressid=A7") && body.contains("couponid=k1")
				&& body.contains("finallymoney=90.0"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Peeks, so the intent is still there for the get that follows.
				return shadowOf(sure).peekNextStartedActivity() != null;
			}
		});
		Intent next = shadowOf(sure).getNextStartedActivity();
		assertEquals(CommitPayOrder.class.getName(), next.getComponent().getClassName());

		// Alipay (the default way): the stand-in answers unpaid
		CommitPayOrder commit = Robolectric.buildActivity(CommitPayOrder.class, next).setup().get();
		// fin_money "90" from the order answer is shown without decimals.
		assertEquals("￥90", ((TextView) commit.findViewById(R.id.commit_pay_money)).getText().toString());
		commit.findViewById(R.id.commit_pay_button).performClick();
		body = takeRequest("/ec_pay/pay").getBody().readUtf8();
		// type=1 is the default payment way, and the amount is the order's 90.
		assertTrue(body, body.contains("type=1") && body.contains("orderid=O1") && body.contains("total_amount=90"));
		toast("支付失敗4000");
		// After a failed payment, no next screen is started.
		assertTrue(shadowOf(commit).getNextStartedActivity() == null);
	}

	@Test
	public void paidOrderShowsThePayTimeSentInMilliseconds() {
		// Calendar.getInstance() uses the default zone and keeps the current milliseconds; the
		// screen shows the same wall-clock fields to the second, so it formats the millis in that
		// zone.
		Calendar paid = Calendar.getInstance();
		paid.set(2024, Calendar.MAY, 6, 7, 8, 9);
		// The time is passed as a long number of milliseconds.
		Intent intent = new Intent().putExtra("time", paid.getTimeInMillis()).putExtra("orderid", "O1")
				.putExtra("totalmoney", "90").putExtra("shop_data", new ArrayList<FragmentNewCarEntity.DataBean>());
		FinishPayMoney finish = Robolectric.buildActivity(FinishPayMoney.class, intent).setup().get();
		assertEquals("2024-05-06 07:08:09",
				((TextView) finish.findViewById(R.id.finish_pay_Order_details_pay_moner_hour)).getText().toString());
		assertEquals("O1", ((TextView) finish.findViewById(R.id.finish_pay_Order_details_bianhao)).getText().toString());
	}
}
