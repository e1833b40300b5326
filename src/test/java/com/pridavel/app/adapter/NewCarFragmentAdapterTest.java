package com.pridavel.app.adapter;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavel.app.R;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.pridavel.app.entity.NewCarlistEntity;
import com.pridavel.app.net.NetTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A cart row costs unit price × amount per piece × pieces; "+" adds a piece once the server agrees,
 * and expired goods send nothing.
 */
public class NewCarFragmentAdapterTest extends NetTestBase {

    private final List<NewCarlistEntity> rows = new ArrayList<NewCarlistEntity>();

    private NewCarFragmentAdapter adapter(String goodStatus) {
        NewCarlistEntity row = new NewCarlistEntity();
        row.setDataBean(new Gson().fromJson("{\"catid\":\"c1\",\"names\":\"苹果\",\"price\":\"2.5\",\"num\":\"3\","
                + "\"goodStatus\":\"" + goodStatus + "\",\"mbn_details\":10,\"mbn_detailsType\":1}",
                FragmentNewCarEntity.DataBean.class));
        rows.add(row);
        return new NewCarFragmentAdapter(app, rows, true, "");
    }

    @Test
    public void plusAddsAPieceAfterTheServerAgrees() throws Exception {
        NewCarFragmentAdapter adapter = adapter("1");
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
        View row = adapter.getView(0, null, new FrameLayout(app));
        assertEquals("¥75", ((TextView) row.findViewById(R.id.tv_shopmoney)).getText().toString());
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));

        adapter.onwh(row.findViewById(R.id.carshoplit_wh), 3, 0);
        idleUntilSet(changed);

        RecordedRequest request = server.takeRequest();
        assertEquals("/ec_shoppingcart/add", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("catid=c1"));
        assertEquals("4", rows.get(0).getDataBean().getNum());
        adapter.getView(0, row, new FrameLayout(app));
        assertEquals("¥100", ((TextView) row.findViewById(R.id.tv_shopmoney)).getText().toString());
    }

    @Test
    public void expiredGoodsSendNoChange() {
        NewCarFragmentAdapter adapter = adapter("2");
        View row = adapter.getView(0, null, new FrameLayout(app));

        adapter.onwh(row.findViewById(R.id.carshoplit_wh), 3, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, server.getRequestCount());
        assertEquals("3", rows.get(0).getDataBean().getNum());
    }
}
