/*
 * Checks the shop home pages, the category tab and search against answers set with reply, by
 * building the screens and reading the requests they send. shell starts the full main screen as a
 * logged-in shop user with every file under stubs/backend/data as an answer, while shown hosts one
 * home page fragment in a bare activity with its category passed as the url argument. Lists are
 * waited on with idleUntil, then items are tapped and the started intent or the next request is
 * checked.
 */
package com.pridavel.app.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.SshApplication;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.MainTabActivity;
import com.pridavel.app.ui.NewDetailsActivity;
import com.pridavel.app.ui.Search_Activity;
import com.pridavel.app.ui.fragment.HomeHotFragment;
import com.pridavel.app.ui.fragment.HomePickFragment;
import com.pridavel.app.view.LoadListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home pages and search: lists from the server, a tap opens the goods details. */
public class BrowseTest extends AppTestBase {

	/**
	 * A single goods entry reused as the hot list row and as the search result; catid 11 is what
	 * the taps below expect to see passed on.
	 */
	static final String GOODS = "{\"catid\":\"11\",\"name\":\"烟台苹果\",\"money\":\"3.5\",\"shop_money\":\"5\","
			+ "\"mbn_details\":\"10\",\"mbn_detailsType\":1,\"level\":\"一级\",\"details\":\"80mm\"}";

	/** The shop shell of a logged-in shop user, answered as the start's backend answers. */
	private MainTabActivity shell() throws Exception {
		login("9", "1");
		// Assigned before the activity is built, as a static field rather than an intent extra.
		SshApplication.main_state = 2;
		// Each stub file becomes an answer under its path relative to stubs/backend/data with
		// .json dropped, so a/b.json answers /a/b; the directory is resolved against the working
		// directory.
		for (Path file : Files.walk(Paths.get("stubs/backend/data")).filter(Files::isRegularFile).toArray(Path[]::new)) {
			String path = Paths.get("stubs/backend/data").relativize(file).toString().replace(".json", "");
			reply("/" + path, new String(Files.readAllBytes(file), "UTF-8"));
		}
		// Set after the stub files, with a hot list holding GOODS and one focus entry for the
		// banner.
		reply("/index/category", "{\"code\":0,\"data\":{\"hotList\":[" + GOODS + "],\"focus\":[{\"title\":\"当季\"}]}}");
		return Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
	}

