/*
 * Covers finding. Shippers filter the car list, clear the filter, and open an owner's page with
 * its photos and an order prompt; drivers open cargo from the cargo list. Every list check goes
 * through untilRows, and started reads the class of the next activity an activity started.
 */
package com.pridavel.app.ui.freight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.SearchCar;
import com.pridavel.app.ui.FindGoodsActivity;
import com.pridavel.app.ui.GrabOrderActivity;
import com.pridavel.app.ui.SearchCarActivity;
import com.pridavel.app.ui.ec.SendGoodsEcActivity;
import com.pridavel.app.ui.shipper.CarOwnerInfoActivity;
import com.pridavel.app.ui.shipper.FindCarActivity;
import com.pridavel.app.view.MessageDialog;
import com.pridavel.app.view.wxstyle.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shippers find cars (filter, owner page, its photos, ordering), drivers find cargo. */
public class FindTest extends AppTestBase {

	/**
	 * A count at or above rows satisfies it, since both lists hold more rows than their single
	 * returned item.
	 */
	private static void untilRows(final ListView list, final int rows) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= rows;
			}
		});
	}

	/**
	 * Takes the next started intent off the queue and returns its target class name.
	 */
	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void carFilterIsSentAndDroppedAndARowOpensItsOwner() throws Exception {
		reply("/search/car", "{\"code\":0,\"data\":{\"list\":[{\"caruserid\":\"c9\",\"cursor\":\"3\",\"carlong\":\"4200\",\"caruserinfo\":{\"realname\":\"李\"}}]}}");
		FindCarActivity activity = Robolectric.buildActivity(FindCarActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		// The first car search is taken at start, so later takes see only searches driven by the
		// filter.
		takeRequest("/search/car");

		activity.findViewById(R.id.tv_search).performClick();
		ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
		assertEquals(SearchCarActivity.class.getName(), search.intent.getComponent().getClassName());
		SearchCar filter = new SearchCar();
		filter.cartype = "1";
		filter.carcid = "11";
		filter.carName = "厢式";
		filter.triptype = "2";
		// The filter comes back as a SearchCar under "searchCar". The new search carries its
		// subtype and trip type, and the summary shows the type name followed by 回程车 for triptype
		// 2.
		shadow.receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("searchCar", filter));
		String body = takeRequest("/search/car").getBody().readUtf8();
		assertTrue(body, body.contains("carcid=11") && body.contains("triptype=2"));
		assertEquals("厢式,回程车", ((TextView) activity.findViewById(R.id.tv_search_detail)).getText().toString());

		// Cancelling drops both values from the next search, and reopening the filter passes a
		// SearchCar whose carcid is null.
		activity.findViewById(R.id.iv_cancel).performClick();
		body = takeRequest("/search/car").getBody().readUtf8();
		assertTrue(body, !body.contains("carcid=11") && !body.contains("triptype=2"));
		activity.findViewById(R.id.tv_search).performClick();
		assertEquals(null, ((SearchCar) shadow.getNextStartedActivityForResult().intent.getSerializableExtra("searchCar")).carcid);
		ListView list = (ListView) activity.findViewById(R.id.listview_cargo_list);
		// The one returned car sits at position 1 while the count reaches 3, so the row to tap is
		// 1, not 0; it opens the owner page for caruserid c9.
		untilRows(list, 3);
		list.performItemClick(null, 1, 0);
		Intent owner = shadow.getNextStartedActivity();
		assertEquals(CarOwnerInfoActivity.class.getName(), owner.getComponent().getClassName());
		assertEquals("c9", owner.getStringExtra("caruserid"));
	}

	@Test
	public void ownerPageShowsPhotosAndOffersToPublishWhenTheShipperHasNoGoods() throws Exception {
		login("5", "1");
		// The owner has one car photo, and the shipper's own cargo list comes back empty, which
		// drives the prompt below.
		reply("/user/getuserinfo", "{\"code\":0,\"data\":{\"userid\":\"c9\",\"verifystatus\":\"3\",\"baseinfo\":{\"realname\":\"李\"},"
				+ "\"carinfo\":{\"carnum\":\"鲁B1\",\"carphoto1\":\"http://img/a.jpg\"},\"lineinfo\":[]}}");
		reply("/shipper/mylist", "{\"code\":0,\"data\":{\"list\":[]}}");
		final CarOwnerInfoActivity activity = Robolectric.buildActivity(CarOwnerInfoActivity.class,
				new Intent().putExtra("caruserid", "c9")).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.gridview);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		assertEquals("鲁B1", ((TextView) activity.findViewById(R.id.textview_car_number)).getText().toString());
		// Tapping the first photo opens ImagePagerActivity with the photo URLs under image_urls;
		// building it from that intent checks that it starts with them.
		grid.performItemClick(null, 0, 0);
		Intent photos = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals("http://img/a.jpg", photos.getStringArrayListExtra("image_urls").get(0));
		Robolectric.buildActivity(ImagePagerActivity.class, photos).setup();

		// With no cargo published, ordering shows a MessageDialog asking to publish, and its right
		// button opens SendGoodsEcActivity.
		activity.findViewById(R.id.btn_add_order).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof MessageDialog;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("您还未发布货源信息，现在去发布？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
		dialog.findViewById(R.id.button_right).performClick();
		assertEquals(SendGoodsEcActivity.class.getName(), started(activity));
	}

	@Test
	public void cargoListOpensGrabOrder() throws Exception {
		reply("/search/cargo", "{\"code\":0,\"data\":{\"list\":[{\"orderid\":\"77\",\"ordername\":\"苹果\",\"cursor\":\"5\"}]}}");
		FindGoodsActivity activity = Robolectric.buildActivity(FindGoodsActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_cargo_list);
		// As with the car list, the single cargo row is at position 1; tapping it opens
		// GrabOrderActivity for order 77.
		untilRows(list, 3);
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GrabOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("77", next.getStringExtra("orderid"));
	}
}
