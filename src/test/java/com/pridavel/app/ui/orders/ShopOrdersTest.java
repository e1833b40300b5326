/*
 * Drives the shop user's order screens end to end against the test server: the order list tabs,
 * order details, cancelling, a refund with photos, posting an evaluation, and the vehicle tracking
 * map. Each test logs in, sets answers with reply, builds the activity with Robolectric, and then
 * reads the requests the screen sent through takeRequest or server.takeRequest. Screens that load
 * asynchronously are waited on with idleUntil before their lists are read. Activities started by a
 * tap are caught with getNextStartedActivity and built from that same intent, so the extras are
 * checked the way the next screen reads them.
 */
package com.pridavel.app.ui.orders;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.OrderShopInfoEntity;
import com.pridavel.app.ui.ApplyBackMoney;
import com.pridavel.app.ui.EvaluateActivity;
import com.pridavel.app.ui.ItemOrderDetails;
import com.pridavel.app.ui.MapZootm;
import com.pridavel.app.ui.ShopAllOrderActivity;
import com.pridavel.app.ui.fragment.MyOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopOrdersTest extends AppTestBase {

	/**
	 * One order as the search answer carries it; tests derive variants by string replace on the
	 * status and ismark fields, so those substrings must stay exactly as written here.
	 */
	private static final String ORDER = "{\"orderid\":\"O1\",\"status\":\"1\",\"type\":1,\"goodStatus\":\"1\",\"name\":\"苹果\","
			+ "\"details\":\"5斤\",\"mbn_details\":\"1箱\",\"fin_money\":\"30\",\"buy_num\":\"3\",\"reName\":\"张三\","
			+ "\"rePhone\":\"13800138000\",\"reAddress\":\"青岛\",\"order_time\":\"2024-01-01\",\"ismark\":2}";

	@Test
	public void pendingTabListsTheOrderOpensItsDetailsAndCancelsIt() throws Exception {
		login("9", "1");
		reply("/order/search", "{\"code\":0,\"data\":[" + ORDER + "]}");
		Intent intent = new Intent().putExtra("intent_data", "待付款").putExtra("intent_position", 1);
		ShopAllOrderActivity orders = Robolectric.buildActivity(ShopAllOrderActivity.class, intent).setup().get();
		String search;
		// More than one search can reach the server when the screen opens; the loop discards every
		// body without type=1 until one with it arrives.
		do {
			search = takeRequest("/order/search").getBody().readUtf8();
		} while (!search.contains("type=1"));
		assertTrue(search, search.contains("page=1"));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) orders.findViewById(R.id.my_order_viewPager);
		assertEquals(1, pager.getCurrentItem());
		// getItem(1) is the tab the intent asked for through intent_position, which the assertion
		// just above pins down.
		MyOrderFragment pending = (MyOrderFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
		final ListView list = (ListView) pending.getView().findViewById(R.id.All_order_listView);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		// The row is made by the adapter rather than taken from the laid-out list, and the same
		// view is clicked again further down for its cancel button.
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		// The tap only records the started intent; building ItemOrderDetails from it runs the
		// details screen with the extras the list put in.
		Intent next = shadowOf(orders).getNextStartedActivity();
		ItemOrderDetails details = Robolectric.buildActivity(ItemOrderDetails.class, next).setup().get();
		assertEquals("请尽快支付", ((TextView) details.findViewById(R.id.order_details_picture_hint)).getText().toString());
		assertEquals("￥10.0", ((TextView) details.findViewById(R.id.order_shop_details_money)).getText().toString());

		row.findViewById(R.id.order_shop_cancel).performClick();
		// The cancel click must send the order id as the whole form body, so any added field would
		// break this equality.
		assertEquals("orderid=O1", takeRequest("/order/cancle").getBody().readUtf8());
		OrderPayTest.toast("取消成功");
	}

	/** A small picture on the device, as the image picker hands it back. */
	private static String picture(String name) throws Exception {
		// The file lands in the cache directory under the given name, so a name reused within one
		// test overwrites the earlier picture.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	@Test
	public void allTabLabelsARatedOrderAndAFailedRefundAsTheirDetailsDo() throws Exception {
		login("9", "1");
		// Two orders: the first is changed to status 5 with ismark 1, the second to status 8; row
		// 0 should show the rated label and the details of row 1 the failed-refund hint.
		reply("/order/search", "{\"code\":0,\"data\":[" + ORDER.replace("\"status\":\"1\"", "\"status\":\"5\"").replace("\"ismark\":2", "\"ismark\":1")
				+ "," + ORDER.replace("\"status\":\"1\"", "\"status\":\"8\"") + "]}");
		Intent intent = new Intent().putExtra("intent_data", "全部").putExtra("intent_position", 0);
		ShopAllOrderActivity orders = Robolectric.buildActivity(ShopAllOrderActivity.class, intent).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) orders.findViewById(R.id.my_order_viewPager);
		MyOrderFragment all = (MyOrderFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
		final ListView list = (ListView) all.getView().findViewById(R.id.All_order_listView);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		assertEquals("已评价", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.order_shop_active)).getText().toString());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		ItemOrderDetails details = Robolectric.buildActivity(ItemOrderDetails.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		assertEquals("退款失败", ((TextView) details.findViewById(R.id.order_details_picture_hint)).getText().toString());
	}

	@Test
	public void refundNeedsAnAmountAndUploadsOnlyThePhotosKept() throws Exception {
		login("9", "1");
		// The same ORDER text is parsed with Gson into the entity the refund screen expects;
		// putExtra accepting it means DataBean is Serializable or Parcelable.
		OrderShopInfoEntity.DataBean order = new com.google.gson.Gson().fromJson(ORDER, OrderShopInfoEntity.DataBean.class);
		ApplyBackMoney refund = Robolectric.buildActivity(ApplyBackMoney.class,
				new Intent().putExtra("intentdata", order)).setup().get();
		// The ceiling shown matches fin_money of 30 in ORDER.
		assertEquals("最多￥30  含发货邮费￥0.00", ((TextView) refund.findViewById(R.id.apply_more_money)).getText().toString());

		refund.findViewById(R.id.apply_back_moey_pingzheng).performClick();
		Intent picker = shadowOf(refund).getNextStartedActivity();
		// The voucher button opens the picker asking for at most six photos.
		assertEquals(6, picker.getIntExtra("max_select_count", 0));
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(picture("a.png"));
		picked.add(picture("b.png"));
		// -1 is Activity.RESULT_OK; the result carries the two picture paths under select_result,
		// as the picker hands them back.
		shadowOf(refund).receiveResult(picker, -1, new Intent().putStringArrayListExtra("select_result", picked));
		GridView grid = (GridView) refund.findViewById(R.id.apply_back_moey_gridView);
		// Deleting the first tile leaves one photo, which is the number of file parts the upload
		// below must carry.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_gridview_picture_delete).performClick();
		assertEquals(1, grid.getAdapter().getCount());

		refund.findViewById(R.id.apply_back_money_reason).performClick();
		Dialog reasons = ShadowDialog.getLatestDialog();
		// The reason dialog's content view holds a ListView as its first child; clicking position
		// 0 with a null view picks the first reason, which is then read back from the screen
		// rather than hard-coded.
		ListView reasonList = (ListView) ((ViewGroup) reasons.findViewById(android.R.id.content)).getChildAt(0);
		reasonList.performItemClick(null, 0, 0);
		String reason = ((TextView) refund.findViewById(R.id.apply_back_money_xiansi)).getText().toString();
		assertTrue(reason.length() > 0);

		// no amount yet: refused
		refund.findViewById(R.id.apply_back_money_commit).performClick();
		OrderPayTest.toast("请输入退款金额");

		((EditText) refund.findViewById(R.id.apply_back_moey_all_money)).setText("30");
		refund.findViewById(R.id.apply_back_money_commit).performClick();
		String body = takeRequest("/ec_pay/backmoney").getBody().readUtf8();
		// Counts file parts by splitting on filename=: one occurrence inside the body gives two
		// pieces, so length minus one is 1.
		assertEquals(body, 1, body.split("filename=").length - 1);
		assertTrue(body, body.contains("O1") && body.contains(reason));
		OrderPayTest.toast("申请成功");
	}

	/** Picks photos for the evaluation through its add button. */
	private static void addPhotos(EvaluateActivity evaluate, String... names) throws Exception {
		evaluate.findViewById(R.id.evalute_add_picture).performClick();
		ArrayList<String> picked = new ArrayList<String>();
		for (String name : names) {
			picked.add(picture(name));
		}
		// getNextStartedActivityForResult takes the request the add button just started, so each
		// call answers its own picker request.
		shadowOf(evaluate).receiveResult(shadowOf(evaluate).getNextStartedActivityForResult().intent, -1,
				new Intent().putStringArrayListExtra("select_result", picked));
	}

	@Test
	public void evaluationTakesSixPhotosAndIsPosted() throws Exception {
		login("9", "1");
		EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class,
				new Intent().putExtra("picture", "http://img/a.jpg").putExtra("catid", "O1")).setup().get();
		View add = evaluate.findViewById(R.id.evalute_add_picture);
		// After five photos the add button stays visible; after the sixth it is gone.
		addPhotos(evaluate, "e1.png", "e2.png", "e3.png", "e4.png", "e5.png");
		assertEquals(View.VISIBLE, add.getVisibility());
		addPhotos(evaluate, "e6.png");
		assertEquals(View.GONE, add.getVisibility());

		((EditText) evaluate.findViewById(R.id.evalute_content)).setText("很好吃");
		// A single ACTION_DOWN at x 1000, y 5 on the star view, sent before posting so a rating is
		// set; the obtain arguments are down time, event time, action, x, y and meta state.
		evaluate.findViewById(R.id.evaluate_star).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1000, 5, 0));
		evaluate.findViewById(R.id.textview_message).performClick();
		String body = takeRequest("/remark/post").getBody().readUtf8();
		// All six photos must travel as file parts, counted the same way as in the refund test.
		assertEquals(body, 6, body.split("filename=").length - 1);
		assertTrue(body, body.contains("O1") && body.contains("很好吃"));
	}

	/** The vehicle polls that reach the server while the main looper runs, up to the number wanted. */
	private int polls(int wanted, long millis) throws Exception {
		int polls = 0;
		long end = System.currentTimeMillis() + millis;
		// Stops at the wanted count or at the deadline, whichever comes first, so a result below
		// wanted means time ran out.
		while (polls < wanted && System.currentTimeMillis() < end) {
			// Idling the main looper runs the screen's pending callbacks, which is what lets the
			// next poll be sent.
			shadowOf(Looper.getMainLooper()).idle();
			// Requests to any other path are taken off the queue and dropped, so a test calling
			// this loses them.
			RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
			if (request != null && request.getPath().equals("/orderhandle/userll")) {
				assertEquals("orderid=O1", request.getBody().readUtf8());
				polls++;
			}
		}
		return polls;
	}

	@Test
	public void trackingPollsTheVehicleUntilTheScreenGoes() throws Exception {
		login("9", "1");
		reply("/orderhandle/userll", "{\"code\":0,\"data\":{\"latitude\":\"36.06\",\"longitude\":\"120.38\"}}");
		ActivityController<MapZootm> map = Robolectric.buildActivity(MapZootm.class,
				new Intent().putExtra("orderid", "O1")).setup();
		// Two polls within ten seconds show the screen repeats the request rather than sending it
		// once.
		assertEquals(2, polls(2, 10000));
		map.pause().stop().destroy();
		// Draining here keeps a poll sent just before destroy from failing the zero check below.
		polls(1, 300); // one already on its way
		// After the drain, no poll within 1.5 seconds shows the polling stopped with the screen.
		assertEquals(0, polls(1, 1500));
	}
}
