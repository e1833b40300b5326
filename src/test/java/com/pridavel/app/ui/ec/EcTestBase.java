package com.pridavel.app.ui.ec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.framework.SharedPreferencesHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trade-hall screens: a certified user, the areas and categories the app loads at its start. */
public abstract class EcTestBase extends AppTestBase {

	@Before
	public void certifiedUserAndData() throws Exception {
		login("9", "3");
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_IS_AUTH, "3");
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DaoUtils.findArea("370202") != null && !DaoUtils.findAllEcCategorySecond("1").isEmpty();
			}
		});
	}

	/** Opens the screen by its intent, past the 200 ms some screens wait before their layout. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return activity;
	}

	/** The decoded form fields of the next request to this path; the main looper runs meanwhile. */
	protected String form(String path) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		RecordedRequest sent;
		do {
			sent = server.takeRequest(20, TimeUnit.MILLISECONDS);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue("no request to " + path, System.currentTimeMillis() < end);
		} while (sent == null || !sent.getPath().equals(path));
		return URLDecoder.decode(sent.getBody().readUtf8(), "UTF-8");
	}

	/** Taps the item of the latest list dialog, or its positive button when it has none. */
	protected static void pickInDialog(int item) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (item < 0) {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		} else {
			dialog.getListView().performItemClick(null, item, item);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen this one started, checked to be of the given type. */
	protected static Intent started(Activity from, Class<?> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Waits until the list shows rows (besides its header and footer). */
	protected static void waitForRows(final ListView list) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 2;
			}
		});
	}

	/** Taps the 查看更多 footer of an XListView. */
	protected static void loadMore(ListView list) {
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		((ViewGroup) footer).getChildAt(0).performClick();
	}
}
