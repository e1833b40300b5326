/*
 * Covers the shipper's order detail screen and the payment screens. ORDER is a template filled
 * with status and shipperstatus; detail(...) answers /order/detail with it, builds
 * OrderDetailShipperActivity for orderid 77, and waits until the status text is set. The tests
 * check the main button's label and action for each status, the coupon arithmetic on
 * PayOrderActivity, the amount and bxnum carried into PayActivity, and that a failed load leaves
 * PayOrderActivity open with an empty total.
 */
package com.pridavel.app.ui.freight;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.Coupon;
import com.pridavel.app.ui.shipper.OrderDetailShipperActivity;
import com.pridavel.app.ui.shipper.PayOrderActivity;
import com.pridavel.app.ui.shipper.SelectCouponActivity;
import com.pridavel.app.wxapi.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shipper follows an order: remind the driver, confirm, pay it with insurance and a coupon. */
public class ShipperOrdersTest extends AppTestBase {

	/**
	 * The two %s fill status and then shipperstatus; total 105 equals ordertotal 100 plus bxtotal
	 * 5 (bxnum 1 × bxprice 5), which is the figure the payment test starts from.
	 */
	private static final String ORDER = "{\"code\":0,\"data\":{\"orderid\":\"77\",\"status\":\"%s\",\"shipperstatus\":\"%s\","
			+ "\"caruserstatus\":\"1\",\"shipptype\":\"1\",\"carlength\":\"\",\"carweight\":\"\",\"Distance\":\"0\",\"tooriginDistance\":\"0\",\"ordertotal\":\"100\","
			+ "\"total\":\"105\",\"bxnum\":\"1\",\"bxprice\":\"5\",\"bxtotal\":\"5\",\"betotal\":\"100000\",\"originphone\":\"13800000000\","
			+ "\"shippimg\":[],\"attach\":[],\"shipperuserinfo\":{\"realname\":\"王\"},\"caruserinfo\":{\"realname\":\"李\"}}}";

	private static void untilText(final TextView view) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return view.getText().length() > 0;
			}
		});
	}

	private OrderDetailShipperActivity detail(String status, String shipperStatus) throws Exception {
		reply("/order/detail", String.format(ORDER, status, shipperStatus));
		OrderDetailShipperActivity activity = Robolectric.buildActivity(OrderDetailShipperActivity.class,
				new Intent().putExtra("orderid", "77")).setup().get();
		// Runs tasks posted with delays of up to 300 ms before the wait for the status text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		untilText((TextView) activity.findViewById(R.id.textview_status));
		return activity;
	}

	@Test
	public void loadedOrderRemindsTheDriverAndAnUnpaidOneGoesToPayment() throws Exception {
		login("5", "1");
		// With status and shipperstatus both "5", the label and the remind button are expected.
		OrderDetailShipperActivity loaded = detail("5", "5");
		assertEquals("已装货", ((TextView) loaded.findViewById(R.id.textview_status)).getText().toString());
		// Once loaded, 提醒司机确认 sends the reminder and the top bar's 取消订单 asks to cancel.
		Button remind = (Button) loaded.findViewById(R.id.button_finish);
		assertEquals("提醒司机确认", remind.getText().toString());
		remind.performClick();
		// The remind request carries the order's id, 77.
		assertTrue(takeRequest("/orderhandle/remind").getBody().readUtf8().contains("orderid=77"));
		loaded.findViewById(R.id.textview_message).performClick();
		assertEquals("确认取消订单?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The answer is registered again with status "3" before a second activity is built, and
		// that order shows the pay button.
		OrderDetailShipperActivity unpaid = detail("3", "3");
		Button pay = (Button) unpaid.findViewById(R.id.button_finish);
		assertEquals("立即支付", pay.getText().toString());
		pay.performClick();
		Intent next = shadowOf(unpaid).getNextStartedActivity();
		assertEquals(PayOrderActivity.class.getName(), next.getComponent().getClassName());
		// The pay screen is opened for the same orderid.
		assertEquals("77", next.getStringExtra("orderid"));
	}

	@Test
	public void insuranceIsCountedOnceWhenACouponIsDropped() throws Exception {
		login("5", "1");
		reply("/order/detail", String.format(ORDER, "3", "3"));
		PayOrderActivity activity = Robolectric.buildActivity(PayOrderActivity.class,
				new Intent().putExtra("orderid", "77")).setup().get();
		TextView total = (TextView) activity.findViewById(R.id.textview_cost_total);
		untilText(total);
		// The starting total of 105.0 is the order's 100 plus 5 of insurance.
		assertEquals("合计:￥105.0", total.getText().toString());

		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.layout_coupon).performClick();
		ShadowActivity.IntentForResult select = shadow.getNextStartedActivityForResult();
		assertEquals(SelectCouponActivity.class.getName(), select.intent.getComponent().getClassName());
		Coupon coupon = new Coupon();
		coupon.setId("1");
		coupon.setTotal("10");
		// A coupon worth 10 lowers the total to 105 − 10 = 95.0.
		shadow.receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("coupon", coupon));
		assertEquals("合计:￥95.0", total.getText().toString());
		// A result with no coupon extra drops the coupon; the total returns to 105.0, not 110.0,
		// so the insurance is counted only once.
		shadow.receiveResult(select.intent, Activity.RESULT_OK, new Intent());
		assertEquals("合计:￥105.0", total.getText().toString());

		activity.findViewById(R.id.button_next).performClick();
		Intent pay = shadow.getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// PayActivity, built from the forwarded intent, must show the same 105.0.
		assertEquals("￥105.0元", ((TextView) Robolectric.buildActivity(PayActivity.class, pay).setup().get()
				.findViewById(R.id.textview_money)).getText().toString());
		// bxnum "1" from the order detail is forwarded to the payment.
		assertEquals("1", pay.getStringExtra("bxnum"));
	}

	@Test
	public void paymentScreenStaysWhenTheOrderFailsToLoad() throws Exception {
		login("5", "1");
		// A non-zero code; its msg is the text the screen shows as a toast.
		reply("/order/detail", "{\"code\":1,\"msg\":\"加载失败\"}");
		PayOrderActivity activity = Robolectric.buildActivity(PayOrderActivity.class,
				new Intent().putExtra("orderid", "77")).setup().get();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "加载失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// With no order loaded, these taps must neither throw nor finish the screen.
		activity.findViewById(R.id.imageview_call_chat).performClick();
		activity.findViewById(R.id.button_jia).performClick();
		activity.findViewById(R.id.imageview_call_phone).performClick();
		assertFalse(activity.isFinishing());
		// The total stays empty because no order ever loaded.
		assertEquals("", ((TextView) activity.findViewById(R.id.textview_cost_total)).getText().toString());
	}
}
