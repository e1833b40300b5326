/*
 * Binds NewCarFragmentAdapter to one cart row in a bare ListView and presses the row's plus
 * control. The row is built from JSON with price 2.5, amount per piece 10 and 3 pieces. The tests
 * check the shown price, the request to the cart-add path, the updated count and the listener
 * calls. They also check that a row with goodStatus "2" sends nothing and keeps its count.
 */
package com.pridavel.app.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.pridavel.app.entity.NewCarlistEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A cart row costs unit price × amount per piece × pieces; "+" adds a piece once the server agrees,
 * and expired goods send nothing.
 */
public class NewCarFragmentAdapterTest extends AppTestBase {

    /**
     * The adapter's backing list. The tests read counts back from it after the clicks.
     */
    private final List<NewCarlistEntity> rows = new ArrayList<NewCarlistEntity>();
    private NewCarFragmentAdapter adapter;

    /** Shows one row in a list and returns that row. */
    private View showRow(String goodStatus) {
        NewCarlistEntity row = new NewCarlistEntity();
        row.setDataBean(new Gson().fromJson("{\"catid\":\"c1\",\"names\":\"苹果\",\"price\":\"2.5\",\"num\":\"3\","
                + "\"goodStatus\":\"" + goodStatus + "\",\"mbn_details\":10,\"mbn_detailsType\":1}",
                FragmentNewCarEntity.DataBean.class));
        rows.add(row);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        adapter = new NewCarFragmentAdapter(activity, rows, true, "");
        list.setAdapter(adapter);
        // Idling lets the ListView lay out, so getChildAt(0) returns the bound row.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    /**
     * The plus control is the third child of the carshoplit_wh group. The count is read from index
     * 1.
     */
    private static void clickPlus(View row) {
        ((ViewGroup) row.findViewById(R.id.carshoplit_wh)).getChildAt(2).performClick();
    }

    @Test
    public void plusAddsAPieceAfterTheServerAgrees() throws Exception {
        View row = showRow("1");
        final AtomicReference<Boolean> changed = new AtomicReference<Boolean>();
        adapter.setAdapterListener(new NewCarFragmentAdapter.AdaterListener() {
            @Override
            public void chekedelistener(boolean ischecked) {
            }

            @Override
            public void whlistener() {
                changed.set(true);
            }
        });
        TextView money = (TextView) row.findViewById(R.id.tv_shopmoney);
        // Price 2.5 × amount 10 × 3 pieces = 75.
        assertEquals("¥75", money.getText().toString());

        clickPlus(row);
        // The listener call is awaited before the request and the count are checked, because the
        // answer comes on another thread.
        idleUntil(() -> changed.get() != null);

        RecordedRequest request = takeRequest("/ec_shoppingcart/add");
        assertTrue(request.getBody().readUtf8().contains("catid=c1"));
        // The count in the backing entity goes from 3 to 4. After another idle the price shows 2.5
        // × 10 × 4 = 100.
        assertEquals("4", rows.get(0).getDataBean().getNum());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥100", money.getText().toString());
    }

    @Test
    public void twoQuickPlusTapsAddTwoPieces() throws Exception {
        View row = showRow("1");
        final AtomicInteger changed = new AtomicInteger();
        adapter.setAdapterListener(new NewCarFragmentAdapter.AdaterListener() {
            @Override
            public void chekedelistener(boolean ischecked) {
            }

            @Override
            public void whlistener() {
                changed.incrementAndGet();
            }
        });

        // Both taps come before any reply and must both count: 3 + 2 = 5 pieces, with two listener
        // calls.
        clickPlus(row);
        clickPlus(row);
        idleUntil(() -> changed.get() == 2);

        TextView count = (TextView) ((ViewGroup) row.findViewById(R.id.carshoplit_wh)).getChildAt(1);
        assertEquals("5", count.getText().toString());
    }

    @Test
    public void expiredGoodsSendNoChange() {
        // A goodStatus of "2" stands for expired goods here, so a plus tap must reach no server
        // path and leave the count at 3.
        View row = showRow("2");

        clickPlus(row);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, requests("/ec_shoppingcart/add"));
        assertEquals("3", rows.get(0).getDataBean().getNum());
    }
}
