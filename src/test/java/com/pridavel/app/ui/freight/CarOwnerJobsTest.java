/*
 * Runs the car owner's jobs against set replies. It certifies the car with a type picked from
 * stored car types, saves routes and clears them, quotes on an order and accepts one, and checks
 * the photo browser's start page. ORDER is an order detail reply whose status is filled in by
 * String.format. until polls a Callable while the main looper idles and returns its first non-null
 * value. Each test sets its replies before building the activity that asks for them.
 */
package com.pridavel.app.ui.freight;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.CarTypeEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.AuthCarActivity;
import com.pridavel.app.ui.GrabOrderActivity;
import com.pridavel.app.ui.OrderDetailActivity;
import com.pridavel.app.ui.PhotoBrowseActivity;
import com.pridavel.app.ui.RunLineActivity;
import com.pridavel.app.ui.shipper.ReleaseCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car owner: certify the car, quote on cargo, work an order. */
public class CarOwnerJobsTest extends AppTestBase {

	/**
	 * %s takes the order status: status 1 is used for quoting, and status 2 for an order shown as
	 * 待接单.
	 */
	private static final String ORDER = "{\"code\":0,\"data\":{\"orderid\":\"77\",\"status\":\"%s\",\"caruserstatus\":\"1\","
			+ "\"shipperstatus\":\"3\",\"shipperid\":\"9\",\"ordername\":\"苹果\",\"shipptype\":\"1\",\"carlength\":\"\","
			+ "\"carweight\":\"\",\"Distance\":\"0\",\"tooriginDistance\":\"0\",\"shippimg\":[],\"attach\":[],\"shipperuserinfo\":{\"realname\":\"王\"}}}";

