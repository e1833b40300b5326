/*
 * Hosts the cart fragment in a bare FragmentActivity, answered by a two-item cart reply. It checks
 * a row's sum and the total after a typed quantity, then the total again after select-all.
 */
package com.pridavel.app.adapter;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.EcCartItem;
import com.pridavel.app.ui.fragment.EcCartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart screen: a typed quantity sets its row's sum, and the total counts the selected rows.
 */
public class CartAdapterTest extends AppTestBase {

    @Test
    public void typedQuantitySetsRowSumAndTotalOfSelectedRows() throws Exception {
        reply("/ec_shoppingcart/list", "{\"code\":0,\"data\":{\"list\":["
                + "{\"goods_id\":\"5\",\"unit\":\"斤\",\"unitprice\":\"2.5\",\"purchase_quantity\":\"2\"},"
                + "{\"goods_id\":\"9\",\"unit\":\"斤\",\"unitprice\":\"4\",\"purchase_quantity\":\"1\"}]}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EcCartFragment fragment = new EcCartFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookups below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = (ListView) fragment.getView().findViewById(R.id.list_view_cart);
        TextView total = (TextView) fragment.getView().findViewById(R.id.tv_total_price);
        // Waits for both the two adapter items and a laid-out row, because the cart reply is
        // handled off the main thread.
        idleUntil(() -> list.getCount() == 2 && list.getChildCount() > 0);
        View row0 = list.getChildAt(0);

        // Only the first row is selected. Typing 4 at a price of 2.5 makes its sum 4 × 2.5 = 10.0,
        // and since it is the only selected row, the total is 10.0 too.
        row0.findViewById(R.id.checkbox_ec_cart_single_select).performClick();
        ((EditText) row0.findViewById(R.id.purchaseQuantity)).setText("4");

        assertEquals("10.0", ((TextView) row0.findViewById(R.id.money_item_sum)).getText().toString());
        assertEquals("10.0", total.getText().toString());

        // 全选 rebinds the rows; each keeps its own quantity and both count.
        fragment.getView().findViewById(R.id.btn_all_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second row keeps its quantity of 1, so once both rows are selected the total is 10.0
        // + 1 × 4 = 14.0.
        assertEquals("1", ((EcCartItem) list.getItemAtPosition(1)).getPurchase_quantity());
        assertEquals("14.0", total.getText().toString());
    }
}
