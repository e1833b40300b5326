/*
 * Drives MyFragmentActivity under Robolectric against canned server answers to check the freight
 * home screens. home(id) registers answers for the index, cargo search, car search and driver
 * order endpoints, then builds the activity with the given "id" extra, so each test starts from a
 * screen whose first loads succeed. In these tests id 2 is used for the cargo list and the order
 * lists, and id 1 for the tiles that the last test taps. untilRows lets the main looper run until
 * a list's adapter reaches a row count, because rows only arrive after the asynchronous load. Each
 * test then clicks rows or controls and checks the intents that were started and the request
 * bodies that were sent.
 */
package com.pridavel.app.ui.freight;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.SearchGoods;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.GrabOrderActivity;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.SearchGoodsActivity;
import com.pridavel.app.ui.ec.MyFragmentActivity;
import com.pridavel.app.ui.ec.SendGoodsEcActivity;
import com.pridavel.app.ui.fragment.CarParentFragment;
import com.pridavel.app.ui.shipper.OrderDetailShipperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The freight homes: the driver's cargo/car lists and orders, the shipper's tiles. */
public class FreightHomeTest extends AppTestBase {

	/**
	 * Answer with an empty list, used for endpoints that must load without producing any rows.
	 */
	private static final String EMPTY = "{\"code\":0,\"data\":{\"list\":[]}}";
	/**
	 * Index answer with an insurance block and empty focus and news arrays, registered on every
	 * home(...) call.
	 */
	private static final String INDEX = "{\"code\":0,\"data\":{\"bx\":{\"bxprice\":\"5\",\"bxmoney\":\"100000\"},\"focus\":[],\"news\":[]}}";

	/**
	 * The count includes non-data rows such as the tab bar, so one cargo item fills the list to 5
	 * rows: rows 0 to 2 come before the cargo, which is at position 3.
	 */
	private static void untilRows(final ListView list, final int rows) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is null until the first load sets it, so it is checked before
				// getCount(); using >= means extra rows never stall the wait.
				return list.getAdapter() != null && list.getAdapter().getCount() >= rows;
			}
		});
	}

	private MyFragmentActivity home(int id) {
		reply("/index/index", INDEX);
		// A single cargo row with orderid 77, which the click test expects to find on the
		// GrabOrderActivity intent.
		reply("/search/cargo", "{\"code\":0,\"data\":{\"list\":[{\"orderid\":\"77\",\"ordername\":\"苹果\",\"cursor\":\"5\"}]}}");
		reply("/search/car", EMPTY);
		reply("/orderrecord/driver", EMPTY);
		// setup() runs create, start and resume, so the first requests have been issued by the
		// time the activity is returned.
		return Robolectric.buildActivity(MyFragmentActivity.class, new Intent().putExtra("id", id)).setup().get();
	}

	@Test
	public void cargoRowOpensItsOrderAndTheSearchFilterReloadsTheList() throws Exception {
		MyFragmentActivity activity = home(2);
		ShadowActivity shadow = shadowOf(activity);
		ListView list = (ListView) activity.findViewById(R.id.xlv_listview);
		untilRows(list, 5);

		// row 2 is the tab bar, not a cargo
		list.performItemClick(null, 2, 0);
		// A click on the tab bar must start nothing, so the next check only sees the intent
		// started by the cargo click.
		assertNull(shadow.getNextStartedActivity());
		// Position 3 is the one cargo row from home(), so its orderid "77" must be carried on the
		// intent.
		list.performItemClick(null, 3, 0);
		Intent grab = shadow.getNextStartedActivity();
		assertEquals(GrabOrderActivity.class.getName(), grab.getComponent().getClassName());
		assertEquals("77", grab.getStringExtra("orderid"));

		// Consumes the initial cargo request, so the next take returns the request that the filter
		// result triggers.
		takeRequest("/search/cargo");
		activity.findViewById(R.id.tv_search).performClick();
		ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
		assertEquals(SearchGoodsActivity.class.getName(), search.intent.getComponent().getClassName());
		SearchGoods filter = new SearchGoods();
		filter.origincityid = "370200";
		filter.originName = "青岛市";
		// Hands back the filter as SearchGoodsActivity would, with RESULT_OK; the list reload must
		// send origincityid and the origin name must show in tv_send_ad.
		shadow.receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("searchGoods", filter));
		assertTrue(takeRequest("/search/cargo").getBody().readUtf8().contains("origincityid=370200"));
		assertEquals("青岛市", ((TextView) activity.findViewById(R.id.tv_send_ad)).getText().toString());
	}

	@Test
	public void shipperRoleListsShipperOrders() throws Exception {
		login("5", "2");
		// Registered before the activity is built, so the answer is ready when textview_huozhu
		// triggers the shipper load.
		reply("/orderrecord/shipper", "{\"code\":0,\"data\":{\"list\":[{\"orderid\":\"88\",\"cursor\":\"1\",\"status\":\"1\",\"caruserinfo\":{\"realname\":\"李\"}}]}}");
		MyFragmentActivity activity = home(2);
		// commitNow() swaps in CarParentFragment synchronously, so its views can be found straight
		// after.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, new CarParentFragment()).commitNow();
		activity.findViewById(R.id.rb_order).performClick();
		// Runs the load that the order tab starts; that driver-order request is then consumed,
		// leaving only the shipper request to check.
		shadowOf(Looper.getMainLooper()).idle();
		takeRequest("/orderrecord/driver");

		activity.findViewById(R.id.textview_huozhu).performClick();
		// Switching to the shipper side requests shipper orders with searchstatus=2.
		assertTrue(takeRequest("/orderrecord/shipper").getBody().readUtf8().contains("searchstatus=2"));
		ListView list = (ListView) activity.findViewById(R.id.listview_list_inProgress);
		// Three rows are expected; the test treats position 1 as the one shipper order, which must
		// carry orderid "88".
		untilRows(list, 3);
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailShipperActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("88", detail.getStringExtra("orderid"));
	}

	@Test
	public void shipperHomeSendsGoodsWhenVerifiedAndTracksOrdersAfterLogin() throws Exception {
		MyFragmentActivity activity = home(1);
		// With no login, the order-tracking tile opens LoginActivity instead of the order list.
		activity.findViewById(R.id.layout_dingdangenzong).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		login("5", "1");
		// The auth field is set to "3" before the tap, and in that state the send-goods tile must
		// open SendGoodsEcActivity.
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_IS_AUTH, "3");
		activity.findViewById(R.id.layout_woyaofahuo).performClick();
		assertEquals(SendGoodsEcActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
