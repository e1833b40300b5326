/*
 * Lays out an XListView with two rows and the load-more footer on, counts onLoadMore calls and
 * clicks the footer's text. The second click is ignored while the first load is open. After
 * endLoadingMore and stopLoadMore, clicks do nothing and the footer shows the given text.
 * setPullLoadEnable(true) lets the next click load again.
 */
package com.pridavel.app.view;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The footer loads more once at a time; after endLoadingMore it loads nothing until a refresh
 * turns loading back on, as the hall screens do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

	private int loads;

	@Test
	public void loadMoreRunsOnceAtATimeAndNotPastTheEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity);
		activity.setContentView(list);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b")));
		list.setPullLoadEnable(true);
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		// The footer is the list's last child once the looper has laid it out, and its first child
		// is the clickable text.
		TextView footer = (TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);

		footer.performClick();
		// The first load has not been stopped yet, so this click must not call onLoadMore again.
		footer.performClick();
		assertEquals(1, loads);

		list.endLoadingMore("没有更多了");
		// stopLoadMore closes the open load; without it the next clicks would be ignored as a load
		// still running, not as the end.
		list.stopLoadMore();
		footer.performClick();
		assertEquals(1, loads);
		assertEquals("没有更多了", footer.getText().toString());

		list.setPullLoadEnable(true);
		footer.performClick();
		assertEquals(2, loads);
	}
}
