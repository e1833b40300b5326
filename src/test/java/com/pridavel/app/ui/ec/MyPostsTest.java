/*
 * Robolectric test of a purchase owner's quote detail. After the stubbed quote loads and the next
 * button appears, choosing the supplier and confirming the dialog posts the order id. The screen
 * then closes and starts payment with the order id and the quoted total.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.view.View;

import com.pridavel.app.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyPostsTest extends EcTestBase {

	@Test
	public void choosingASupplierLeadsToPayment() throws Exception {
		reply("/ec_purchase/quotedetail", "{\"code\":0,\"data\":{\"price\":\"12\",\"total\":\"1200\",\"suppliers\":\"鲁果\",\"status\":\"0\"}}");
		final QuoteDetailActivity quote = open(QuoteDetailActivity.class, new Intent().putExtra("id", "2").putExtra("orderid", "8"));
		final View choose = quote.findViewById(R.id.button_next);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return choose.getVisibility() == View.VISIBLE;
			}
		});
		choose.performClick();
		// An item of -1 taps the dialog's positive button, which confirms the choice.
		pickInDialog(-1);
		String form = form("/ec_purchase/selectsupply");
		assertTrue(form, form.contains("orderid=8"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return quote.isFinishing();
			}
		});
		Intent pay = started(quote, PayEcActivity.class);
		assertEquals("8", pay.getStringExtra("orderid"));
		// The reply's total "1200" reaches the payment screen as the double 1200.0, compared
		// exactly.
		assertEquals(1200.0, pay.getDoubleExtra("totalPrice", 0), 0);
	}
}
