/*
 * Builds SelectAddressMarkerActivity with a position supplied through the location.lat and
 * location.lng system properties, waits until the address list shows rows, and checks the name in
 * the first row. The properties are cleared after each test so that later tests do not inherit the
 * position.
 */
package com.pridavel.app.ui.freight;

import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.ui.shipper.SelectAddressMarkerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The address picker lists the places around the device's position. */
public class SelectAddressMarkerTest extends AppTestBase {

	@After
	public void forgetPosition() {
		System.clearProperty("location.lat");
		System.clearProperty("location.lng");
	}

	@Test
	public void placesAroundThePositionAreListed() throws Exception {
		System.setProperty("location.lat", "39.8216");
		System.setProperty("location.lng", "116.3698");
		SelectAddressMarkerActivity activity = Robolectric.buildActivity(SelectAddressMarkerActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listview_address);

		// The wait is on child views rather than on the adapter count, because getChildAt(0) needs
		// a row that has been laid out.
		idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);

		assertEquals("新发地农产品批发市场",
				((TextView) list.getChildAt(0).findViewById(R.id.textview_name)).getText().toString());
	}
}
