/*
 * Walks through the address book: DeliveryaddressActivity lists saved addresses, and NewaddAdders
 * adds one, taking the place from AdderssPOIActivity and the region from three pickers chained
 * through /address/getarea. A single getarea answer holds province, city and county fields side by
 * side, so the same row serves each level. pick(before) waits for a dialog other than the previous
 * one, because each confirm opens the next picker. The test checks the request each confirm sends,
 * the joined region text, and the body posted to /address/adds.
 */
package com.pridavel.app.ui.orders;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.ui.AdderssPOIActivity;
import com.pridavel.app.ui.DeliveryaddressActivity;
import com.pridavel.app.ui.NewaddAdders;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeliveryAddressTest extends AppTestBase {

	/** Waits for a picker other than the one given, then taps its 确定 on the first row. */
	private static Dialog pick(final Dialog before) throws Exception {
		// The previous picker can still be the latest dialog until the next one shows, so it is
		// excluded; null is passed for the first picker.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog latest = ShadowDialog.getLatestDialog();
				return latest != null && latest != before && latest.isShowing();
			}
		});
		Dialog picker = ShadowDialog.getLatestDialog();
		// The confirm button is reached by position: the content's first child, then that child's
		// first child, then its second child; any change to the order of the picker's layout
		// breaks this path.
		ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick(); // 确定
		return picker;
	}

	@Test
	public void addressBookAddsAnAddressWithRegionAndPlace() throws Exception {
		login("9", "1");
		reply("/address/search", "{\"code\":0,\"data\":[{\"addressid\":\"A1\",\"name\":\"李四\",\"phone\":\"13900000000\","
				+ "\"province\":\"山东省\",\"city\":\"济南市\",\"county\":\"历下区\",\"details\":\"泉城路\",\"addressnum\":\"2号\","
				+ "\"default\":\"1\",\"type\":\"2\"}]}");
		// one answer for the three levels: province, city and county fields side by side
		reply("/address/getarea", "{\"code\":0,\"data\":[{\"provinceid\":\"33\",\"province\":\"浙江省\",\"cityid\":\"3301\","
				+ "\"city\":\"杭州市\",\"id\":\"330106\",\"county\":\"西湖区\"}]}");
		ActivityController<DeliveryaddressActivity> controller = Robolectric.buildActivity(DeliveryaddressActivity.class,
				new Intent()).setup().windowFocusChanged(true);
		DeliveryaddressActivity book = controller.get();
		// The book loads its list with isdefault=2.
		assertTrue(takeRequest("/address/search").getBody().readUtf8().contains("isdefault=2"));
		final ListView list = (ListView) book.findViewById(R.id.Delivery_address_list);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly one row is expected, the single saved address.
				return list.getAdapter().getCount() == 1;
			}
		});
		// The row's type "2" is shown with this label.
		assertEquals("公司", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.deliveraddress_item_tv_adresstype)).getText().toString());

		book.findViewById(R.id.addnewAderss).performClick();
		final NewaddAdders add = Robolectric.buildActivity(NewaddAdders.class, shadowOf(book).getNextStartedActivity())
				.setup().get();
		// Consumes the area request made when the form opens, so later takes return the picker
		// requests.
		takeRequest("/address/getarea");
		EditText name = (EditText) add.findViewById(R.id.Newaddadders_edt_name);
		name.setText("张三");
		// the rest still empty: refused
		add.preservation(null);
		// Uses the toast-wait helper shared with OrderPayTest.
		OrderPayTest.toast("请填写完整信息");

		((EditText) add.findViewById(R.id.newaddadders_edt_phonenum)).setText("13800138000");
		((EditText) add.findViewById(R.id.newaddadders_edt_xxaddress)).setText("5号楼203");

		// the place, from the search stand-in's places
		add.findViewById(R.id.Newaddadders_lin_adderss).performClick();
		Intent search = shadowOf(add).getNextStartedActivity();
		final AdderssPOIActivity poi = Robolectric.buildActivity(AdderssPOIActivity.class, search).setup().get();
		((EditText) poi.findViewById(R.id.edt)).setText("龙井路");
		final ListView tips = (ListView) poi.findViewById(R.id.adders_List);
		// Typing the text must yield exactly one suggestion.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return tips.getAdapter().getCount() == 1;
			}
		});
		tips.performItemClick(null, 0, 0);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return poi.isFinishing();
			}
		});
		// The place screen finishes with result code 2, which is then delivered to the form.
		assertEquals(2, shadowOf(poi).getResultCode());
		shadowOf(add).receiveResult(search, 2, shadowOf(poi).getResultIntent());
		// The chosen place fills textView2.
		assertEquals("龙井路1号", ((TextView) add.findViewById(R.id.textView2)).getText().toString());

		// province, city, county
		shadowOf(add).setCurrentFocus(name); // the field being typed in
		add.findViewById(R.id.Newaddadders_lin_city).performClick();
		Dialog picker = pick(null);
		// Confirming the province sends its provinceid 33 to fetch the cities.
		assertTrue(takeRequest("/address/getarea").getBody().readUtf8().contains("provinceid=33"));
		picker = pick(picker);
		// Confirming the city sends cityid 3301 to fetch the counties.
		assertTrue(takeRequest("/address/getarea").getBody().readUtf8().contains("cityid=3301"));
		pick(picker);
		// Runs the pending update that writes the joined province, city and county text.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("浙江省杭州市西湖区", ((TextView) add.findViewById(R.id.Newaddadders_tv_city)).getText().toString());

		add.preservation(null);
		// Decoded so that the Chinese values can be compared directly.
		String body = URLDecoder.decode(takeRequest("/address/adds").getBody().readUtf8(), "UTF-8");
		// areaid is the county id from the third picker; only the integer part of the latitude is
		// checked; default=2 and type=1 come from the form's own state.
		assertTrue(body, body.contains("areaid=330106") && body.contains("details=龙井路1号") && body.contains("adressnum=5号楼203")
				&& body.contains("latitude=30.") && body.contains("default=2") && body.contains("type=1"));
		// A successful save finishes the form.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		});
	}
}
