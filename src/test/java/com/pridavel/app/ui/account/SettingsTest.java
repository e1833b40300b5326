/*
 * Drives settings-area screens, one flow per test: sending feedback, switching the weather city
 * through the province and city pickers, posting a purchase review, showing the average star of
 * received reviews, sharing an invite, and choosing the home display mode by touch. Screens
 * started by another activity are built from its recorded intent. Results are handed back with
 * receiveResult, innermost screen first.
 */
package com.pridavel.app.ui.account;

import android.content.Intent;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.SshApplication;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.EvaluationActivity;
import com.pridavel.app.ui.FeedbackActivity;
import com.pridavel.app.ui.MainTabActivity;
import com.pridavel.app.ui.MyEvaluationActivity;
import com.pridavel.app.ui.SelectCityActivity;
import com.pridavel.app.ui.SelectDisplayActivity;
import com.pridavel.app.ui.SelectProvinceActivity;
import com.pridavel.app.ui.SettingActivity;
import com.pridavel.app.ui.ToosActivity;
import com.pridavel.app.ui.ec.MyGeneralizeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

	@Test
	public void feedbackFromSettingsIsSent() throws Exception {
		login("9", "1");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
		settings.findViewById(R.id.layout_feedback).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

		final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
		((EditText) feedback.findViewById(R.id.edittext_phone)).setText("运费太贵");
		feedback.findViewById(R.id.button_next).performClick();
		// The body is checked without decoding, so the expected value is in percent-encoded form.
		assertTrue(takeRequest("/feedback/submit").getBody().readUtf8().contains("content=%E8%BF%90"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return feedback.isFinishing();
			}
		});
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Waits until the adapter has at least one row, then clicks position 0 with a null view.
	 */
	private static void listed(final ListView list) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		list.performItemClick(null, 0, 0);
	}

	@Test
	public void weatherCityIsSwitchedThroughProvinceAndCity() throws Exception {
		// The tools reply names the current weather city; the city-code reply gives one province
		// with one city, which is all the pickers list.
		reply("/app/tools", "{\"code\":0,\"data\":{\"weather\":{\"cityname\":\"北京\",\"condition\":\"晴\"}}}");
		reply("/app/citycode", "{\"code\":0,\"data\":{\"itemlist\":[{\"proid\":\"370000\",\"proname\":\"山东省\","
				+ "\"citys\":[{\"citycode\":\"0532\",\"cityname\":\"青岛市\"}]}]}}");
		final ToosActivity tools = Robolectric.buildActivity(ToosActivity.class, new Intent()).setup().get();
		// Before any choice is made, the tools request carries cityid=010.
		assertTrue(takeRequest("/app/tools").getBody().readUtf8().contains("cityid=010"));
		final TextView city = (TextView) tools.findViewById(R.id.textview_weather_city);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "北京天气（切换）".equals(city.getText().toString());
			}
		});
		city.performClick();
		Intent toProvince = shadowOf(tools).getNextStartedActivity();
		Activity province = Robolectric.buildActivity(SelectProvinceActivity.class, toProvince).setup().get();
		listed((ListView) province.findViewById(R.id.listview_city_list));
		Intent toCity = shadowOf(province).getNextStartedActivity();
		assertEquals("370000", toCity.getStringExtra("proid"));
		Activity cities = Robolectric.buildActivity(SelectCityActivity.class, toCity).setup().get();
		listed((ListView) cities.findViewById(R.id.listview_city_list));

		// The city screen's result goes to the province screen first, and the province screen's
		// result then goes to the tools screen. The tools screen relabels the city and sends a new
		// tools request with cityid=0532, the picked city's citycode.
		shadowOf(province).receiveResult(toCity, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		shadowOf(tools).receiveResult(toProvince, Activity.RESULT_OK, shadowOf(province).getResultIntent());
		assertEquals("青岛市天气（切换）", city.getText().toString());
		assertTrue(takeRequest("/app/tools").getBody().readUtf8().contains("cityid=0532"));
	}

	@Test
	public void purchaseReviewIsSentAsThePurchaseType() throws Exception {
		// No login here; the type extra selects the purchase review, which is posted as typeid=1.
		Intent intent = new Intent().putExtra("orderid", "88").putExtra("type", EvaluationActivity.EVALUATION_TYPE_PURCHASE);
		final EvaluationActivity review = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
		review.findViewById(R.id.button_ok).performClick();
		// Submitting without a rating is refused with this toast.
		assertEquals("请打分", ShadowToast.getTextOfLatestToast());
		((RatingBar) review.findViewById(R.id.ratingbar)).setRating(4);
		review.findViewById(R.id.textview_henzhunshi).performClick(); // 货很新鲜
		review.findViewById(R.id.button_ok).performClick();
		String body = java.net.URLDecoder.decode(takeRequest("/ec_discuss/send").getBody().readUtf8(), "UTF-8");
		assertTrue(body, body.contains("typeid=1") && body.contains("startnum=4") && body.contains("货很新鲜"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return review.isFinishing();
			}
		});
		// After the review is posted, the screen finishes and starts MainTabActivity.
		assertEquals(MainTabActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void receivedReviewsShowTheAverageStar() throws Exception {
		login("9", "2");
		// The top-level startnum is the average shown with the 分 suffix; the single list item
		// carries its own rating.
		reply("/discuss/list", "{\"code\":0,\"data\":{\"startnum\":\"4.5\",\"list\":[{\"cursor\":\"3\",\"startnum\":\"5\",\"content\":\"好\"}]}}");
		MyEvaluationActivity reviews = Robolectric.buildActivity(MyEvaluationActivity.class, new Intent()).setup().get();
		final TextView star = (TextView) reviews.findViewById(R.id.textview_star);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "4.5分".equals(star.getText().toString());
			}
		});
	}

	@Test
	public void inviteIsSharedThroughShareSdk() throws Exception {
		MyGeneralizeActivity invite = Robolectric.buildActivity(MyGeneralizeActivity.class, new Intent()).setup().get();
		invite.findViewById(R.id.layout_share_weixin).performClick();
		// The test expects the share attempt to end in the failure toast in this environment.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "分享失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void homeModeIsChosenByTouchingItsHalf() {
		SelectDisplayActivity display = Robolectric.buildActivity(SelectDisplayActivity.class, new Intent()).setup().get();
		display.findViewById(R.id.iv_teach_select_role).performClick(); // the guide over the first show
		((CheckBox) display.findViewById(R.id.cb_bottom)).setChecked(true);
		View content = display.findViewById(R.id.rl_content);
		// The touch lands 10 px above the bottom of rl_content, in its lower half, which selects
		// mode 2.
		int y = content.getHeight() - 10;
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
		// Mode 2 is kept both in the static SshApplication.main_state and in the DEFAULT_DISPLAY
		// preference.
		assertEquals(2, SshApplication.main_state);
		assertEquals(2, SharedPreferencesHelper.getInt(SharedPreferencesHelper.Field.DEFAULT_DISPLAY, 0));
		assertTrue(display.isFinishing());
		// main_state is static, so it is reset to 0 to keep later tests from starting in mode 2.
		SshApplication.main_state = 0;
	}
}