	@Test
	public void hotPageListsGoodsAndOpensDetails() throws Exception {
		MainTabActivity main = shell();
		// the hot and the domestic page ask at once, in either order
		while (!"type=1".equals(takeRequest("/index/category").getBody().readUtf8())) {
		}
		final ListView list = (ListView) main.findViewById(R.id.home_fragment_listView);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 2; // the banner and one row
			}
		});
		// populateItems lays out the list's children, which getChildAt below needs.
		shadowOf(list).populateItems();
		ViewPager banner = (ViewPager) main.findViewById(R.id.home_lunboViewPager);
		assertEquals(banner.getScrollX(), banner.getChildAt(0).getLeft()); // the one banner image is on the page shown
		list.getChildAt(1).findViewById(R.id.commodity_gouwuche).performClick(); // the row's cart button
		assertEquals("catid=11", takeRequest("/ec_shoppingcart/add").getBody().readUtf8());
		// Position 1 is the goods row, since position 0 is the banner, as the count of 2 above
		// shows.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NewDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("11", next.getStringExtra("catid"));
	}

	/** A shop home page of the given category ("url"), shown on its own. */
	private static FragmentActivity shown(Fragment page, String url) {
		// A plain FragmentActivity hosts the page alone, with no shell around it.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Bundle arguments = new Bundle();
		arguments.putString("url", url);
		page.setArguments(arguments);
		// commitNow attaches the fragment synchronously, so its view exists when this returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		return host;
	}

	@Test
	public void hotPageClosedBeforeItsAnswerLeavesTheAnswerUnused() throws Exception {
		reply("/index/category", "{\"code\":0,\"data\":{\"hotList\":[],\"focus\":[{\"title\":\"当季\"}]}}");
		HomeHotFragment hot = new HomeHotFragment();
		FragmentActivity host = shown(hot, "1");
		// The page is removed right after it sends its request, before the answer can be handled.
		host.getSupportFragmentManager().beginTransaction().remove(hot).commitNow();
		takeRequest("/index/category");
		Thread.sleep(500); // the answer arrives meanwhile, and its page update finds no screen
		// Idling runs the late answer's callback; the test has no assertion and passes as long as
		// that callback throws nothing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void orchardPageAsksForTheNextPageOnASwipeUp() throws Exception {
		reply("/index/orchard", "{\"code\":0,\"data\":[{\"catid\":\"21\",\"name\":\"樱桃园\",\"img\":\"http://img/p.jpg\"}]}");
		FragmentActivity host = shown(new HomePickFragment(), "4");
		assertTrue(takeRequest("/index/orchard").getBody().readUtf8().contains("page=1"));
		final LoadListView list = (LoadListView) host.findViewById(R.id.pick_listView);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		// A press at y 500 released at y 100 is a 400 pixel upward drag; onScroll then reports the
		// one item as first, visible and total, so the end is reached, and going idle asks for the
		// next page.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
		list.onScroll(list, 0, 1, 1);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		String body = takeRequest("/index/orchard").getBody().readUtf8();
		assertTrue(body, body.contains("page=2"));
	}

	@Test
	public void categoriesShowTheirGoodsAndOpenDetails() throws Exception {
		reply("/ec_category/list", "{\"code\":0,\"data\":[{\"catid\":\"5\",\"name\":\"苹果\",\"num\":\"1\"}]}");
		reply("/ec_category/category", "{\"code\":0,\"data\":[{\"catid\":\"11\",\"proName\":\"烟台苹果\",\"price\":\"3.5\",\"mbn_detailsType\":1}]}");
		MainTabActivity main = shell();
		main.findViewById(R.id.rbMarket).performClick();
		final View root = main.getWindow().getDecorView();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The goods list is looked up on each check because the market page's view may not
				// exist until the tab has loaded; null counts as not ready.
				ListView goods = (ListView) root.findViewById(R.id.classification_shopdate);
				return goods != null && goods.getCount() == 1;
			}
		});
		ListView goods = (ListView) root.findViewById(R.id.classification_shopdate);
		// The goods request names catid 5, the only category in the list answer.
		assertTrue(takeRequest("/ec_category/category").getBody().readUtf8().contains("catid=5"));
		// The label combines the category's name and its num of 1 from the list answer, trailing
		// space included.
		assertEquals("苹果(1) ", ((TextView) main.findViewById(R.id.faction_tv_name)).getText().toString());
		goods.performItemClick(null, 0, 0);
		assertEquals("11", shadowOf(main).getNextStartedActivity().getStringExtra("catid"));
	}

	@Test
	public void searchNeedsAWordThenShowsResultsAndKeepsHistory() throws Exception {
		reply("/search/searchnum", "{\"code\":0,\"data\":[\"苹果\"]}");
		reply("/search/details", "{\"code\":0,\"data\":[" + GOODS + "]}");
		reply("/search/item", "{\"code\":0,\"data\":[]}");
		Search_Activity search = Robolectric.buildActivity(Search_Activity.class, new Intent()).setup().get();
		TextView button = (TextView) search.findViewById(R.id.textview_message);
		// With the input empty the click only shows a toast and stores no history.
		button.performClick();
		assertEquals("输入内容为空,请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(SharedPreferencesHelper.getArrayString(search, SharedPreferencesHelper.Field.SEARCH_HISTORY, "").isEmpty());

		((EditText) search.findViewById(R.id.toobar_input)).setText("苹果");
		button.performClick();
		// The key is the typed word percent-encoded as UTF-8 form data.
		assertEquals("key=%E8%8B%B9%E6%9E%9C", takeRequest("/search/details").getBody().readUtf8());
		final ListView results = (ListView) search.findViewById(R.id.search_exact_listView);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return results.isShown() && results.getCount() == 1;
			}
		});
		results.performItemClick(null, 0, 0);
		assertEquals("11", shadowOf(search).getNextStartedActivity().getStringExtra("catid"));
		// After one search the history holds exactly the searched word.
		assertEquals("[苹果]", SharedPreferencesHelper.getArrayString(search, SharedPreferencesHelper.Field.SEARCH_HISTORY, "").toString());
	}
}
