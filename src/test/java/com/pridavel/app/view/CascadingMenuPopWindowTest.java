/*
 * Waits for the area table, opens the cascading menu over a fresh activity, taps names column by
 * column, and checks what the listener received and whether the popup closed. The popup's content
 * is a LinearLayout whose children 0, 1 and 2 are the province, city and district lists; a tap in
 * one column fills the next. The picked and pickedName fields stay null until the listener fires,
 * which shows whether a tap ended the choice.
 */
package com.pridavel.app.view;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Province, city and district are picked in turn from the areas the app loads at its start; the
 * listener gets the last one and its full name.
 */
@RunWith(RobolectricTestRunner.class)
public class CascadingMenuPopWindowTest {

	private Activity activity;
	private Area picked;
	private String pickedName;

	@Before
	public void areasLoaded() throws Exception {
		// SshApplication loads raw/city on a worker thread at its start
		long end = System.currentTimeMillis() + 10000;
		// Polls for up to 10 s for district 370202, the one the first test picks. If it never
		// appears the loop just ends, and the test then fails in tap rather than here.
		while (DaoUtils.findArea("370202") == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private CascadingMenuPopWindow open(boolean showAll) {
		CascadingMenuPopWindow pop = new CascadingMenuPopWindow(activity, showAll);
		pop.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {
			@Override
			public void getValue(Area area, String fullName) {
				picked = area;
				pickedName = fullName;
			}
		});
		pop.showAsDropDown(activity.getWindow().getDecorView(), 5, 5);
		// Idling the main looper lets the lists fill and lay out before any row is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		return pop;
	}

	private static void tap(CascadingMenuPopWindow pop, int column, String name) {
		ListView list = (ListView) ((LinearLayout) pop.getContentView()).getChildAt(column);
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(list.getItemAtPosition(i))) {
				// The row view for position i is child i minus the first visible position; it is
				// null when that row is off screen, which performItemClick accepts.
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(name + " not listed in column " + column);
	}

	@Test
	public void provinceCityDistrictGiveTheDistrictAndItsFullName() {
		CascadingMenuPopWindow pop = open(false);
		tap(pop, 0, "山东省");
		tap(pop, 1, "青岛市");
		// Picking a city keeps the menu open and reports nothing; only a district ends the choice.
		assertTrue(pop.isShowing());
		assertNull(picked);

		tap(pop, 2, "市南区");

		assertEquals("370202", picked.getId());
		assertEquals("山东省青岛市市南区", pickedName);
		assertFalse(pop.isShowing());
	}

	@Test
	public void theWholeCountryIsOfferedOnlyWhenAsked() {
		ListView provinces = (ListView) ((LinearLayout) open(false).getContentView()).getChildAt(0);
		// Without showAll the list starts at 北京市, so ALL is not offered; with showAll, tap finds
		// ALL wherever it is listed.
		assertEquals("北京市", provinces.getItemAtPosition(0));

		CascadingMenuPopWindow pop = open(true);
		tap(pop, 0, CascadingMenuPopWindow.ALL);

		// Choosing ALL reports a null area with the name 全国 and closes the menu.
		assertNull(picked);
		assertEquals("全国", pickedName);
		assertFalse(pop.isShowing());
	}
}
