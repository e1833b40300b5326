/*
 * Robolectric tests of paying for a trade order and of paging the supply order list. pay stubs the
 * balance, password-set and payment replies, then opens PayEcActivity for order 8 at 12.0. paid
 * waits for that screen to close and returns the PayResultActivity intent it started. The paging
 * test swaps in shadows for TabHost and its TabSpec so the order screen builds its real tab views.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.ui.OrderManagerActivity;
import com.pridavel.app.ui.pay.PayResultActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends EcTestBase {

	/**
	 * Queues replies for the balance (500), the password-set flag and the payment itself; the
	 * result screen later shows that payment's money of 12.
	 */
	private PayEcActivity pay() {
		reply("/account/detail", "{\"code\":0,\"data\":{\"freetotal\":\"500\"}}");
		reply("/account/checkpasswd", "{\"code\":0,\"data\":{\"isset\":\"1\"}}");
		reply("/ec_pay/index", "{\"code\":0,\"data\":{\"money\":\"12\",\"orderid\":\"8\",\"paytime\":\"2017-03-05\",\"payorderid\":\"p8\",\"alipay\":{\"notifyurl\":\"n\"}}}");
		return open(PayEcActivity.class, new Intent().putExtra("orderid", "8").putExtra("totalPrice", 12.0).putExtra("action", "1"));
	}

	private Intent paid(final PayEcActivity pay) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pay.isFinishing();
			}
		});
		return started(pay, PayResultActivity.class);
	}

	@Test
	public void balancePaymentTakesSixDigits() throws Exception {
		final PayEcActivity pay = pay();
		EditText pwd = (EditText) pay.findViewById(R.id.edittext_input_pwd);
		pwd.setText("12345");
		pay.findViewById(R.id.button_next).performClick();
		// Five digits are refused with this toast, and the next attempt uses six.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "请输入合格的支付密码".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		pwd.setText("123456");
		pay.findViewById(R.id.button_next).performClick();
		String form = form("/ec_pay/index");
		// The passwd field must carry exactly this value for the digits 123456.
		assertTrue(form, form.contains("passwd=e14fcd72fc01736928c70c08a0328de5"));
		PayResultActivity result = open(PayResultActivity.class, paid(pay));
		// The result screen shows the money of the payment reply, 12, followed by its unit 元.
		assertEquals("12元", ((TextView) result.findViewById(R.id.pay_money)).getText().toString());
	}

	/** Robolectric's TabHost keeps tabs to itself; the order screen reads the real tab views. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/**
	 * A shadow with no methods of its own for TabHost.TabSpec. It is used together with
	 * RealTabHost in the Config of the paging test.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Test
	@Config(shadows = { RealTabHost.class, RealTabSpec.class })
	public void supplyOrdersLoadTheNextPage() throws Exception {
		// Builds ten rows with cursors c1 to c10. For example, i = 1 gives
		// {"orderid":"1","status":"1","cursor":"c1"}, and every later row is preceded by a comma.
		StringBuilder page = new StringBuilder();
		for (int i = 1; i <= 10; i++) {
			page.append(i > 1 ? "," : "").append("{\"orderid\":\"").append(i).append("\",\"status\":\"1\",\"cursor\":\"c").append(i).append("\"}");
		}
		reply("/ec_supplyorder/list", "{\"code\":0,\"data\":{\"list\":[" + page + "]}}");
		OrderManagerActivity orders = open(OrderManagerActivity.class, new Intent()
				.putExtra(OrderManagerActivity.EXTRA_ORDER_TYPE, OrderManagerActivity.ORDER_TYPE_GONGYING)
				.putExtra(OrderManagerActivity.EXTRA_TAB_TAG, OrderManagerActivity.TAB_DS_WAIT_PAY));
		assertTrue(form("/ec_supplyorder/list").contains("action=1"));
		ListView list = (ListView) orders.findViewById(R.id.listview_list_wait_toPay);
		waitForRows(list);
		// Taps the 查看更多 footer, which asks for the page after the last row shown.
		loadMore(list);
		String form = form("/ec_supplyorder/list");
		// The next page uses action 2 in place of the first load's action 1, and it sends the
		// cursor of the tenth row, c10.
		assertTrue(form, form.contains("action=2") && form.contains("cursor=c10"));
	}
}
