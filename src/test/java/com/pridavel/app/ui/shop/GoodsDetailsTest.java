/*
 * Checks the goods details screen and the review list against answers set with reply. The details
 * test follows one screen through loading, collect and uncollect, add to cart and buy now, waiting
 * with idleUntil after each request whose answer changes the view. The review test opens a review
 * photo and builds the image viewer from the intent it starts. text and sortedForm are small
 * helpers for reading a TextView and for comparing form bodies whose field order may vary.
 */
package com.pridavel.app.ui.shop;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.pridavel.app.ui.NewDetailsActivity;
import com.pridavel.app.ui.PjTowActivity;
import com.pridavel.app.ui.SureOrderPayInformation;
import com.pridavel.app.ui.fragment.SpaceImageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods details: what the server says, collect, add to cart, buy now, and the reviews with their photos. */
public class GoodsDetailsTest extends AppTestBase {

	/**
	 * Left without its closing brace so each use can append more fields, such as imgMap, before
	 * closing the object.
	 */
	static final String REMARK = "{\"userPhone\":\"13812345678\",\"remarkLevel\":\"4\",\"remarkValue\":\"很甜\","
			+ "\"remarkNum\":3,\"remarkPen\":\"98%\",\"userImg\":\"\",\"remarkTime\":\"2017-06-01\"";

	@Test
	public void detailsCollectAddToCartAndBuyNow() throws Exception {
		login("9", "1");
		reply("/ec_category/details", "{\"code\":0,\"data\":{\"catid\":\"11\",\"name\":\"烟台苹果\",\"money\":\"3.5\","
				+ "\"shop_money\":\"5\",\"mbn_details\":\"10\",\"mbn_detailsType\":\"1\",\"carNum\":2,\"collStatus\":0,"
				+ "\"superStand\":\"90mm\",\"superDetail\":\"10斤\",\"img_map\":[],\"advertImg\":[],\"remark\":[" + REMARK + "}]}}");
		final NewDetailsActivity details = Robolectric.buildActivity(NewDetailsActivity.class,
				new Intent().putExtra("catid", "11")).setup().get();
		assertEquals("catid=11", takeRequest("/ec_category/details").getBody().readUtf8());
		final TextView price = (TextView) details.findViewById(R.id.fragment_detatop_tv_money);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return price.getText().length() > 0;
			}
		});
		assertEquals("共享价:¥3.5/斤", price.getText().toString());
		// 35.0 matches money 3.5 times mbn_details 10.
		assertEquals("￥35.0/件", text(details, R.id.tv_jianmoney));
		assertEquals("90mm", text(details, R.id.teji_danguo));
		// The reviewer's phone 13812345678 shows with its middle four digits masked.
		assertEquals("138****5678", text(details, R.id.pj_user_phonenum));

		final View collect = details.findViewById(R.id.fragment_detatop_iv_sc);
		// With collStatus 0 in the answer the first click sends add; waiting for the selected icon
		// makes sure that answer is applied before the second click, which then sends del.
		details.findViewById(R.id.fragment_detatop_lin_sc).performClick();
		assertEquals("catid=11", takeRequest("/ec_collection/add").getBody().readUtf8());
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return collect.isSelected();
			}
		});
		details.findViewById(R.id.fragment_detatop_lin_sc).performClick();
		assertEquals("catids=11", takeRequest("/ec_collection/del").getBody().readUtf8());

		details.findViewById(R.id.fragment_detalis_top_btn_add).performClick();
		takeRequest("/ec_shoppingcart/add");
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the number view to read 3, one more than carNum 2 in the answer.
				return ((com.pridavel.app.view.NumberView) details.findViewById(R.id.deatils_numberView)).getnum() == 3;
			}
		});
		details.findViewById(R.id.fragment_detalis_top_btn_gm).performClick();
		Intent buy = shadowOf(details).getNextStartedActivity();
		assertEquals(SureOrderPayInformation.class.getName(), buy.getComponent().getClassName());
		assertEquals("1", buy.getStringExtra("sorttype"));
		// The buy intent carries a serialized cart entity whose first item is this goods.
		FragmentNewCarEntity.DataBean item = ((FragmentNewCarEntity) buy.getSerializableExtra("fragmentNewCarEntity")).getData().get(0);
		assertEquals("11", item.getCatid());
		assertEquals("烟台苹果", text(details, R.id.fragment_detatop_tv_nmae));
	}

	@Test
	public void reviewPhotoOpensTheImageViewer() throws Exception {
		reply("/remark/search", "{\"code\":0,\"data\":[" + REMARK + ",\"imgMap\":[\"http://127.0.0.1:1/a.png\"]}]}");
		PjTowActivity reviews = Robolectric.buildActivity(PjTowActivity.class, new Intent().putExtra("catid", "11")).setup().get();
		// Field order in the body is not fixed, so the pairs are sorted before comparing.
		assertEquals("catid=11&type=1", sortedForm(takeRequest("/remark/search").getBody().readUtf8()));
		final ListView list = (ListView) reviews.findViewById(R.id.frag_detailsbottomtow_listview);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both the adapter count and the laid-out children must be 2: the tabs row and the
				// one review.
				return list.getCount() == 2 && list.getChildCount() == 2; // the tabs and one review
			}
		});
		View row = list.getAdapter().getView(1, null, list);
		LinearLayout photos = (LinearLayout) row.findViewById(R.id.listitem_details_photolist);
		photos.getChildAt(0).performClick();
		Intent next = shadowOf(reviews).getNextStartedActivity();
		assertEquals(SpaceImageDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://127.0.0.1:1/a.png", next.getStringExtra("images"));
		// Building the viewer from the intent checks it starts with that extra.
		Robolectric.buildActivity(SpaceImageDetailActivity.class, next).setup();

		reviews.findViewById(R.id.back).performClick();
		assertTrue(reviews.isFinishing());
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String sortedForm(String body) {
		// Splits on &, sorts the pairs and joins them again, so type=1&catid=11 becomes
		// catid=11&type=1.
		String[] pairs = body.split("&");
		java.util.Arrays.sort(pairs);
		return android.text.TextUtils.join("&", pairs);
	}
}
