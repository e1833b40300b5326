package com.pridavel.app.adapter;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Address;
import com.pridavel.app.net.NetTestBase;
import com.pridavel.app.ui.AddressEditActivity;
import com.pridavel.app.ui.AddressManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 编辑 on an address opens the edit screen with that address and deletes nothing.
 */
public class AddressAdapterTest extends NetTestBase {

    @Test
    public void editOpensTheAddressWithoutDeletingIt() throws Exception {
        String reply = "{\"code\":0,\"data\":[{\"id\":\"11\",\"receiver_name\":\"张三\",\"is_default\":\"1\"}]}";
        server.enqueue(new MockResponse().setBody(reply));
        server.enqueue(new MockResponse().setBody(reply));
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getChildCount() == 0 || server.getRequestCount() < 2) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        list.getChildAt(0).findViewById(R.id.tv_edit_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", ((Address) next.getSerializableExtra("address")).getId());
        assertEquals("/receivingaddress/list", server.takeRequest().getPath());
        assertEquals("/receivingaddress/list", server.takeRequest().getPath());
        // A delete would be on its way to the server by now.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }
}
