/*
 * Robolectric tests for the trade-hall lists: the purchase and supply halls, the market price page
 * and the business opportunity screen. Each test queues stubbed list replies, opens the screen and
 * checks the form fields of the list requests it sends. Paging, category and area filters
 * therefore show up in the cursor, pid, cityid and action fields. Category choices go through
 * ProductTypeActivity, whose result is handed back to the hall with receiveResult.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.fragment.MarketPriceFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HallsTest extends EcTestBase {

	@Test
	public void purchaseHallListsPostsAndOpensOne() throws Exception {
		reply("/ec_purchase/list", "{\"code\":0,\"data\":{\"list\":[{\"id\":\"3\",\"cursor\":\"30\",\"mName\":\"苹果\",\"num\":\"100\",\"unit\":\"斤\"}]}}");
		PurchaseHallActivity hall = open(PurchaseHallActivity.class, new Intent());
		assertTrue(form("/ec_purchase/list").contains("action=new"));
		ListView list = (ListView) hall.findViewById(R.id.listview_data_list);
		waitForRows(list);
		// Position 1 is the first data row, because position 0 is the list header; waitForRows
		// counts the header and footer too.
		list.performItemClick(null, 1, 0);
		assertEquals("3", started(hall, PurchaseDetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void supplyHallFiltersByCategoryAndArea() throws Exception {
		reply("/ec_category/getvariety", "{\"code\":0,\"data\":{\"list\":[]}}");
		reply("/ec_supply/list", "{\"code\":0,\"data\":{\"list\":[]}}");
		// the swipe guide was seen before (its hand animation repeats for ever)
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.SHADE_SUPPLY_HALL, "true");
		SupplyHallActivity hall = open(SupplyHallActivity.class, new Intent());
		form("/ec_supply/list");
		hall.findViewById(R.id.textview_tab_left).performClick();
		// The tab starts ProductTypeActivity for a result. Its intent is used both to open that
		// screen and to hand the result back.
		Intent pick = shadowOf(hall).getNextStartedActivityForResult().intent;
		ProductTypeActivity type = open(ProductTypeActivity.class, pick);
		((ListView) type.findViewById(R.id.listview_second)).performItemClick(null, 0, 0);
		shadowOf(hall).receiveResult(pick, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
		// Choosing the first second-level row makes the hall ask again with pid 11.
		assertTrue(form("/ec_supply/list").contains("pid=11"));

		hall.findViewById(R.id.textview_tab_right).performClick();
		pickArea("山东省", "青岛市", "市南区");
		String form = form("/ec_supply/list");
		// The area filter adds cityid 370202 for 市南区, and the category filter chosen before stays
		// in the same request.
		assertTrue(form, form.contains("pid=11") && form.contains("cityid=370202"));
	}

	@Test
	public void supplyHallPulledWithRowsShownDropsThemAndAsksAgain() throws Exception {
		reply("/ec_supply/list", "{\"code\":0,\"data\":{\"list\":[{\"id\":\"5\",\"cursor\":\"50\",\"mName\":\"苹果\"}]}}");
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.SHADE_SUPPLY_HALL, "true");
		SupplyHallActivity hall = open(SupplyHallActivity.class, new Intent());
		form("/ec_supply/list");
		ListView list = (ListView) hall.findViewById(R.id.listview_data_list);
		waitForRows(list);
		// A down at y 10, a move to y 400 and an up there drag the list 390 pixels downward, which
		// is the pull that refreshes it.
		for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
		}
		// Measuring and laying out again makes the list rebuild its children. The check below then
		// sees what the adapter now holds, not the old rows.
		list.measure(0, 0);
		list.layout(0, 0, list.getWidth(), list.getHeight());
		assertNull(list.findViewById(R.id.textview_name));
		// The refresh asks for the first page again, with cursor 0.
		assertTrue(form("/ec_supply/list").contains("cursor=0"));
	}

	@Test
	public void marketPricePageShowsItsFiltersAndPrices() throws Exception {
		reply("/ec_supply/marketList", "{\"code\":0,\"data\":{\"list\":[{\"productName\":\"白菜\",\"type\":\"1\","
				+ "\"lowPrice\":\"0.8\",\"unit\":\"斤\",\"insertTime\":\"5\"}]}}");
		BaseActivity host = open(BaseActivity.class, new Intent());
		// commitNow attaches the fragment synchronously, before form starts waiting for its first
		// request.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MarketPriceFragment.newInstance("")).commitNow();
		assertTrue(form("/ec_supply/marketList").contains("cursor=0"));
		waitForRows((ListView) host.findViewById(R.id.listview));
		// Once the fragment is up, its filter row shows the 蔬菜 tab label.
		assertEquals("蔬菜", ((TextView) host.findViewById(R.id.textview_shucai)).getText().toString());
	}

	@Test
	public void opportunitiesOpenOnTheSellersWithTheirVarietyFilter() throws Exception {
		reply("/ec_business/index", "{\"code\":0,\"data\":{\"list\":[],\"todaypublish\":\"0\"}}");
		BusinessOpportunityActivity chance = open(BusinessOpportunityActivity.class, new Intent());
		form("/ec_business/index");
		View variety = chance.findViewById(R.id.textview_tab_pinzhong);
		// On this screen the variety tab is visible, and tapping it starts ProductTypeActivity;
		// started asserts that type.
		assertEquals(View.VISIBLE, variety.getVisibility());
		variety.performClick();
		started(chance, ProductTypeActivity.class);
	}
}
