/*
 * Loads the address list from a one-address reply and taps the edit control on the first row. It
 * then checks that the edit screen starts with that address and that a delete request naming its
 * id reaches the server.
 */
package com.pridavel.app.adapter;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.Address;
import com.pridavel.app.ui.AddressEditActivity;
import com.pridavel.app.ui.AddressManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 编辑 on an address deletes it and opens the edit screen with it, which adds it again.
 */
public class AddressAdapterTest extends AppTestBase {

    @Test
    public void editDeletesTheAddressAndOpensIt() throws Exception {
        String reply = "{\"code\":0,\"data\":[{\"id\":\"11\",\"receiver_name\":\"张三\",\"is_default\":\"1\"}]}";
        reply("/receivingaddress/list", reply);
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // The wait needs both a laid-out row and exactly two requests to the list path before the
        // tap.
        idleUntil(() -> list.getChildCount() > 0 && requests("/receivingaddress/list") == 2);

        list.getChildAt(0).findViewById(R.id.tv_edit_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", ((Address) next.getSerializableExtra("address")).getId());
        // takeRequest matches requests by path, so the delete is found even if other requests
        // arrived first. Its form body must contain ids=11.
        assertTrue(takeRequest("/receivingaddress/delete").getBody().readUtf8().contains("ids=11"));
    }
}
