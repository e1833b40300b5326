/*
 * Exercises the collection and the shopping cart screens: ticking and unticking rows, totals and
 * counts, checkout, and the delete requests with the ids they carry. Both screens load their list
 * from an answer set with reply and are waited on through rows, which compares the list's item
 * count. Item JSON is built with String.format so each row gets its own ids from one template.
 */
package com.pridavel.app.ui.shop;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.NewCarlistEntity;
import com.pridavel.app.ui.PjActivity;
import com.pridavel.app.ui.SureOrderPayInformation;
import com.pridavel.app.ui.fragment.NewCollection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The collection (edit, select all, delete) and the cart (quantities, checks, totals, checkout, delete). */
public class CollectionAndCartTest extends AppTestBase {

	/**
	 * Builds the wait condition for idleUntil: true once the list reports exactly count items,
	 * header rows included, as ListView.getCount counts them.
	 */
	private static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == count;
			}
		};
	}

	@Test
	public void collectionSelectAllUntickOneAndDelete() throws Exception {
		login("9", "1");
		// String.format fills %s with 1 or 2, giving catids 11 and 12.
		String item = "{\"catid\":\"1%s\",\"name\":\"苹果\",\"goodStatus\":\"1\",\"mbn_detailsType\":\"1\",\"shop_money\":\"5\"}";
		reply("/ec_collection/search", "{\"code\":0,\"data\":[" + String.format(item, 1) + "," + String.format(item, 2) + "]}");
		NewCollection collection = Robolectric.buildActivity(NewCollection.class, new Intent()).setup().get();
		final ListView list = (ListView) collection.findViewById(R.id.collec_list);
		idleUntil(rows(list, 2));
		final TextView count = (TextView) collection.findViewById(R.id.collection_tv_shopsize);
		assertEquals("全部商品(2)", count.getText().toString());

		collection.findViewById(R.id.collection_iv_bj).performClick();
		// Edit mode first, then select all, then row 1 (catid 12) is unticked, so only 11 is
		// deleted.
		collection.findViewById(R.id.collection_cx_all).performClick();
		list.getAdapter().getView(1, null, list).findViewById(R.id.collectionitem_cx).performClick();
		collection.findViewById(R.id.delte).performClick();
		assertEquals("catids=11", takeRequest("/ec_collection/del").getBody().readUtf8());
		idleUntil(rows(list, 1));
		// The header count follows the list after the deletion, from 2 to 1.
		assertEquals("全部商品(1)", count.getText().toString());
	}

	@Test
	public void cartQuantityChecksTotalsCheckoutAndDelete() throws Exception {
		login("9", "1");
		// %<s reuses the previous argument, so format(item, 1) gives orderid a1 and catid 11.
		String item = "{\"orderid\":\"a%s\",\"catid\":\"1%<s\",\"names\":\"苹果\",\"price\":\"2.5\",\"num\":\"3\","
				+ "\"mbn_details\":10,\"mbn_detailsType\":1,\"goodStatus\":\"1\",\"details\":\"10斤\"}";
		reply("/ec_shoppingcart/list", "{\"code\":0,\"data\":[" + String.format(item, 1) + "," + String.format(item, 2) + "]}");
		PjActivity cart = Robolectric.buildActivity(PjActivity.class, new Intent().putExtra("type", "1")).setup().get();
		final ListView list = (ListView) cart.findViewById(R.id.carshop_load);
		idleUntil(rows(list, 2));
		final TextView settle = (TextView) cart.findViewById(R.id.carshop_settlement);
		settle.performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		((ViewGroup) row.findViewById(R.id.carshoplit_wh)).getChildAt(2).performClick(); // +
		// The plus click sends only catid; the wait below checks the quantity of row 0 rises from
		// 3 to 4 once the answer is handled.
		assertEquals("catid=11", takeRequest("/ec_shoppingcart/add").getBody().readUtf8());
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "4".equals(((NewCarlistEntity) list.getAdapter().getItem(0)).getDataBean().getNum());
			}
		});
		row.findViewById(R.id.carshoplit_seleter).performClick();
		// The total matches price times mbn_details times num of the ticked row: 2.5 × 10 × 4 =
		// 100.
		assertEquals("¥100.0", ((TextView) cart.findViewById(R.id.carshop_money)).getText().toString());
		assertEquals("结算4", settle.getText().toString());
		settle.performClick();
		Intent order = shadowOf(cart).getNextStartedActivity();
		assertEquals(SureOrderPayInformation.class.getName(), order.getComponent().getClassName());
		assertEquals("1", order.getStringExtra("gotype"));

		// Select all then delete joins both order ids with an underscore.
		cart.findViewById(R.id.carshop_allseleter).performClick();
		cart.findViewById(R.id.textview_message).performClick(); // 删除
		assertEquals("orderids=a1_a2", takeRequest("/ec_shoppingcart/delete").getBody().readUtf8());
	}

	@Test
	public void cartCheckFollowsItemWhenRefreshReorders() throws Exception {
		login("9", "1");
		// A third %s takes num: format(item, 1, 3) is a1, catid 11, num 3, and format(item, 2, 1)
		// is a2, catid 12, num 1.
		String item = "{\"orderid\":\"a%s\",\"catid\":\"1%<s\",\"names\":\"苹果\",\"price\":\"2.5\",\"num\":\"%s\","
				+ "\"mbn_details\":10,\"mbn_detailsType\":1,\"goodStatus\":\"1\",\"details\":\"10斤\"}";
		reply("/ec_shoppingcart/list", "{\"code\":0,\"data\":[" + String.format(item, 1, 3) + "," + String.format(item, 2, 1) + "]}");
		ActivityController<PjActivity> controller = Robolectric.buildActivity(PjActivity.class, new Intent().putExtra("type", "1")).setup();
		PjActivity cart = controller.get();
		final ListView list = (ListView) cart.findViewById(R.id.carshop_load);
		idleUntil(rows(list, 2));
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.carshoplit_seleter).performClick();
		final TextView money = (TextView) cart.findViewById(R.id.carshop_money);
		// Only a1 is ticked: 2.5 × 10 × 3 = 75.
		assertEquals("¥75.0", money.getText().toString());

		// The refreshed answer puts a2 first; pause then resume makes the screen load the list
		// again, which the wait below confirms.
		reply("/ec_shoppingcart/list", "{\"code\":0,\"data\":[" + String.format(item, 2, 1) + "," + String.format(item, 1, 3) + "]}");
		controller.pause().resume();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "a2".equals(((NewCarlistEntity) list.getAdapter().getItem(0)).getDataBean().getOrderid());
			}
		});
		// Still 75 rather than 25 (a2 at 2.5 × 10 × 1), so the tick stayed with a1 and did not
		// stay at position 0.
		assertEquals("¥75.0", money.getText().toString());
	}
}