	/**
	 * found.add always returns true, so the condition reduces to a non-null value, and the first
	 * one found is returned.
	 */
	private static <T> T until(final Callable<T> value) throws Exception {
		final List<T> found = new ArrayList<T>();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				T t = value.call();
				return t != null && found.add(t);
			}
		});
		return found.get(0);
	}

	@Test
	public void carTypeIsChosenAndSentWithTheStoredCar() throws Exception {
		login("5", "2");
		// Type 1 (货车) has one subtype, 厢式 with id 11, and type 2 has none. The stored types are
		// awaited before the screen reads them.
		DaoUtils.saveCartype(new Gson().fromJson("{\"code\":0,\"data\":{\"list\":[{\"id\":\"1\",\"name\":\"货车\","
				+ "\"list\":[{\"id\":\"11\",\"name\":\"厢式\"}]},{\"id\":\"2\",\"name\":\"三轮\",\"list\":[]}]}}", CarTypeEntity.class));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DaoUtils.findAllCartype("1").size() == 1;
			}
		});
		reply("/user/getmyuserinfo", "{\"code\":0,\"data\":{\"carinfo\":{\"id\":\"c7\",\"carphoto1\":\"a\",\"carphoto2\":\"b\","
				+ "\"carphoto3\":\"c\",\"carnum\":\"鲁B1\",\"carlong\":\"4200.0\",\"carwidth\":\"2\",\"carheight\":\"3\","
				+ "\"carweight\":\"5000.0\"},\"lineinfo\":[],\"addressinfo\":[]}}");
		final AuthCarActivity activity = Robolectric.buildActivity(AuthCarActivity.class).setup().get();
		final EditText number = (EditText) activity.findViewById(R.id.edittext_car_number);
		// The car number field being filled shows the user info reply has been applied to the
		// form.
		until(new Callable<Object>() {
			public Object call() {
				return number.getText().length() > 0 ? number : null;
			}
		});

		// The type picker shows two dialogs in turn: item 0 of the first picks 货车, and after
		// idling, item 0 of the second picks 厢式, giving the label "货车 厢式".
		activity.findViewById(R.id.layout_type).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals("货车 厢式", ((TextView) activity.findViewById(R.id.textview_type)).getText().toString());
		activity.findViewById(R.id.button_ok).performClick();

		String body = takeRequest("/user/modifycar").getBody().readUtf8();
		// The submit carries the picked type and subtype ids and the stored car id c7.
		assertTrue(body, body.contains("cartype=1") && body.contains("carcid=11") && body.contains("id=c7"));
		// the stored size, not typed again, is sent back as it was
		assertTrue(body, body.contains("carlong=4200.0") && body.contains("carweight=5000.0")
				&& body.contains("carwidth=2") && body.contains("carheight=3"));
	}

	@Test
	public void aRouteRefusedByTheServerCanBeSavedAgainAndDeletingAllRoutesClearsThem() throws Exception {
		login("5", "2");
		// The user info reply holds one existing route, which the car screen later shows as its
		// single row; the first save is refused with code 1.
		areasLoaded();
		reply("/user/getmyuserinfo", "{\"code\":0,\"data\":{\"carinfo\":{\"id\":\"c7\",\"carcid\":\"11\"},"
				+ "\"lineinfo\":[{\"id\":\"1\",\"fromcityid\":\"370202\",\"tocityid\":\"370212\"}],\"addressinfo\":[]}}");
		reply("/user/saveline", "{\"code\":1,\"msg\":\"保存失败\"}");
		RunLineActivity lines = Robolectric.buildActivity(RunLineActivity.class).setup().get();
		lines.findViewById(R.id.textview_start_city).performClick();
		pickArea("山东省", "青岛市", "市南区");
		lines.findViewById(R.id.textview_end_city).performClick();
		PopupWindow end = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("北京市", ((ListView) ((ViewGroup) end.getContentView()).getChildAt(0)).getItemAtPosition(0)); // no 全国
		pickArea("山东省", "青岛市", "崂山区");
		// The refused save shows the server's msg as a toast. The picked route is still there
		// afterwards, so the second save resends both city codes.
		lines.findViewById(R.id.button_save).performClick();
		takeRequest("/user/saveline");
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "保存失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		lines.findViewById(R.id.button_save).performClick();
		String body = takeRequest("/user/saveline").getBody().readUtf8();
		assertTrue(body, body.contains("370202") && body.contains("370212"));

		ReleaseCarActivity car = Robolectric.buildActivity(ReleaseCarActivity.class).setup().get();
		final ListView routes = (ListView) car.findViewById(R.id.listview_address_list);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return routes.getAdapter() != null && routes.getAdapter().getCount() == 1;
			}
		});
		ViewGroup row = (ViewGroup) routes.getAdapter().getView(0, null, routes);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick(); // the row's swipe-menu delete
		// The delete waits for the dialog's positive button, and idling runs what that button
		// posts before publishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		car.findViewById(R.id.textview_message).performClick(); // 发布
		// The body is URL-decoded so the emptied route list reads often_route=[], and the car id
		// c7 from the user info is sent along with it.
		body = URLDecoder.decode(takeRequest("/user/modifycar").getBody().readUtf8(), "UTF-8");
		assertTrue(body, body.contains("often_route=[]") && body.contains("id=c7"));
	}

	@Test
	public void aRouteSavedAfterTheUserInfoFailedAsksToCheckTheNetwork() throws Exception {
		login("5", "2");
		areasLoaded();
		// The user info fails with code 1 and its msg shows as a toast; saving a new route
		// afterwards must show the check-network string.
		reply("/user/getmyuserinfo", "{\"code\":1,\"msg\":\"查询失败\"}");
		ReleaseCarActivity car = Robolectric.buildActivity(ReleaseCarActivity.class).setup().get();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "查询失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		car.findViewById(R.id.iv_add).performClick();
		car.findViewById(R.id.textview_start_city).performClick();
		pickArea("山东省", "青岛市", "市南区");
		car.findViewById(R.id.textview_end_city).performClick();
		pickArea("山东省", "青岛市", "崂山区");
		car.findViewById(R.id.button_save).performClick();
		assertEquals(car.getString(R.string.please_check_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quoteOfZeroIsRefusedThenAQuoteOpensTheOrder() throws Exception {
		login("5", "2");
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.CAR_IS_AUTH, "3");
		reply("/order/detail", String.format(ORDER, "1"));
		reply("/driver/qiang", "{\"code\":1000}");
		final GrabOrderActivity activity = Robolectric.buildActivity(GrabOrderActivity.class,
				new Intent().putExtra("orderid", "77")).setup().get();
		final TextView name = (TextView) activity.findViewById(R.id.tv_goods_name);
		// A filled goods name shows the order detail has been applied.
		until(new Callable<Object>() {
			public Object call() {
				return name.getText().length() > 0 ? name : null;
			}
		});

		// The first quote is sent with the amount left empty and is refused with a toast.
		activity.findViewById(R.id.button_qiang).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.button_qiang).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext_money)).setText("300");
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		// The typed 300 is sent as the decimal 300.0.
		assertTrue(takeRequest("/driver/qiang").getBody().readUtf8().contains("money=300.0"));
		// finish() also opens the launch screen, since this is the only screen open.
		Intent next = until(new Callable<Intent>() {
			public Intent call() {
				Intent started = shadowOf(activity).getNextStartedActivity();
				// Started intents for other screens are skipped by calling call again, which takes
				// the next one. null means none is queued yet, so until keeps idling.
				return started == null || started.getComponent().getClassName().equals(OrderDetailActivity.class.getName()) ? started : call();
			}
		});
		assertEquals("77", next.getStringExtra("orderid"));
	}

	@Test
	public void driverAcceptsAnOrderWaitingForHim() throws Exception {
		login("5", "2");
		reply("/order/detail", String.format(ORDER, "2"));
		final OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderid", "77")).setup().get();
		// The main looper is first advanced by 300 ms of clock time, so delayed work posted by the
		// screen can run before polling for the status text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		final TextView status = (TextView) activity.findViewById(R.id.textview_status);
		until(new Callable<Object>() {
			public Object call() {
				return status.getText().length() > 0 ? status : null;
			}
		});
		assertEquals("待接单", status.getText().toString());

		// Accepting goes through a confirm dialog; /driver/operate is sent with the order id only
		// after its positive button and an idle.
		activity.findViewById(R.id.button_finish).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String body = takeRequest("/driver/operate").getBody().readUtf8();
		assertTrue(body, body.contains("orderid=77"));
	}

	@Test
	public void photoBrowserOpensAtTheTappedPhoto() {
		// The photo index extra 1 must select the second of the two pages at start.
		PhotoBrowseActivity activity = Robolectric.buildActivity(PhotoBrowseActivity.class, new Intent()
				.putExtra("photoArray", new String[] {"http://img/a.jpg", "http://img/b.jpg"}).putExtra("photoIndex", 1)).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}
}
