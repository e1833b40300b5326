/*
 * Tests the two address forms, AddressEditActivity and OftenAddressActitity. Both use pickCity,
 * which opens the province, city and district popup and clicks one name per column. Each test logs
 * in and calls areasLoaded so the picker has data, then fills the form. It checks the posted body
 * for the picked city's id, then waits for the screen to finish or for a toast.
 */
package com.pridavel.app.ui.account;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.ui.AddressEditActivity;
import com.pridavel.app.ui.OftenAddressActitity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTestBase {

	/** Taps the province, city and district in the city picker that the view opened. */
	private static void pickCity(View opener) {
		opener.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The popup content is expected to be a LinearLayout whose children, left to right, are
		// the province, city and district ListViews.
		LinearLayout columns = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		String[] names = { "山东省", "青岛市", "市南区" };
		for (int column = 0; column < names.length; column++) {
			ListView list = (ListView) columns.getChildAt(column);
			// Every matching row is clicked, and idling after each click lets the next column fill
			// before it is searched.
			for (int i = 0; i < list.getCount(); i++) {
				if (names[column].equals(list.getItemAtPosition(i))) {
					// performItemClick needs the row's child view, whose index is the position
					// minus the first visible position; for example, position 5 with first visible
					// position 3 gives child 2.
					list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		}
	}

	@Test
	public void newAddressNeedsARealPhoneAndCarriesThePickedCity() throws Exception {
		login("9", "1");
		areasLoaded();
		final AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, new Intent()).setup().get();
		((EditText) edit.findViewById(R.id.et_name)).setText("张三");
		((EditText) edit.findViewById(R.id.et_phone)).setText("1380013");
		((EditText) edit.findViewById(R.id.et_detail_address)).setText("香港中路1号");
		pickCity(edit.findViewById(R.id.ll_address));

		edit.findViewById(R.id.button_next).performClick();
		// A seven-digit phone number is refused with this toast.
		assertEquals("请输入合格的联系人电话", ShadowToast.getTextOfLatestToast());

		((EditText) edit.findViewById(R.id.et_phone)).setText("13800138000");
		edit.findViewById(R.id.button_next).performClick();
		// The form is URL-decoded so the Chinese name can be matched as typed.
		String body = URLDecoder.decode(takeRequest("/receivingaddress/add").getBody().readUtf8(), "UTF-8");
		assertTrue(body, body.contains("cityid=370202") && body.contains("receiverName=张三"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		});
	}

	@Test
	public void oftenAddressSavesThePickedCity() throws Exception {
		login("9", "2");
		areasLoaded();
		reply("/user/getmyuserinfo", ProfileTest.USER_INFO);
		OftenAddressActitity often = Robolectric.buildActivity(OftenAddressActitity.class, new Intent()).setup().get();
		// The user-info request sent at start-up is taken here, before the form is used.
		takeRequest("/user/getmyuserinfo");
		often.findViewById(R.id.textview_message).performClick(); // 添加
		assertEquals(View.VISIBLE, often.findViewById(R.id.layout_save).getVisibility());
		pickCity(often.findViewById(R.id.textview_address));

		often.findViewById(R.id.button_save).performClick();
		assertTrue(takeRequest("/user/savereside").getBody().readUtf8().contains("cityid=370202"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "添加成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
