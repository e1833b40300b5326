/*
 * Builds WhView counters whose listener records each request as the number passed plus "+" for
 * type 0 or "-" otherwise, and taps child 0 (minus) or child 2 (plus). Trace: the cart at 1
 * ignores minus and asks "1+"; at 2 it asks "2-". Tickets with floor 0 ask "1-" at 1 and nothing
 * at 0.
 */
package com.pridavel.app.view;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * "+" always asks for one more; "-" asks only above the floor: 1 by default (a cart line), the
 * value given to setWheathermax otherwise (0 for tickets).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhViewTest {

	private final List<String> asked = new ArrayList<String>();

	private WhView counter(int num) {
		WhView whView = new WhView(RuntimeEnvironment.getApplication());
		whView.setNum(num);
		whView.setWhlistener(new WhView.OnWhlistener() {
			@Override
			public void onwh(View view, int num, int type) {
				// num is the value shown when the button was tapped, which is why plus at 1
				// records "1+" and not "2+".
				asked.add(num + (type == 0 ? "+" : "-"));
			}
		});
		return whView;
	}

	private static void tap(WhView whView, boolean plus) {
		whView.getChildAt(plus ? 2 : 0).performClick();
	}

	@Test
	public void minusStopsAtTheFloor() {
		WhView cart = counter(1);
		tap(cart, false);
		tap(cart, true);
		cart.setNum(2);
		tap(cart, false);

		WhView tickets = counter(1);
		tickets.setWheathermax(0);
		tap(tickets, false);
		tickets.setNum(0);
		tap(tickets, false);

		assertEquals("[1+, 2-, 1-]", asked.toString());
		// The middle child is the text, and it still shows the 0 set by setNum after the refused
		// minus.
		assertEquals("0", ((android.widget.TextView) tickets.getChildAt(1)).getText().toString());
	}
}
