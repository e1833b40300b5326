package com.pridavel.app.view;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/** The car owner page's scroll view takes mostly upright drags and leaves sideways ones to its children. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomScrollViewTest {

	@Test
	public void aSlowMostlySidewaysDragIsLeftToTheChild() {
		Context context = RuntimeEnvironment.getApplication();
		CustomScrollView scroll = new CustomScrollView(context, null);
		View content = new View(context);
		content.setMinimumHeight(5000);
		scroll.addView(content);
		int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
		scroll.measure(size, size);
		scroll.layout(0, 0, 400, 400);
		float dp = context.getResources().getDisplayMetrics().density;
		assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
		assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + 9 * dp, 100 + 9 * dp, 0)));
		// each move under 10 dp; in all 18 dp sideways and 17 dp down: past the default scroll's
		// touch slop (16 here), but more sideways than down
		assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100 + 18 * dp, 100 + 17 * dp, 0)));
	}
}
