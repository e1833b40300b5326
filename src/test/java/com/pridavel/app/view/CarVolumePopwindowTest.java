/*
 * Opens the car volume picker on a fresh activity and drags its first wheel with raw touch events.
 * It then presses OK and checks the three ints and the text the listener receives. The untouched
 * second and third wheels stay on their first row, 1.
 */
package com.pridavel.app.view;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.pridavel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car volume picker gives the lengths picked on its three wheels in metres and the "a*b*c*m" text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarVolumePopwindowTest {

	/**
	 * Holds what the listener last received, written as "one,two,three str", so one string compare
	 * checks all four values.
	 */
	private String result;

	@Test
	public void okGivesTheLengthsInMetres() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CarVolumePopwindow pop = new CarVolumePopwindow(activity);
		pop.setOnSelectListener(new CarVolumePopwindow.OnSelectListener() {
			@Override
			public void onSelect(int one, int two, int three, String str) {
				result = one + "," + two + "," + three + " " + str;
			}
		});
		pop.showLocation(activity.getWindow().getDecorView());
		// showLocation gives back no handle, so the shown popup is taken from the application's
		// shadow.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// the first wheel is dragged up two rows (40dp each, 1px per dp here): "3米"
		View wheel = window.getContentView().findViewById(R.id.wv1);
		long now = SystemClock.uptimeMillis();
		// The drag runs from y 100 to y 20, so 80 px, which is two 40 px rows, moving the first
		// wheel from 1 to 3.
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 20, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 20, 0));

		window.getContentView().findViewById(R.id.button_ok).performClick();

		// Each int is a length in whole metres, and the text joins the three with "*" and ends in
		// "*m".
		assertEquals("3,1,1 3*1*1*m", result);
	}
}
