/*
 * Checks the orchard ticket screens: the running total as counters change, the refusal to buy with
 * no ticket, and the extras the buy puts into the intent for the order screen. Prices come from
 * ORCHARD, set as the details answer, and counters are pressed through plus.
 */
package com.pridavel.app.ui.shop;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.NewPickEntity;
import com.pridavel.app.ui.NewPickDetails;
import com.pridavel.app.ui.PickDetailsActivity;
import com.pridavel.app.ui.SureOrderPayInformation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Orchards: ticket prices and counters, and the buy that hands the counts to the order screen. */
public class OrchardTest extends AppTestBase {

	/**
	 * Ticket prices are adult 50, child 20 and team 40; the tests read these along with catid and
	 * name.
	 */
	static final String ORCHARD = "{\"code\":0,\"data\":{\"catid\":\"21\",\"name\":\"樱桃园\",\"phone\":\"13800000000\","
			+ "\"wifi\":\"1\",\"adult\":\"50\",\"child\":\"20\",\"team\":\"40\",\"shareMax\":\"30\",\"openTimeSta\":\"2017-05-01\","
			+ "\"openTimeEnd\":\"2017-06-30\",\"img_details\":[],\"remark\":[]}}";

	/** Taps the "+" of a ticket counter. */
	private static void plus(View root, int counter) {
		// Each counter is a group whose third child is the plus button; a different child order
		// would make this press another control.
		ViewGroup wh = (ViewGroup) root.findViewById(counter);
		wh.getChildAt(2).performClick();
	}

	@Test
	public void ticketsNeedACountThenGoToTheOrder() throws Exception {
		login("9", "1");
		reply("/ec_category/details", ORCHARD);
		NewPickDetails pick = Robolectric.buildActivity(NewPickDetails.class,
				new Intent().putExtra("catid", "21").putExtra("distance", "3.2")).setup().get();
		final TextView total = (TextView) pick.findViewById(R.id.pick_zongjia);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return total.getText().length() > 0;
			}
		});
		// Before any counter is pressed the total is zero and buying is refused with a toast.
		assertEquals("总价：¥0.0", total.getText().toString());
		pick.findViewById(R.id.fragment_detalis_top_btn_gm).performClick();
		assertEquals("请选择至少一张票", ShadowToast.getTextOfLatestToast());

		View root = pick.getWindow().getDecorView();
		plus(root, R.id.pick_whyuanjia);
		plus(root, R.id.pick_whyuanjia);
		plus(root, R.id.pick_whchild);
		// Two adult tickets and one child: 2 × 50 + 20 = 120.
		assertEquals("总价：¥120.0", total.getText().toString());
		pick.findViewById(R.id.fragment_detalis_top_btn_gm).performClick();
		Intent order = shadowOf(pick).getNextStartedActivity();
		assertEquals(SureOrderPayInformation.class.getName(), order.getComponent().getClassName());
		assertEquals("2", order.getStringExtra("sorttype"));
		// The adult count travels as yuanjia and the child count as child, alongside the parsed
		// orchard entity.
		assertEquals(2, order.getIntExtra("yuanjia", -1));
		assertEquals(1, order.getIntExtra("child", -1));
		assertEquals("21", ((NewPickEntity) order.getSerializableExtra("newpick")).getData().getCatid());
	}

	@Test
	public void pagedOrchardSendsTheExtrasTheOrderScreenReads() throws Exception {
		reply("/ec_category/details", ORCHARD);
		reply("/remark/search", "{\"code\":0,\"data\":[]}");
		PickDetailsActivity pick = Robolectric.buildActivity(PickDetailsActivity.class,
				new Intent().putExtra("catid", "21")).setup().get();
		final View root = pick.getWindow().getDecorView();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The counters exist only after the details answer is handled, so the wait looks
				// the view up each time.
				return root.findViewById(R.id.pick_whtem) != null;
			}
		});
		plus(root, R.id.pick_whtem);
		root.findViewById(R.id.pj_user_all).performClick(); // 查看全部: the remarks page below
		// Idling lets the remarks page load, so the buy is checked with it open.
		shadowOf(Looper.getMainLooper()).idle();
		root.findViewById(R.id.fragment_detalis_top_btn_gm).performClick();
		Intent order = shadowOf(pick).getNextStartedActivity();
		assertEquals("2", order.getStringExtra("sorttype"));
		// One press on the team counter reaches the order screen as the share extra.
		assertEquals(1, order.getIntExtra("share", -1));
		assertEquals("樱桃园", ((NewPickEntity) order.getSerializableExtra("newpick")).getData().getName());
	}
}
