/*
 * Drives the farm owner's console screens under Robolectric and checks each flow through the
 * requests it sends and the screens it opens. One test publishes a picking activity, checking the
 * cover and address rules before the multipart upload. Two tests move a listing between the
 * on-shelf and off-shelf lists, and one confirms an entry, opens its order and then taps a remark.
 * Replies are set per path with reply before the action that asks for them, sent bodies are read
 * back with takeRequest, and asynchronous results are awaited with idleUntil. pick feeds image
 * files made by MerchantTest.photo to the picker results.
 */
package com.pridavel.app.ui.farm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.adapter.FramOrderRemarkAdapter;
import com.pridavel.app.entity.AddNewAddressEntity;
import com.pridavel.app.ui.CollectivefarmActivity;
import com.pridavel.app.ui.CollectivefarmDelatisActivity;
import com.pridavel.app.ui.ItemOrderDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FarmConsoleTest extends AppTestBase {

	@Test
	public void publishedActivityNeedsACoverAndAPickedPlaceAndIsUploadedWithItsPhotos() throws Exception {
		login("3", "3");
		CollectivefarmActivity farm = Robolectric.buildActivity(CollectivefarmActivity.class, new Intent()).setup().get();
		((EditText) farm.findViewById(R.id.release_shop_name)).setText("草莓采摘");
		((EditText) farm.findViewById(R.id.release_shop_accept_people)).setText("30");
		((EditText) farm.findViewById(R.id.release_shop_details_address)).setText("北宅"); // typed, not picked
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar date = Calendar.getInstance();
		// Calendar.add changes date in place, so the start day is two days ahead and, after the
		// second add, the end day is nine days ahead; both dates lie in the future.
		date.add(Calendar.DAY_OF_MONTH, 2);
		((TextView) farm.findViewById(R.id.release_shop_start_time)).setText(day.format(date.getTime()));
		date.add(Calendar.DAY_OF_MONTH, 7);
		((TextView) farm.findViewById(R.id.release_shop_end_time)).setText(day.format(date.getTime()));
		pick(farm, R.id.release_shop_caizhai_picture, "orchard.png");
		farm.findViewById(R.id.release_shop_next).performClick();
		((EditText) farm.findViewById(R.id.release_shop_big_people_price)).setText("50");
		((EditText) farm.findViewById(R.id.release_shop_child_price)).setText("20");
		((EditText) farm.findViewById(R.id.release_shop_tuangou_price)).setText("40");
		((EditText) farm.findViewById(R.id.release_shop_tuangou_start_people)).setText("10");
		// Every field but a cover is set at this point, so the expected toast is the cover one.
		farm.findViewById(R.id.release_shop_fabu).performClick();
		assertEquals("封页图片需要传一张", ShadowToast.getTextOfLatestToast());
		// The cover is picked twice. With the orchard photo that makes three picks, yet the upload
		// below must hold only two file parts, so a second cover pick has to replace the first
		// rather than add to it.
		pick(farm, R.id.release_shop_cover_page_picture, "cover.png");
		pick(farm, R.id.release_shop_cover_page_picture, "cover2.png");
		farm.findViewById(R.id.release_shop_fabu).performClick();
		// A typed detail address is not enough: without a place returned by the picker, the
		// publish stops at this toast.
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

		// The address picker is answered with result code 2 and an AddNewAddressEntity under
		// "address". The publish then goes through, and its body must carry both the name and the
		// district from that entity.
		farm.findViewById(R.id.release_shop_select_address).performClick();
		AddNewAddressEntity place = new AddNewAddressEntity();
		place.setAddressname("北宅");
		place.setLatitude("36.2");
		place.setLongitude("120.5");
		place.setProvince("山东省");
		place.setIntent_city("青岛市");
		place.setDistrict("崂山区");
		shadowOf(farm).receiveResult(shadowOf(farm).getNextStartedActivityForResult().intent, 2, new Intent().putExtra("address", place));
		farm.findViewById(R.id.release_shop_fabu).performClick();
		String body = takeRequest("/shoper/postpro").getBody().readUtf8();
		assertTrue(body.contains("草莓采摘") && body.contains("崂山区"));
		// Counts file parts: splitting a body with two "filename=" markers gives three pieces, so
		// the expected 2 means exactly two images are uploaded.
		assertEquals(2, body.split("filename=").length - 1);
		// After a successful publish the console must switch its pager to page 1; idleUntil keeps
		// running posted work until it does.
		final ViewPager pages = (ViewPager) farm.findViewById(R.id.ac_colltive_vp);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pages.getCurrentItem() == 1;
			}
		});
	}

	private static void pick(Activity farm, int button, String photo) throws Exception {
		farm.findViewById(button).performClick();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(MerchantTest.photo(photo));
		shadowOf(farm).receiveResult(shadowOf(farm).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
	}

	@Test
	public void listingIsTakenOffTheShelf() throws Exception {
		login("3", "3");
		// Listing 8 comes back with status 3 on every list load in this test. The first load, for
		// the on-shelf list, is sent with type=1.
		reply("/shoper/list", "{\"code\":0,\"data\":[{\"catid\":\"8\",\"proName\":\"草莓园\",\"status\":\"3\"}]}");
		CollectivefarmActivity farm = Robolectric.buildActivity(CollectivefarmActivity.class, new Intent()).setup().get();
		assertTrue(takeRequest("/shoper/list").getBody().readUtf8().contains("type=1"));
		final ListView list = (ListView) farm.findViewById(R.id.my_farm_shop_listView);
		waitForRows(list, 1);
		// The finished-grounding tab reloads with type=2, and a row opened from it passes that
		// type on to the detail screen.
		farm.findViewById(R.id.my_farm_shop_finished_grounding).performClick();
		assertTrue(takeRequest("/shoper/list").getBody().readUtf8().contains("type=2"));
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(farm).getNextStartedActivity();
		assertEquals("2", open.getStringExtra("type")); // the off-shelf tab's type

		reply("/shoper/prodetail", "{\"code\":0,\"data\":{\"address\":\"崂山\",\"wifi\":\"1\",\"imgMap\":[]}}");
		reply("/shoper/manager", "{\"code\":0,\"data\":{\"status\":\"2\"}}");
		// The detail screen is built from the very intent the list started, so catid 8 reaches
		// /shoper/prodetail through its extras.
		CollectivefarmDelatisActivity detail = Robolectric.buildActivity(CollectivefarmDelatisActivity.class, open).setup().get();
		assertTrue(takeRequest("/shoper/prodetail").getBody().readUtf8().contains("catid=8"));
		final Button shelf = (Button) detail.findViewById(R.id.fragment_detalis_top_btn_gm);
		// With the manager reply's status 2, the top button sends type=1 for catid 8 and must then
		// read 商品下架; afterwards the off-shelf list is reloaded with type=2.
		shelf.performClick();
		String body = takeRequest("/shoper/manager").getBody().readUtf8();
		assertTrue(body, body.contains("catid=8") && body.contains("type=1"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "商品下架".equals(shelf.getText().toString());
			}
		});
		assertTrue(takeRequest("/shoper/list").getBody().readUtf8().contains("type=2"));
	}

	/** Taps a row's shelf icon and confirms. */
	private static void shelf(ListView list, int row) {
		// getView with a null convertView inflates a fresh row bound to that position, so the tap
		// reaches the adapter's listener without scrolling. Idling the main looper afterwards lets
		// the work posted by the confirm button run before the caller reads requests.
		list.getAdapter().getView(row, null, list).findViewById(R.id.my_farm_shop_item_bianji).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void shelfIconReloadsTheListOnlyOnceTheChangeIsMade() throws Exception {
		login("3", "3");
		reply("/shoper/list", "{\"code\":0,\"data\":[{\"catid\":\"7\",\"proName\":\"樱桃园\",\"status\":\"2\"},"
				+ "{\"catid\":\"8\",\"proName\":\"草莓园\",\"status\":\"3\"}]}");
		// The manager reply starts as a refusal (code 1) and is switched to success before the
		// second tap.
		reply("/shoper/manager", "{\"code\":1,\"msg\":\"失败\"}");
		CollectivefarmActivity farm = Robolectric.buildActivity(CollectivefarmActivity.class, new Intent()).setup().get();
		// The initial list load is consumed here, so any /shoper/list request taken later can only
		// be a reload caused by a shelf change.
		takeRequest("/shoper/list");
		ListView list = (ListView) farm.findViewById(R.id.my_farm_shop_listView);
		waitForRows(list, 2);
		shelf(list, 0); // 樱桃园 on the shelf: refused, so the off-shelf list (type 2) is not reloaded
		assertTrue(takeRequest("/shoper/manager").getBody().readUtf8().contains("catid=7"));

		reply("/shoper/manager", "{\"code\":0,\"data\":{\"status\":\"2\"}}");
		shelf(list, 1); // 草莓园 off the shelf: done, so its list (type 1) is reloaded
		assertTrue(takeRequest("/shoper/manager").getBody().readUtf8().contains("catid=8"));
		// The success toast is awaited before the reload is taken, so the reload is checked only
		// after the change is confirmed.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "下架成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(takeRequest("/shoper/list").getBody().readUtf8().contains("type=1"));
	}

	@Test
	public void entryIsConfirmedAndTheOrderOpens() throws Exception {
		login("3", "3");
		reply("/shoper/order", "{\"code\":0,\"data\":[{\"orderid\":\"31\",\"name\":\"草莓票\",\"phone\":\"13912345678\","
				+ "\"price\":\"40\",\"buyNum\":\"2\",\"orderType\":\"1\",\"status\":\"7\"}]}");
		reply("/shoper/remarkone", "{\"code\":0,\"data\":[{\"name\":\"草莓园\",\"level\":\"5\",\"remark\":{\"account\":\"13912345678\",\"value\":\"好玩\",\"level\":\"4\"}}]}");
		CollectivefarmActivity farm = Robolectric.buildActivity(CollectivefarmActivity.class, new Intent()).setup().get();
		((ViewGroup) farm.findViewById(R.id.ac_clootive_tvlinlist)).getChildAt(2).performClick();
		ViewPager tabs = (ViewPager) farm.findViewById(R.id.my_farm_order_viewPager);
		tabs.setCurrentItem(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View waiting = null;
		// A ViewPager keeps neighbouring pages attached as children, so the loop picks the page
		// whose status layout is visible instead of relying on child order.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i).findViewById(R.id.farm_order_static_linearLayout).getVisibility() == View.VISIBLE) {
				waiting = tabs.getChildAt(i);
			}
		}
		final ListView list = (ListView) waiting.findViewById(R.id.farm_order_static_listView);
		waitForRows(list, 1);
		((EditText) waiting.findViewById(R.id.farm_order_static_editText)).setText("13912345678");
		waiting.findViewById(R.id.farm_order_static_find_textView).performClick();
		assertEquals(1, list.getAdapter().getCount());
		// Confirming entry sends type=4 with the order id; the order list reload that follows is
		// taken and discarded.
		list.getAdapter().getView(0, null, list).findViewById(R.id.fram_order_static_item_sure_in).performClick();
		String body = takeRequest("/orderhandle/sure").getBody().readUtf8();
		assertTrue(body, body.contains("orderid=31") && body.contains("type=4"));
		takeRequest("/shoper/order");
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(farm).getNextStartedActivity();
		assertEquals(ItemOrderDetails.class.getName(), detail.getComponent().getClassName());
		// the row's two tickets: each ￥20 of the ￥40 paid
		ItemOrderDetails order = Robolectric.buildActivity(ItemOrderDetails.class, detail).setup().get();
		assertEquals("￥20.0", ((TextView) order.findViewById(R.id.order_shop_details_money)).getText().toString());

		// Page 3 holds the remarks. Its list is found by its FramOrderRemarkAdapter because every
		// page uses the same list view id, and tapping a remark row must start no activity.
		tabs.setCurrentItem(3);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		takeRequest("/shoper/remarkone");
		ListView remarks = null;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			ListView each = (ListView) tabs.getChildAt(i).findViewById(R.id.farm_order_static_listView);
			if (each.getAdapter() instanceof FramOrderRemarkAdapter) {
				remarks = each;
			}
		}
		waitForRows(remarks, 1);
		remarks.performItemClick(null, 0, 0);
		assertNull(shadowOf(farm).getNextStartedActivity());
	}

	private static void waitForRows(final ListView list, final int rows) throws Exception {
		// Waits for an exact row count, checking for a null adapter first because there is none
		// before the first load. Unlike FindTest's untilRows, a count above rows does not satisfy
		// it.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
	}
}
