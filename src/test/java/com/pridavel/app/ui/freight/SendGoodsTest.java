/*
 * Opens SendGoodsEcActivity in two ways. With EXTRA_RECORD_ID it loads the stored order through
 * /order/detail, fills the form, refuses to release while the phone is invalid, and then sends
 * /shipper/edit, which includes fields the user did not pick again. With a SupplyOrder extra, the
 * contact phone must come from the order's origin phone, not from its receiving mobile.
 */
package com.pridavel.app.ui.freight;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.SupplyOrder;
import com.pridavel.app.ui.ec.SendGoodsEcActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shipper edits goods already published (as PublishedGoodsListAdapter opens the form). */
public class SendGoodsTest extends AppTestBase {

	@Test
	public void publishedGoodsAreLoadedCheckedAndSentAsAnEdit() throws Exception {
		login("5", "1");
		// The canned detail includes images, voice, car and attachment fields, and each of them is
		// checked later in the edit body.
		reply("/order/detail", "{\"code\":0,\"data\":{\"id\":\"g3\",\"orderid\":\"88\",\"origincityid\":\"370200\","
				+ "\"originaddress\":\"港口路1号\",\"receivecityid\":\"370100\",\"receiveaddress\":\"泉城路2号\","
				+ "\"origintime\":\"2024-05-01\",\"ordername\":\"苹果\",\"payment\":\"在线支付\",\"originphone\":\"123\","
				+ "\"shippimg\":[\"http://img/1.jpg\",\"http://img/2.jpg\"],\"voice\":\"http://v/1.amr\",\"voicetime\":\"5000\","
				+ "\"cartype\":\"1\",\"carcid\":\"11\",\"carlength\":\"2\",\"carweight\":\"3\",\"attach\":[{\"sid\":\"4\"}],\"bxnum\":\"2\"}}");
		final SendGoodsEcActivity activity = Robolectric.buildActivity(SendGoodsEcActivity.class,
				new Intent().putExtra("EXTRA_RECORD_ID", "88")).setup().get();
		// The detail request carries the orderid taken from the extra.
		assertTrue(takeRequest("/order/detail").getBody().readUtf8().contains("orderid=88"));
		final EditText name = (EditText) activity.findViewById(R.id.textview_cargo_name);
		// The form is filled only after the asynchronous answer arrives; clicks made earlier would
		// act on an empty form.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return name.getText().length() > 0;
			}
		});

		activity.findViewById(R.id.layout_cargo_type).performClick();
		// Picks the first cargo type in the dialog; the edit body must then contain shipptype=2.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		((EditText) activity.findViewById(R.id.edittext_cargo_weight1)).setText("500");
		// The loaded originphone "123" is refused with a toast, so no edit request is sent on this
		// click.
		activity.findViewById(R.id.button_release).performClick();
		assertEquals("请输入合格的联系人电话", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.edittext_contact_phone)).setText("13800000000");
		activity.findViewById(R.id.button_release).performClick();
		// The first edit request, sent once the phone is valid.
		String body = takeRequest("/shipper/edit").getBody().readUtf8();
		assertTrue(body, body.contains("id=g3") && body.contains("shipptype=2") && body.contains("shippweight=500"));
		// The raw body is checked first; it is then decoded because the kept values contain ':',
		// '/' and ',', which appear percent-encoded in the raw form.
		body = URLDecoder.decode(body, "UTF-8");
		// what was stored and not picked again is sent back
		for (String kept : new String[] { "shippimgs=http://img/1.jpg,http://img/2.jpg,", "voice=http://v/1.amr", "voicetime=5000",
				"cartype=1", "carcid=11", "carlength=2", "carweight=3", "attachs=4,", "bxnum=2" }) {
			// The body is passed as the assertion message so that a failure shows what was
			// actually sent.
			assertTrue(body, body.contains(kept));
		}
	}

	@Test
	public void platformShippingOfASupplyOrderGivesTheSellersPhone() {
		login("5", "1");
		SupplyOrder order = new SupplyOrder();
		order.setOriginphone("13900000001"); // the seller, who sends
		order.setRecemobile("13800000002"); // the buyer
		order.setImages(new String[0]);
		SendGoodsEcActivity activity = Robolectric.buildActivity(SendGoodsEcActivity.class,
				new Intent().putExtra("supplyItem", order)).setup().get();
		// The phone field must hold the originphone value, not the recemobile value.
		assertEquals("13900000001", ((EditText) activity.findViewById(R.id.edittext_contact_phone)).getText().toString());
	}
}
