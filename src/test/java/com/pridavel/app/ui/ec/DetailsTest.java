/*
 * Robolectric tests for the purchase and supply detail screens, run against the stubbed server of
 * the shared base class. Each test queues a JSON reply for a path, opens the screen by intent,
 * drives its views, then reads the form that the screen posted. A quote goes from
 * PurchaseDetailActivity to ReleaseQuoteActivity through the intent the first screen started. A
 * supply detail posts to the cart, and its next button then shows a popup window.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavel.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsTest extends EcTestBase {

	/**
	 * Stubs the detail reply with the given owner id and opens the screen for post id 3. It
	 * returns only once tv_name shows 苹果, the pidname of the reply, so callers start from loaded
	 * data.
	 */
	private PurchaseDetailActivity purchase(String userid) throws Exception {
		reply("/ec_purchase/detail", "{\"code\":0,\"data\":{\"orderid\":\"8\",\"userid\":\"" + userid
				+ "\",\"pidname\":\"苹果\",\"num\":\"100\",\"unit\":\"斤\"}}");
		final PurchaseDetailActivity detail = open(PurchaseDetailActivity.class, new Intent().putExtra("id", "3"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "苹果".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
			}
		});
		return detail;
	}

	@Test
	public void aPurchaseIsQuotedAtTwoDecimals() throws Exception {
		PurchaseDetailActivity detail = purchase("7");
		detail.findViewById(R.id.button_next).performClick();
		final ReleaseQuoteActivity quote = open(ReleaseQuoteActivity.class, started(detail, ReleaseQuoteActivity.class));
		((EditText) quote.findViewById(R.id.edittext_quote)).setText("12.345");
		((EditText) quote.findViewById(R.id.edittext_contact_name)).setText("李四");
		((EditText) quote.findViewById(R.id.edittext_contact_phone)).setText("13900000000");
		quote.findViewById(R.id.layout_recev_address).performClick();
		pickArea("山东省", "青岛市", "市南区");
		((EditText) quote.findViewById(R.id.textview_recev_address_detail)).setText("1号");
		quote.findViewById(R.id.button_next).performClick();
		String form = form("/ec_purchase/quote");
		// The last check is needed because "price=12.345" also contains "price=12.34". Together
		// the checks prove that 12.345 as typed is sent as 12.34.
		assertTrue(form, form.contains("id=3") && form.contains("price=12.34") && !form.contains("price=12.345"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return quote.isFinishing();
			}
		});
		assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ownPurchaseCannotBeQuoted() throws Exception {
		// Userid 9 equals the first argument the base setup gives login. With that owner, the next
		// button shows this toast.
		PurchaseDetailActivity detail = purchase("9");
		detail.findViewById(R.id.button_next).performClick();
		assertEquals("您不能给自己报价", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void supplyGoesToTheCartOrIntoAnOrder() throws Exception {
		reply("/ec_supply/detail", "{\"code\":0,\"data\":{\"userid\":\"7\",\"title\":\"红富士\",\"money\":\"3\",\"unit\":\"斤\"}}");
		final SupplyDetailActivity detail = open(SupplyDetailActivity.class, new Intent().putExtra("id", "4"));
		// Waits for the detail request so the screen has asked for its data before the cart is
		// tapped. form skips requests to other paths while it waits.
		form("/ec_supply/detail");
		detail.findViewById(R.id.button_cart).performClick();
		// The cart request carries the post id 4 given in the intent.
		assertTrue(form("/ec_shoppingcart/add").contains("id=4"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return detail.getString(R.string.alert_msg_save_to_cart_success).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		detail.findViewById(R.id.button_next).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}
}
