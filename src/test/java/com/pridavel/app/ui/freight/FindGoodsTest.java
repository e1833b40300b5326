package com.pridavel.app.ui.freight;

import android.content.Intent;
import android.widget.ListView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.ui.FindGoodsActivity;
import com.pridavel.app.ui.GrabOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindGoodsTest extends AppTestBase {

	@Test
	public void cargoListOpensGrabOrder() throws Exception {
		reply("/search/cargo", "{\"code\":0,\"data\":{\"list\":[{\"orderid\":\"77\",\"ordername\":\"苹果\",\"cursor\":\"5\"}]}}");
		final FindGoodsActivity activity = Robolectric.buildActivity(FindGoodsActivity.class, new Intent()).setup().get();
		RecordedRequest request = takeRequest("/search/cargo");
		assertTrue(request.getBody().readUtf8().contains("action=new"));
		final ListView list = (ListView) activity.findViewById(R.id.listview_cargo_list);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 2;
			}
		});
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GrabOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("77", next.getStringExtra("orderid"));
	}
}
