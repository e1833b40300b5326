/*
 * Checks how two adapters show selection, using a plain Application instead of the app's own. The
 * variety grid activates only the cell set by setSelectPosition. The pay-way list marks position 1
 * selected until selectItemState picks another.
 */
package com.pridavel.app.adapter;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavel.app.R;
import com.pridavel.app.entity.EcCategoryThird;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Which cells and rows show as chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectionAdaptersTest {

    /**
     * A plain parent used only so that getView can inflate rows. It is never attached to a window.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    @Test
    public void varietyCellsShowTheirNameAndOnlyTheChosenAreActivated() {
        Gson gson = new Gson();
        List<EcCategoryThird> varieties = Arrays.asList(gson.fromJson("{\"name\":\"红富士\"}", EcCategoryThird.class),
                gson.fromJson("{\"name\":\"国光\"}", EcCategoryThird.class));
        VarietyGridviewAdapter<EcCategoryThird> adapter = new VarietyGridviewAdapter<EcCategoryThird>(parent.getContext(), varieties, false);

        adapter.setSelectPosition(1);
        // Each call passes a null convertView, so every cell is inflated fresh and reflects the
        // adapter's current selection.
        View first = adapter.getView(0, null, parent);
        assertEquals("红富士", ((TextView) first.findViewById(R.id.textview_text)).getText().toString());
        assertFalse(first.isActivated());
        assertTrue(adapter.getView(1, null, parent).isActivated());
    }

    @Test
    public void payWayPreselectsTheFirstMethodUntilAnotherIsChosen() {
        // There are three labels but two icons. Position 0 is the prompt text, so the preselected
        // method is position 1.
        PayWayAdapter adapter = new PayWayAdapter(parent.getContext(), Arrays.asList("请选择支付方式", "支付宝支付", "微信支付"),
                Arrays.asList(R.drawable.zhifubao, R.drawable.weixin));
        assertTrue(adapter.getView(1, null, parent).isSelected());
        assertFalse(adapter.getView(2, null, parent).isSelected());

        // After position 2 is chosen, position 1 must lose its selected state.
        adapter.selectItemState(2);
        assertFalse(adapter.getView(1, null, parent).isSelected());
        assertTrue(adapter.getView(2, null, parent).isSelected());
    }
}
